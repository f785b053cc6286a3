/*
 * Publisher row holder that, after the base setup, colors the name and reason text grey600 and
 * styles the logo as a circle.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.CircleImageView;
import com.opera.mini.pro.R;
import androidx.core.content.ContextCompat;

public class PublisherViewHolder2 extends PublisherViewHolder
{
    public PublisherViewHolder2(View view)
    {
        super(view);
        // Resolved once from the view's context and applied to both text views.
        int color = ContextCompat.getColor(view.getContext(), R.color.grey600);
        ((TextView)view.findViewById(R.id.publisher_name)).setTextColor(color);
        ((TextView)view.findViewById(R.id.publisher_reason)).setTextColor(color);
        NotificationHelper.styleCircleLogo((CircleImageView)view.findViewById(R.id.publisher_logo));
    }
}
