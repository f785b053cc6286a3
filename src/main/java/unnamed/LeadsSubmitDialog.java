/*
 * Shows a lead-collection form for an ad in a dialog that cannot be closed by tapping outside.
 * While the content is inflated, the default title and button row are hidden and the header and
 * texts are filled from AdData. One edit field is created per lead field through the presenter,
 * which keeps each field by its index and updates the submit button. Submitting swaps the fields
 * for a success view, asks the presenter to submit and sets submitted. From then on, dismiss no
 * longer reports a close click.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.FadingScrollView;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingEditText;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.custom_views.TickView;
import com.opera.mini.pro.R;

import java.util.List;

public class LeadsSubmitDialog extends NoScrollDialog implements AlertDialogBuilder.ContentCallback {
    public StylingTextView promptText;
    public StylingTextView subPromptText;
    public StylingTextView inputDescription;
    public StylingTextView subDescription;
    public LayoutDirectionLinearLayout editContainer;
    public ExtraClickButton submitButton;
    public List<AdLeadField> fields;
    public NewsAdLeadsCard presenter;
    public AdData data;
    public boolean submitted;

    public LeadsSubmitDialog(Context context, AdData data, NewsAdLeadsCard presenter) {
        super(context);
        this.data = data;
        this.presenter = presenter;
        // Registers this dialog as the content callback, so the builder calls inflateContent to
        // build the body.
        setContentCallback(this);
        // Disallow dialog to be closed on tapping outside
        setCanceledOnTouchOutside(false);

        fields = data.mediaFiles;
    }

    @Override
    public void inflateContent(AlertDialogBuilder dialog, LayoutInflater inflater,
            ViewGroup parent) {
        // The base dialog's title and button row may be absent, so each is checked for null before
        // it is hidden.
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        ViewGroup buttonContainer = this.buttonContainer;
        if (buttonContainer != null) {
            buttonContainer.setVisibility(View.GONE);
        }

        // base
        final View root = inflater.inflate(R.layout.ad_adx_new_creative_leads_dialog, parent);
        final FadingScrollView editScrollView = root.findViewById(R.id.adx_ad_leads_dialog_scroll);
        // header
        StylingImageView closeButton = root.findViewById(R.id.adx_ad_leads_dialog_close);
        ExtraClickImageView iconImage = root.findViewById(R.id.adx_ad_leads_dialog_icon);
        TextView title = root.findViewById(R.id.adx_ad_leads_dialog_title);
        // prompt
        promptText = root.findViewById(R.id.adx_ad_leads_dialog_prompt);
        subPromptText = root.findViewById(R.id.adx_ad_leads_dialog_sub_prompt);
        // fields description
        inputDescription = root.findViewById(R.id.adx_ad_leads_dialog_input_description);
        subDescription = root.findViewById(R.id.adx_ad_leads_dialog_sub_description);
        // container and button
        editContainer = root.findViewById(R.id.adx_ad_leads_dialog_edit_container);
        submitButton = root.findViewById(R.id.adx_ad_leads_dialog_submit_button);

        // The scroll reset is posted to run after layout, so the view starts at the top once it
        // has been measured.
        editScrollView.post(() -> {
            // reset scroll position
            editScrollView.scrollTo(0, 0);
        });

        closeButton.setOnClickListener(v -> dialog.dismiss());
        // The inflater is handed on so onSubmit can inflate the success layout into the same edit
        // container.
        submitButton.setOnClickListener(v -> onSubmit(dialog, inflater, v));

        // init header info
        iconImage.loadImage(data.bannerDetails, 4096, null);
        // The null check comes before any use of the presenter below, so a missing presenter fails
        // here with a NullPointerException.
        if (presenter == null) {
            throw new NullPointerException();
        }
        iconImage.setFactory(new ImageDrawableAdapter(iconImage));
        title.setText(data.headline);

        // init prompt and description
        promptText.setText(data.leadsSubmitPrompt);
        subPromptText.setText(data.leadsSubmitSubPrompt);
        inputDescription.setText(data.leadsSubmitDescription);
        // The sub-description depends on whether the presenter's form state already counts as
        // submitted.
        presenter.setSubDescription(subDescription, presenter.formState.submitted, data.leadsSubmitSucceededText, null);

        // init fields
        if (fields != null && !fields.isEmpty()) {
            // Field i is stored in presenter.editFields under key i, so the presenter can find
            // each edit view by the position of its field.
            for (int i = 0; i < fields.size(); i++) {
                AdLeadField field = fields.get(i);
                StylingEditText editText =
                        presenter.createEditField(inflater, field, submitButton);
                if (presenter == null) {
                    throw new NullPointerException();
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // LayoutParams margins are in raw pixels, so this is 16 px whatever the screen
                // density.
                params.topMargin = 16;
                editContainer.addView(editText, params);
                presenter.editFields.put(i, editText);
            }
        }
        // Runs once every field has been added, so the button's state takes all of the fields into
        // account.
        presenter.updateSubmitButton(submitButton);
    }

    /**
     * Any dismissal before a submit is reported as a close click, not only a tap on the close
     * button.
     */
    @Override
    public void dismiss() {
        if (!submitted) {
            data.reportClick(ElementType2.LEADS_CLOSE_BUTTON);
        }
        super.dismiss();
    }

    /**
     * Replaces the form with the success view, then submits, then sets submitted before reporting
     * the submit click, so a later dismiss reports no close click.
     */
    public void onSubmit(AlertDialogBuilder dialog, LayoutInflater inflater, View view) {
        promptText.setVisibility(View.GONE);
        subPromptText.setVisibility(View.GONE);

        inputDescription.setVisibility(View.GONE);
        editContainer.removeAllViews();

        // inflate with a parent attaches the layout to editContainer and returns editContainer, so
        // the lookups below search that container.
        final View root = inflater.inflate(R.layout.ad_adx_new_creative_submit_success,
                editContainer);
        View submitContainer = root.findViewById(R.id.adx_ad_submit_success_container);
        if (submitContainer != null) {
            submitContainer.setBackground(null);
        }
        ((TickView) root.findViewById(R.id.adx_ad_submit_success_image)).startAnimations();
        ((StylingTextView) root.findViewById(R.id.adx_ad_submit_success_text)).setText(data.leadsSubmitSucceededText);
        submitButton.setVisibility(View.GONE);

        subDescription.setVisibility(View.GONE);

        presenter.submitLeads();

        submitted = true;

        data.reportClick(ElementType2.LEADS_SUBMIT_BUTTON);
    }
}
