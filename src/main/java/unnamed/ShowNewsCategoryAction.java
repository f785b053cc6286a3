/*
 * Notification action that opens a news category, carrying the category name and a forced flag on
 * top of the base action's data. It can be rebuilt from, or saved to, a Bundle under the same two
 * keys. It can also be written to a data stream after the base fields. When run, it dispatches a
 * show-news operation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.opera.android.startpage.events.ShowNewsOperation;

import java.io.DataOutputStream;
import java.io.IOException;

public class ShowNewsCategoryAction extends ShowNewsAction {
   public final String category;
   public final boolean forcedCategory;

   public ShowNewsCategoryAction(Bundle bundle) throws IllegalArgumentException {
      super(bundle);
      String category = bundle.getString("news_category");
      // A null or empty category falls back to topnews, so category is never null or empty.
      this.category = TextUtils.isEmpty(category) ? "topnews" : category;
      // A missing flag reads as false.
      this.forcedCategory = bundle.getBoolean("news_forced_category");
   }

   public ShowNewsCategoryAction(AdSize backend, String category, boolean forcedCategory) {
      super(backend);
      // Same fallback as the Bundle constructor, so both construction paths produce the same
      // category for empty input.
      this.category = TextUtils.isEmpty(category) ? "topnews" : category;
      this.forcedCategory = forcedCategory;
   }

   @Override
   public Intent createIntent(Context context) {
      return createActionIntent(context, "com.opera.android.action.SHOW_NEWS");
   }

   @Override
   public Bundle toBundle() {
      Bundle bundle = super.toBundle();
      bundle.putString("news_category", this.category);
      bundle.putBoolean("news_forced_category", this.forcedCategory);
      return bundle;
   }

   @Override
   public boolean isExpired() {
      // Dispatches the operation with the stored backend, category and flag, and then always
      // reports true.
      dispatch(new ShowNewsOperation(this.backend, this.category, this.forcedCategory));
      return true;
   }

   @Override
   public PushNotificationFactory.NotificationActionType getType() {
      return PushNotificationFactory.NotificationActionType.SHOW_NEWS_CATEGORY;
   }

   @Override
   public void writeTo(DataOutputStream out) throws IOException {
      super.writeTo(out);
      // The stream order is: base fields, then the int 0, then the category, then the flag. Any
      // reader has to consume the values in exactly this order.
      out.writeInt(0);
      out.writeUTF(this.category);
      out.writeBoolean(this.forcedCategory);
   }
}
