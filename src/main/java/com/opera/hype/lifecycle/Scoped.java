/*
 * Acts as a Kotlin read-write property delegate whose value can be read or written only while the
 * lifecycle supplied by lifecycleOwner is not DESTROYED. The first non-null value stored registers
 * this object as an observer of that lifecycle. The ON_DESTROY callback then goes through
 * updateValue(null), which clears the value and removes the observer. Reads also require that a
 * value is currently held.
 */
package com.opera.hype.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import kotlin.properties.ReadWriteProperty;

/*
 * Use this delegate for lifecycle-aware non-null values to use them
 * only when correspondent lifecycle is in valid state
 */
public final class Scoped<V> implements ReadWriteProperty<Object, V>, LifecycleObserver {
   /**
    * Null means no value is held and, following updateValue, that this object is not registered as
    * an observer.
    */
   public V value;

   public final Function0<Lifecycle> lifecycleOwner;

   public Scoped(Function0<? extends Lifecycle> lifecycleOwner) {
      Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleAware");
      this.lifecycleOwner = (Function0<Lifecycle>) lifecycleOwner;
   }

   @Override
   public V getValue(Object receiver$0, KProperty<?> property) {
      Intrinsics.checkNotNullParameter(property, "property");
      this.checkActive();
      V v = this.value;
      // Fails when nothing was ever set or the value was cleared on destroy, even if the lifecycle
      // is still active.
      Intrinsics.checkNotNull(v);
      return v;
   }

   @Override
   public void setValue(Object receiver$0, KProperty<?> property, V value) {
      Intrinsics.checkNotNullParameter(property, "property");
      this.checkActive();
      this.updateValue(value);
   }

   public final void checkActive() {
      // The function is invoked on every check rather than once in the constructor, so the
      // lifecycle is looked up at call time.
      Lifecycle lifecycle = this.lifecycleOwner.invoke();
      // Only DESTROYED counts as inactive; INITIALIZED, CREATED, STARTED and RESUMED all pass.
      boolean isActive = lifecycle.getCurrentState() != Lifecycle.State.DESTROYED;
      if (isActive) {
         return;
      }

      StringBuilder sb = new StringBuilder();
      sb.append("Lifecycle " + lifecycle + " is not active");
      throw new IllegalStateException(sb.toString());
   }

   public final void updateValue(V value) {
      Lifecycle lifecycle = this.lifecycleOwner.invoke();
      if (value == null) {
         // Clearing an already empty delegate returns early, so removeObserver runs only on a
         // non-null to null transition.
         if (this.value == null) {
            return;
         }

         this.value = value;
         lifecycle.removeObserver(this);
      } else {
         this.checkActive();
         // The observer is added only on a null to non-null transition, so replacing one non-null
         // value with another keeps a single registration.
         if (this.value == null) {
            lifecycle.addObserver(this);
         }

         this.value = value;
      }
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
   public final void onDestroyed() {
      // Calls updateValue rather than setValue, because setValue runs checkActive first and would
      // throw once the state is DESTROYED; the null path here skips that check.
      this.updateValue(null);
   }
}
