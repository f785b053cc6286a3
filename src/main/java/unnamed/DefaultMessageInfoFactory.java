/*
 * Builds the message info provider from two sources: the generated-info factory first, then a
 * descriptor-based factory found by reflection. If anything in that lookup fails, a no-op provider
 * takes the second slot, so the composite always holds two non-null providers. The composite is
 * checked for null and kept in messageInfoFactory.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

/** A default implementation of {@link SchemaFactory}. */
public final class DefaultMessageInfoFactory implements SchemaFactory {

  public static final MessageInfoProvider FALLBACK_FACTORY = new NoOpFactory();

  public final MessageInfoProvider messageInfoFactory;

  public DefaultMessageInfoFactory() throws ClassNotFoundException, IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    MessageInfoProvider[] factories = new MessageInfoProvider[2];
    factories[0] = GeneratedInfoFactory.instance;
    // Uses the DescriptorMessageInfoFactory getInstance() method if it is available,
    // otherwise the no-op factory.
    MessageInfoProvider descriptorFactory;
    // Any exception here, from a missing class, a missing method or a failing invoke, selects the
    // no-op provider, so this constructor never throws from this step.
    try {
      descriptorFactory = (MessageInfoProvider) Class.forName(
          "com.google.protobuf.DescriptorMessageInfoFactory")
          .getDeclaredMethod("getInstance").invoke(null);
    } catch (Exception ignore) {
      descriptorFactory = FALLBACK_FACTORY;
    }
    factories[1] = descriptorFactory;
    CompositeMessageInfoFactory compositeFactory = new CompositeMessageInfoFactory(factories);
    ProtoHelpers.checkNotNull(compositeFactory, "messageInfoFactory");
    messageInfoFactory = compositeFactory;
  }
}
