package unnamed;

import android.view.View;

import com.opera.android.custom_views.ExtraClickImageView;

/**
 * The extra click of an ad's image view: hands the click to the listener given, if any.
 */
public class ExtraClickListener implements View.OnClickListener {
    public final ExtraClickImageView imageView;
    public final View.OnClickListener listener;

    public ExtraClickListener(ExtraClickImageView imageView, View.OnClickListener listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(imageView);
        }
    }
}
