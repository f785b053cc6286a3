/*
 * Epoxy model for a footer that shows a two-part message, with the second part tinted in a
 * call-to-action color, and passes taps on the whole item to an optional click listener. The
 * context must be set before bind; each read of it throws an uninitialized-property exception
 * while it is still null. The class also nests listener interfaces and state enums for favorite
 * items, which the footer binding does not use.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;
import androidx.core.content.ContextCompat;

import com.airbnb.epoxy.EpoxyModelWithHolder;

public abstract class FreeMusicFooterItem extends EpoxyModelWithHolder<FreeMusicFooterItem.FooterHolder> {
    public Context context;
    public View.OnClickListener listener;

    @Override
    public void bind(FooterHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Context partOneContext = this.context;
        if (partOneContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        String partOne = partOneContext.getString(R.string.free_music_get_more_songs_message_part_1);
        Intrinsics.checkNotNullExpressionValue(partOne, "context.getString(R.stri…ore_songs_message_part_1)");
        Context partTwoContext = this.context;
        if (partTwoContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        String partTwo = partTwoContext.getString(R.string.free_music_get_more_songs_message_part_2);
        Intrinsics.checkNotNullExpressionValue(partTwo, "context.getString(R.stri…ore_songs_message_part_2)");
        Context colorContext = this.context;
        if (colorContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        int color = ContextCompat.getColor(colorContext, R.color.free_music_call_to_action_text_color);
        // Resolves the footer TextView through the holder's view binder, passing the matching
        // property reference from PROPERTIES.
        TextView textView = (TextView) holder.footerText.resolve(holder, FooterHolder.PROPERTIES[0]);
        SpannableString spannableString = new SpannableString(partOne + " " + partTwo);
        // The color span starts at the end of part one, so it covers the joining space and all of
        // part two; for parts of 10 and 6 characters the text has 17 characters and the span runs
        // from index 10 to 17.
        spannableString.setSpan(new ForegroundColorSpan(color), partOne.length(), spannableString.length(), 17);
        textView.setText(spannableString);
        View.OnClickListener onClickListener = this.listener;
        // Without a listener, the item view keeps any click listener it already had.
        if (onClickListener != null) {
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    public static final class FooterHolder extends BaseHolder {
        public static final KProperty[] PROPERTIES = {Reflection.property1(new PropertyReference1Impl(FooterHolder.class, "footerText", "getFooterText()Landroid/widget/TextView;", 0))};
        /**
         * View reference for the footer text id, resolved in bind together with PROPERTIES[0].
         */
        public final Resolver footerText = bindView(R.id.footer_text);
    }

    public interface BookmarkEventListener {
        void onBookmarkEvent(FavoriteItem favoriteItem, BookmarkEvent bookmarkEvent);
    }

    public enum BookmarkEvent {
        FAVORITE_ADDED,
        FAVORITE_REMOVED,
        FAVORITE_MOVED,
        TITLE_CHANGED,
        URL_CHANGED,
        THUMBNAIL_CHANGED
    }

    public enum ItemState {
        DEFAULT,
        DRAGGED,
        FOLDER_TRANSFORM,
        REMOVED
    }

    public interface ItemStateListener {
        void onItemState(FavoriteItem favoriteItem, ItemState itemState);
    }
}
