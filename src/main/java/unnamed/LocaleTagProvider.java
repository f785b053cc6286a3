/*
 * Kotlin no-argument function that returns AdsManager.getLocaleTag() each time it is invoked, so
 * the tag is read fresh on every call instead of stored.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocaleTagProvider extends Lambda implements Function0 {
   public static final LocaleTagProvider INSTANCE = new LocaleTagProvider();

   public LocaleTagProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return AdsManager.getLocaleTag();
   }
}
