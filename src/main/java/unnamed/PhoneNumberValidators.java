/*
 * Singleton that builds two RequestConfig modules once, in the static block, each through
 * CoroutineBuilders.createModule from its DefinitionLambda. collectItems returns them with
 * lengthRule first.
 */
package unnamed;

import java.util.List;

public final class PhoneNumberValidators extends DefinitionReporter {
   public static final PhoneNumberValidators INSTANCE = new PhoneNumberValidators();
   public static final RequestConfig lengthRule;
   public static final RequestConfig formatRule;

   static {
      lengthRule = CoroutineBuilders.createModule(false, false, DefinitionLambda.INSTANCE_0, 3);
      formatRule = CoroutineBuilders.createModule(false, false, DefinitionLambda.INSTANCE_1, 3);
   }

   @Override
   public List<RequestConfig> collectItems() {
      return CoroutineBuilders.listOf(new RequestConfig[]{lengthRule, formatRule});
   }
}
