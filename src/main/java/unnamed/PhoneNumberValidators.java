package unnamed;

import java.util.List;

public final class PhoneNumberValidators extends BaseValidators {
   public static final PhoneNumberValidators INSTANCE = new PhoneNumberValidators();
   public static final DependencyModule lengthRule;
   public static final DependencyModule formatRule;

   static {
      // Both modules are built once during static init. collectItems returns them with length
      // before format.
      lengthRule = CoroutineBuilders.module(false, false, ModuleDeclarations.lengthRuleDeclaration, 3);
      formatRule = CoroutineBuilders.module(false, false, ModuleDeclarations.formatRuleDeclaration, 3);
   }

   @Override
   public List<DependencyModule> collectItems() {
      return CoroutineBuilders.listOf(new DependencyModule[]{lengthRule, formatRule});
   }
}
