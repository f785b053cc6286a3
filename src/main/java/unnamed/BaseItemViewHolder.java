/*
 * Binds a download entry to one list row. It sets the title, resets the cancel button, and then
 * lays out the file icon and labels in one of two ways. An entry with a source object shows an
 * installed or package label beside a dot separator and takes its icon from that source. An entry
 * without one takes an icon from its URI's content type, or the fallback pair when there is no
 * URI. All views are looked up once in the constructor and reused on each bind.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;
import unnamed.ImageCrossfader.DrawablePair;

public abstract class BaseItemViewHolder extends SuggestionViewHolder {

    final public View menuButton;
    final public View cancelButton;
    final public StylingTextView installedIndicator;
    final public View dotSeparator;
    public View iconContainer;
    public View textContainer;
    public StylingImageView fileIcon;
    public StylingTextView fileName;
    public StylingTextView fileSize;
    /**
     * Fallback icon pair, used when an entry has no source and no URI.
     */
    public DrawablePair defaultThumbnail;

    public BaseItemViewHolder(View view, DrawablePair defaultThumbnail) {
        super(view);
        iconContainer = view.findViewById(R.id.icon_container);
        textContainer = view.findViewById(R.id.text_container);
        fileIcon = (StylingImageView) view.findViewById(R.id.file_icon);
        fileName = (StylingTextView) view.findViewById(R.id.file_name);
        fileSize = (StylingTextView) view.findViewById(R.id.file_size);
        menuButton = view.findViewById(R.id.file_item_menu_button);
        cancelButton = view.findViewById(R.id.file_item_cancel_button);
        installedIndicator = (StylingTextView) view.findViewById(R.id.installed_indicator);
        dotSeparator = view.findViewById(R.id.dot_separator);

        this.defaultThumbnail = defaultThumbnail;
    }

    @Override
    public void setItem(DownloadItem2 item) {
        this.item = item;
        fileName.setText(item.state.title);
        cancelButton.setVisibility(View.GONE);
        // Clearing the listener as well as hiding the button stops a recycled row from firing a
        // handler left by an earlier item.
        cancelButton.setOnClickListener(null);
        bindFileItem(item.state);
    }

    public DrawablePair createThumbnail(Uri uri) {
        // The content type comes from the URI string alone, with no MIME hint. The type icon and
        // category icon for that type form the returned pair, which is then applied to the icon
        // view.
        ContentTypes.ContentType mode = ContentTypes.getInstance().typeOf(uri.toString(), null);
        return new DrawablePair(
                DownloadUtils.getTypeIcon(itemView.getContext(), mode),
                DownloadUtils.getCategoryIcon(itemView.getContext(), mode));
    }

    public final void bindFileItem(MediaEntry state) {
        CachedIcon owner = state.source;

        if (owner == null) {
            dotSeparator.setVisibility(View.GONE);
            installedIndicator.setVisibility(View.GONE);
            menuButton.setVisibility(View.VISIBLE);

            Uri uri = state.getUri();
            if (uri != null) {
                createThumbnail(uri).apply(fileIcon);
            } else {
                defaultThumbnail.apply(fileIcon);
            }
        } else {
            dotSeparator.setVisibility(View.VISIBLE);
            installedIndicator.setVisibility(View.VISIBLE);

            // A selected source hides the menu button and labels the row as installed. An
            // unselected one keeps the menu and shows the package label.
            boolean selected = owner.selected;
            if (selected) {
                menuButton.setVisibility(View.GONE);
            } else {
                menuButton.setVisibility(View.VISIBLE);
            }
            installedIndicator.setText(
                    selected ? R.string.installed_label : R.string.apk_label);

            Drawable icon = owner.icon;
            // Colour value 0 is fully transparent, so this replaces any background an earlier bind
            // left on the icon view.
            Drawable background = new ColorDrawable(0);

            fileIcon.setImageDrawable(icon);
            fileIcon.setBackground(background);
        }
    }
}
