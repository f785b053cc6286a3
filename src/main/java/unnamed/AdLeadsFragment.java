/*
 * Shows an ad's lead-capture form full screen: onCreateView inflates the layout and binds every
 * view field, and onViewCreated fills those views from leadsData and builds one input per entry of
 * leadsData.mediaFiles through formBuilder. Both leadsData and formBuilder are read without null
 * checks, so they must be assigned before the view is created. formBuilder owns the form logic: it
 * creates each input, keeps the inputs by index in editFields, updates the submit button and
 * performs the submission. Submitting and the back gesture both close the fragment and then report
 * a click to leadsData.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingEditText;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.util.List;

public class AdLeadsFragment extends BaseFragment implements ActivityCallbacks {
    public StylingImageView backButton;
    public ExtraClickImageView image;
    public ExtraClickImageView icon;
    public StylingTextView title;
    public StylingTextView prompt;
    public StylingTextView subPrompt;
    public StylingTextView subDescription;
    public StylingTextView inputDescription;
    public LayoutDirectionLinearLayout editContainer;
    public ExtraClickButton submitButton;

    public AdData leadsData;

    public NewsAdLeadsCard formBuilder;

    @Override
    public void onVisibilityChanged(boolean systemGesture) {
        // Close fragment
        close();
        // Tracking runs after close, so it needs leadsData to stay usable once the fragment
        // closes.
        leadsData.reportClick(ElementType2.LEADS_BACK_BUTTON);
    }

    /**
     * Closes first, then lets formBuilder show its success state and send the form; the submit
     * click handler reports the click only after this returns.
     */
    public final void submitLeads() {
        close();
        formBuilder.showSubmitSuccess();
        formBuilder.submitLeads();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves it to the fragment framework to add the view to
        // the container. The lookups below expect every id to exist in this layout, because
        // findViewById returns null for a missing id and that field would then fail in
        // onViewCreated.
        View view = inflater.inflate(R.layout.ad_adx_new_creative_leads_fullscreen, container, false);
        backButton = (StylingImageView) view.findViewById(R.id.adx_ad_leads_fragment_back);
        image = (ExtraClickImageView) view.findViewById(R.id.adx_ad_leads_fragment_image);
        icon = (ExtraClickImageView) view.findViewById(R.id.adx_ad_leads_fragment_icon);
        title = (StylingTextView) view.findViewById(R.id.adx_ad_leads_fragment_title);
        prompt = (StylingTextView) view.findViewById(R.id.adx_ad_leads_fragment_prompt);
        subPrompt = (StylingTextView) view.findViewById(R.id.adx_ad_leads_fragment_sub_prompt);
        subDescription = (StylingTextView) view.findViewById(R.id.adx_ad_leads_fragment_sub_description);
        inputDescription = (StylingTextView) view.findViewById(R.id.adx_ad_leads_fragment_input_description);
        editContainer = (LayoutDirectionLinearLayout) view.findViewById(R.id.adx_ad_leads_fragment_edit_container);
        submitButton = (ExtraClickButton) view.findViewById(R.id.adx_ad_leads_fragment_submit_button);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        backButton.setOnClickListener(v -> onBackPressed());

        String imageUrl = leadsData.imageUrl;

        image.loadImage(imageUrl, 4096, null);
        icon.loadImage(leadsData.bannerDetails, 4096, null);
        icon.setFactory(new ImageDrawableAdapter(icon));

        title.setText(leadsData.headline);
        prompt.setText(leadsData.leadsSubmitPrompt);
        subPrompt.setText(leadsData.leadsSubmitSubPrompt);
        inputDescription.setText(leadsData.leadsSubmitDescription);

        submitButton.setOnClickListener(v -> {
            submitLeads();
            leadsData.reportClick(ElementType2.LEADS_SUBMIT_BUTTON);
        });

        // init card
        formBuilder.setSubDescription(subDescription, formBuilder.formState.submitted, leadsData.leadsSubmitSucceededText, null);

        List<AdLeadField> fields = leadsData.mediaFiles;
        // Dynamic add EditText
        if (fields != null && !fields.isEmpty()) {
            // The loop index becomes the key in formBuilder.editFields, so a list of three fields
            // yields keys 0, 1 and 2 in list order; a null or empty list adds no inputs.
            for (int i = 0; i < fields.size(); i++) {
                AdLeadField field = fields.get(i);
                StylingEditText editText = formBuilder.createEditField(LayoutInflater.from(requireContext()), field, submitButton);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // LayoutParams margins are in pixels, so this gap is 16 px whatever the screen
                // density.
                layoutParams.topMargin = 16;
                this.editContainer.addView(editText, layoutParams);
                formBuilder.editFields.put(i, editText);
            }
        }

        // Init button status
        formBuilder.updateSubmitButton(submitButton);
    }
}
