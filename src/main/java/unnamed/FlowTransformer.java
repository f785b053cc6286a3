/*
 * Declares one generic operation: feed an emitter using a two-argument block.
 */
package unnamed;

public interface FlowTransformer<Q> {
  <R> void transform(EmitterContract<? super R> emitter,
      Function2<? super Q, ? super Continuation<?
          super R>, ? extends Object> block);
}
