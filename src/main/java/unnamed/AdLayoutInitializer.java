/*
 * Stateless two-argument function, shared through INSTANCE, that builds an AdmobNativeModelBuilder
 * mapping the big and small content ad types to their layout and theme overlay pairs. Its receiver
 * and argument are only cast and null-checked, and every call builds a new map and builder.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdLayoutInitializer extends Lambda implements TwoArgFunction {
   public static final AdLayoutInitializer INSTANCE;

   static {
      INSTANCE = new AdLayoutInitializer();
   }

   public AdLayoutInitializer() {
      super(2);
   }

   @Override
   public final Object invoke(Object receiver, Object argument) {
      ObservableFormat scope = (ObservableFormat)receiver;
      ArgsHolder2 args = (ArgsHolder2)argument;
      Intrinsics.checkNotNullParameter(scope, "$receiver");
      Intrinsics.checkNotNullParameter(args, "it");
      return new AdmobNativeModelBuilder(CoroutineBuilders.mapOf(new Result2[]{new Result2<>(ContentAdTypes.bigAdType, new SlotStyle(com.opera.mini.pro.R.layout.news_admob_big_ad, com.opera.mini.pro.R.style.BigAdThemeOverlay)), new Result2<>(ContentAdTypes.smallAdType, new SlotStyle(com.opera.mini.pro.R.layout.news_admob_small_ad, com.opera.mini.pro.R.style.SmallAdThemeOverlay))}));
   }
}
