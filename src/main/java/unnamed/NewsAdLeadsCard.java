/*
 * Feed ad card for lead-collection ads. A full-width image and a call-to-action button both open a
 * lead form, shown as a dialog or as a full-screen fragment according to the ad's mediaType. Each
 * input comes from createEditField and is tagged with its field type, and every text change
 * re-runs updateSubmitButton, which validates all inputs in editFields and restyles the button for
 * the current mode. submitLeads turns the inputs into JSON for the ad data. showSubmitSuccess
 * replaces the card content with a confirmation and marks formState submitted, which onShown reads
 * to redraw that state in full-screen mode.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;


import com.opera.android.OperaThemeManager;
import com.opera.android.ShowFragmentOperation;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickCardView;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.StylingEditText;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.custom_views.TickView;
import com.opera.mini.pro.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * 新闻Feed广告leads类型卡片
 */
public class NewsAdLeadsCard extends BaseAdCard {
    /**
     * Form inputs, each tagged with its LeadFieldType. Every loop here reads keys 0 to size()-1,
     * so inputs must be stored under consecutive keys starting at 0.
     */
    public SparseArray<StylingEditText> editFields = new SparseArray<>();
    /**
     * One listener shared by every gender popup this card opens; a selection is written into each
     * GENDER input, not only the one that was tapped.
     */
    public GenderCallback genderCallback;
    /**
     * Copied once from adData.mediaType. When it is null, openLeadsForm does nothing and
     * updateSubmitButton changes only clickability, not colour.
     */
    public AdLeadField.LeadFormMode formMode;

    public NewsAdLeadsCard(Context context, AdData adData, MediaBinder.AdCardCallback callback,
                           ExtraClickCardView td, StylingTextView titleText, ExtraClickButton actionBtn) {
        super(context, adData, callback, td, titleText, actionBtn);
        this.genderCallback = new GenderCallback();
        this.formMode = this.adData.mediaType;
    }

    /**
     * Gender popup listener; showing and dismissing the menu need no action.
     */
    public class GenderCallback implements PopupMenu.DialogListener {

        @Override
        public void onShow(PopupMenu.DialogData menu) {

        }

        @Override
        public void onDismiss() {

        }

        @Override
        public boolean onItemSelected(int res) {
            // Because setText(int) treats res as a string resource, the chosen item's text lands
            // in the field, and the text watcher then re-checks the submit button.
            for (int i = 0; i < editFields.size(); i++) {
                StylingEditText editText = editFields.get(i, null);
                AdLeadField.LeadFieldType type = (AdLeadField.LeadFieldType) editText.getTag();
                if (AdLeadField.LeadFieldType.GENDER == type) {
                    editText.setText(res);
                }
            }
            return true;
        }
    }

    /**
     * Wraps the bitmap in a rounded drawable with a 4dp corner radius, converted to pixels for the
     * current density.
     */
    public static Drawable createRoundedDrawable(ExtraClickImageView mIconView, Context context, Bitmap bitmap) {
        // The view's resources supply the display density for the bitmap drawable.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mIconView.getResources(), bitmap);
        drawable.setCornerRadius(AppUtils2.dpToPx(4.0F));
        return drawable;
    }

    /** The form's line under its fields: the thanks once this card's form is sent, else none. */
    public void setSubDescription(StylingTextView view, boolean submitted, String succeeded, String failed) {
        String text = submitted ? succeeded : failed;
        view.setText(text);
        // Empty or null text hides the line with GONE, so it takes no space; for example,
        // submitted false with an empty failed string hides it.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void addContentView(View view) {
        // Content gets full width and the fixed ad image height from resources.
        int height = context.getResources().getDimensionPixelSize(R.dimen.news_ad_image_height);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public View createChoiceView(int adPos, String label) {
        // The card's single choice is a centre-cropped big image; a tap opens the lead form first,
        // then reports the click.
        ExtraClickImageView bigImageView = new ExtraClickImageView(context);
        bigImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bigImageView.setPlaceholder(GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_news_image_placeholder));
        bigImageView.loadImage(adData.imageUrl, 4096, null);
        bigImageView.setOnClickListener(td -> {
            openLeadsForm();
            adData.reportClick(ElementType2.LEADS_BIG_IMAGE);
        });
        return bigImageView;
    }

    @Override
    public void onLearnMoreClick() {
        adData.reportClick(ElementType2.LEADS_LEARN_MORE_LINK);
    }

    @Override
    public void onViewWebsiteClick() {
        adData.reportClick(ElementType2.LEADS_VIEW_WEBSITE_LINK);
    }

    @Override
    public int getChoiceCount() {
        // One choice only, the big image, and its label text is empty.
        return 1;
    }

    @Override
    public String getChoiceText(int position) {
        return "";
    }

    @Override
    public void showSubscribeButton() {
        // 原生广告-leads类型的广告，无论如何都显示按钮
        submitButton.setVisibility(View.VISIBLE);
        // Each tap opens the form and then reports the click; the label comes from the ad's call
        // to action.
        submitButton.setOnClickListener(td -> {
            openLeadsForm();
            adData.reportClick(ElementType2.LEADS_SUBSCRIBE_BUTTON);
        });
        submitButton.setText(adData.callToAction);
        detailsView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onShown() {
        // A sent full-screen form is redrawn as the success view whenever the card is shown again;
        // dialog-mode cards are left as they are.
        if (formState.submitted) {
            if (formMode == AdLeadField.LeadFormMode.FULLSCREEN) {
                showSubmitSuccess();
            }
        }
    }

    @Override
    public void onHidden() {
    }

    /**
     * 开启leads表单：包含两种弹窗的显示
     */
    public final void openLeadsForm() {
        // With no mode nothing opens, though callers still report their click afterwards.
        if (this.formMode == null) {
            return;
        }
        if (this.formMode == AdLeadField.LeadFormMode.DIALOG) {
            new LeadsSubmitDialog(context, adData, this).show();
        } else if (this.formMode == AdLeadField.LeadFormMode.FULLSCREEN) {
            // 全屏弹框
            AdLeadsFragment fragment = new AdLeadsFragment();
            // The fragment receives the ad data and this card as its form builder.
            fragment.leadsData = adData;
            fragment.formBuilder = this;
            ShowFragmentOperation.Builder operation = ShowFragmentOperation.of(fragment);
            // The fragment is added with bottom slide animations; posting the operation on the
            // EventBus leaves the fragment transaction to its subscriber.
            operation.mode = ShowFragmentOperation.Mode.Add;
            operation.setAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
            EventBus.post(operation.build());
        }
    }

    /**
     * The button is enabled only if every input passes. Empty inputs fail unless typed ADDRESS2.
     * Non-empty ones are checked by type ordinal: 1 must match Patterns.PHONE, 2
     * Patterns.EMAIL_ADDRESS, and 4 must parse to an int above 0; any other ordinal passes once
     * non-empty. The first failure ends the loop, and a form with no inputs is disabled.
     */
    public void updateSubmitButton(ExtraClickButton button) {
        boolean enable = true;
        if (editFields.size() != 0) {
            for (int i = 0; i < editFields.size(); i++) {
                EditText editText = editFields.get(i, null);
                String content = editText.getText().toString();
                AdLeadField.LeadFieldType type = (AdLeadField.LeadFieldType) editText.getTag();
                if (TextUtils.isEmpty(content)) {
                    if (type != AdLeadField.LeadFieldType.ADDRESS2) {
                        enable = false;
                        break;
                    }
                } else {
                    // Checks follow the ordinal, so reordering the LeadFieldType constants changes
                    // which check applies to which field.
                    switch (type.ordinal()) {
                        case 1: // phone number
                            enable = Patterns.PHONE.matcher(content).matches();
                            break;
                        case 2: // e-mail address
                            enable = Patterns.EMAIL_ADDRESS.matcher(content).matches();
                            break;
                        case 4: // positive number
                            try {
                                // For example, "25" passes; "0" and "-3" fail on the sign; "abc"
                                // and "99999999999" fail because parseInt throws.
                                int age = Integer.parseInt(content);
                                enable = age > 0;
                            } catch (NumberFormatException e) {
                                enable = false;
                            }
                            break;
                        default:
                            break;
                    }
                    if (!enable) {
                        break;
                    }
                }
            }
        } else {
            // without any field there is nothing to submit
            enable = false;
        }
        // Dialog mode recolours the button text and full-screen mode restyles the raised button,
        // each with accent for enabled and disabled colour otherwise.
        if (enable) {
            button.setClickable(true);
            if (formMode == AdLeadField.LeadFormMode.DIALOG) {
                button.setTextColor(ContextCompat.getColor(context, R.color.android_nearby_accent));
            } else if (formMode == AdLeadField.LeadFormMode.FULLSCREEN) {
                AppUtils.applyRaisedButtonStyle(button, OperaThemeManager.accentColor);
            }
        } else {
            button.setClickable(false);
            if (formMode == AdLeadField.LeadFormMode.DIALOG) {
                button.setTextColor(ContextCompat.getColor(context, R.color.text_color_disabled));
            } else if (formMode == AdLeadField.LeadFormMode.FULLSCREEN) {
                AppUtils.applyRaisedButtonStyle(button, OperaThemeManager.disabledColor);
            }
        }
    }

    /**
     * Builds one input: it is tagged with its field type (read back by validation, gender
     * selection and submit), and its hint and keyboard are set by type ordinal. The input
     * re-validates the given button on each change. It is not added to editFields here; the caller
     * must store it.
     */
    @SuppressLint("InflateParams")
    public StylingEditText createEditField(LayoutInflater inflater, AdLeadField leadField, final ExtraClickButton button) {
        // Inflated without a parent, which the lint suppression covers; layout params come from
        // wherever the caller adds it.
        final StylingEditText editText = (StylingEditText) inflater.inflate(R.layout.ad_adx_new_creative_leads_edit_item, null);
        editText.setTag(leadField.type);
        editText.setHint(leadField.hint);
        switch (leadField.type.ordinal()) {
            // Phone keyboard for ordinal 1, the same ordinal the phone pattern check uses.
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 3:
                // chosen from a popup menu instead of typed
                editText.setInputType(InputType.TYPE_NULL);
                editText.setFocusable(false);
                // Each tap builds a new popup anchored under the field, with three fixed choices
                // delivered to genderCallback.
                editText.setOnClickListener(td -> {

                    PopupMenu menu = new PopupMenu(editText.getContext(), genderCallback,
                            editText, false);
                    menu.gravity = Gravity.BOTTOM | Gravity.START;
                    menu.addItem(R.string.adx_leads_gender_male);
                    menu.addItem(R.string.adx_leads_gender_female);
                    menu.addItem(R.string.adx_leads_gender_not_disclose);
                    menu.show();
                });
                break;
            case 4:
                // Number keyboard for ordinal 4, whose content must parse to a positive int.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // Fires on every change, including setText from the gender popup, so the button state
        // always follows the current contents.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton(button);
            }
        });
        return editText;
    }

    /**
     * Swaps the card content for a tick animation and the ad's success text. The button becomes a
     * website link when linkText is set and is hidden otherwise. The submission is then recorded
     * in formState.
     */
    public void showSubmitSuccess() {
        if (titleText != null) {
            titleText.setVisibility(View.GONE);
        }
        // remove all views
        container.removeAllViews();
        // Inflating with a root attaches the layout and returns the container itself, so the
        // lookups below find views in the new layout.
        final View view = LayoutInflater.from(context).inflate(R.layout.ad_adx_new_creative_submit_success, container);
        ((TickView) view.findViewById(R.id.adx_ad_submit_success_image)).startAnimations();
        ((StylingTextView) view.findViewById(R.id.adx_ad_submit_success_text)).setText(adData.leadsSubmitSucceededText);
        if (!TextUtils.isEmpty(adData.linkText)) {
            submitButton.setText(adData.linkText);
            submitButton.setOnClickListener(td -> {
                adData.onLinkClicked();
                onViewWebsiteClick();
            });
        } else {
            submitButton.setVisibility(View.GONE);
        }
        // Set last; onShown reads it to show this state again in full-screen mode.
        formState.submitted = true;
    }

    /**
     * Does nothing with no inputs. Otherwise it builds {"description", "leadsItems": [{"leadType",
     * "content"}, …]} in key order and hands the string to adData.submit; a JSONException drops
     * the submission without notice.
     */
    public void submitLeads() {
        if (editFields.size() > 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("description", adData.description);
                JSONArray array = new JSONArray();
                for (int i = 0; i < editFields.size(); i++) {
                    EditText editText = editFields.get(i, null);
                    JSONObject lead = new JSONObject();
                    // The tag is the LeadFieldType value itself, written into the JSON through its
                    // toString().
                    lead.put("leadType", editText.getTag());
                    lead.put("content", editText.getText().toString());
                    array.put(lead);
                }
                jsonObject.put("leadsItems", array);
                adData.submit(jsonObject.toString());
            } catch (JSONException ignored) {
            }
        }
    }
}
