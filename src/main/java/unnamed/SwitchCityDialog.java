/*
 * Dialog offering to switch the news feed to a city's local news. newInstance packs the city id,
 * name and logo URL into arguments. onCreate reads them back, preferring saved state, and
 * onSaveInstanceState stores them again so they survive recreation. OK adds the city as a feed
 * section and posts navigation to it, and every dismissal records the city as already prompted.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.startpage.events.NewsCategoryNavigationOperation;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import java.util.Collections;
import androidx.core.content.ContextCompat;

public class SwitchCityDialog extends UiDialogFragment {

    /**
     * Create the dialog through this method, since onCreate reads these keys and has no defaults.
     */
    public static SwitchCityDialog newInstance(String cityId, String cityName, String logoUrl) {
        Bundle args = new Bundle();
        args.putString(CITY_ID, cityId);
        args.putString(CITY_NAME, cityName);
        args.putString(CITY_LOGO_URL, logoUrl);

        SwitchCityDialog dialog = new SwitchCityDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.OperaDialog_NoFooter);

        // Saved state wins after recreation, and both bundles hold the same three keys; if neither
        // is present, args is null and getString throws NullPointerException.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        cityId = args.getString(CITY_ID);
        cityName = args.getString(CITY_NAME);
        logoUrl = args.getString(CITY_LOGO_URL);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CITY_ID, cityId);
        outState.putString(CITY_NAME, cityName);
        outState.putString(CITY_LOGO_URL, logoUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The generic dialog shell is inflated first, then the city layout goes into its content
        // container and the shell's title is hidden.
        View root = inflater.inflate(R.layout.opera_dialog, container, false);

        ViewGroup content = (ViewGroup) root.findViewById(R.id.opera_dialog_content_container);
        inflater.inflate(R.layout.local_news_switch_city_dialog, content);

        root.findViewById(R.id.opera_dialog_title).setVisibility(View.GONE);
        AsyncImageView image = (AsyncImageView) content.findViewById(com.opera.mini.pro.R.id.image);
        image.load(logoUrl);
        // Tints the logo with the black_26 color.
        image.setColorFilter(ContextCompat.getColor(content.getContext(), R.color.black_26));

        TextView cityNameTextView = (TextView) content.findViewById(R.id.city_name);
        // Both texts insert cityName into string resources.
        cityNameTextView.setText(content.getResources().getString(R.string.city_news_named, cityName));

        TextView messageTextView = (TextView) content.findViewById(com.opera.mini.pro.R.id.text);
        messageTextView.setText(content.getResources().getString(R.string.city_news_more_msg, cityName));

        content.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A switch needs both an id and a name; without them OK only dismisses.
                if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
                    FeedSection city = new FeedSection(cityId, cityName, true, false);
                    // Adds the city as one feed section with no articles, and only then posts
                    // navigation to the city's category.
                    AppContext.getNewsFacade().getNewsFeed().updateArticleList(
                            Collections.emptyList(), Collections.singletonList(city));

                    EventBus.post(new NewsCategoryNavigationOperation(AdSize.NewsFeed, cityId, true));
                }

                // Dismisses in either case, which runs onDismiss.
                SwitchCityDialog.this.dismiss();
            }
        });

        content.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchCityDialog.this.dismiss();
            }
        });

        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether by OK, Cancel or otherwise, so any city with an id is
        // marked as prompted.
        if (!TextUtils.isEmpty(cityId)) {
            AppContext.getNewsFacade().getNewsFeed().settings2.addPromptedLocalNewsCities(Collections.singletonList(cityId));
        }
    }

    public String cityId;
    public String cityName;
    public String logoUrl;

    /**
     * Keys shared by the arguments bundle and saved state.
     */
    private static final String CITY_ID = "city_id";
    private static final String CITY_NAME = "city_name";
    private static final String CITY_LOGO_URL = "logo_url";
}
