/*
 * Shows the feedback step of a rating flow: setupContent inflates a layout with a text field and a
 * category picker, and wires debounced send and cancel buttons to onClick. Send gathers the chosen
 * category, if any, and the trimmed text, and passes them with IntEnum.TWO and the flow's
 * dismissedEarly flag to the flow callback before finishing the flow. Cancel reports
 * onFinished(true), and closing the dialog in any other way reports whether it was cancelled.
 * callback must be a FeedbackCallback, and setupContent must run before the category menu is
 * opened.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.mini.pro.R;

import java.util.HashSet;

public class FeedbackDialog extends RateDialogFragment
    implements android.view.View.OnClickListener
{
    public static interface Callback
    {
    }


    /**
     * Lists every category in declaration order and highlights the current selection; categoryView
     * must already be set by setupContent.
     */
    public static void showCategoryMenu(FeedbackDialog dialog)
    {
        DropdownPopup popup = new DropdownPopup(dialog.getContext(), new CategoryMenuListener(dialog), dialog.categoryView, 8388611);
        FeedbackCategory categories[] = FeedbackCategory.values();
        int count = categories.length;
        for(int i = 0; i < count; i++)
        {
            FeedbackCategory category = categories[i];
            popup.addItem(category.label, category);
            if(category == dialog.selectedCategory)
                popup.selectItem(category.label);
        }

        popup.show();
    }

    @Override
    public void onClosed()
    {
        super.onClosed();
        if(callback != null)
        {
            // cancelled is true only after onCancel has run.
            boolean wasCancelled = cancelled;
            ((FeedbackCallback)callback).onFinished(wasCancelled);
        }
    }
    
    @Override
    public boolean shouldResetRating()
    {
        return false;
    }

    @Override
    public boolean shouldShowLogo()
    {
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Recorded so onClosed can report this dismissal as cancelled.
        cancelled = true;
        DialogInterface.OnCancelListener listener = cancelListener;
        if(listener != null)
            listener.onCancel(this);
    }

    @Override
    public void onClick(View view)
    {
        // Clearing callback before dismiss keeps onClosed, if dismissal triggers it, from sending
        // a second onFinished.
        Callback pending = callback;
        callback = null;
        dismiss();
        int id = view.getId();
        // Clicks from any other view only dismiss the dialog.
        if(id != R.id.opera_dialog_button_negative)
        {
            if(id == R.id.opera_dialog_button_positive)
            {
                // The set stays empty when no category was picked.
                HashSet<FeedbackCategory> categories = new HashSet<>();
                if(selectedCategory != null)
                    categories.add(selectedCategory);
                // Whitespace-only input becomes an empty string.
                String text = feedbackText.getText().toString().trim();
                FeedbackCallback flowCallback = (FeedbackCallback)pending;
                RatePrompt flow = flowCallback.flow;
                flow.callback.onResult(IntEnum.TWO, categories, text, flow.dismissedEarly);
                FeedbackCallback.finish(flowCallback.flow);
            }
        } else
        {
            ((FeedbackCallback)pending).onFinished(true);
        }
    }

    @Override
    public void setupContent(LayoutInflater inflater, FrameLayout container)
    {
        View view = inflater.inflate(R.layout.rate_feedback_layout, container, true);
        feedbackText = (EditText)view.findViewById(R.id.user_feedback);
        categoryView = (TextView)view.findViewById(R.id.category_spinner);
        categoryView.setOnClickListener(new CategoryClickListener(300));
        TextView sendButton = (TextView)dialogContainer.findViewById(R.id.opera_dialog_button_positive);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText(R.string.rate_feedback_send_button);
        // Both buttons share this dialog as their target; onClick tells them apart by view id.
        sendButton.setOnClickListener(DebouncedClickListener.throttle(this));
        TextView cancelButton = (TextView)dialogContainer.findViewById(R.id.opera_dialog_button_negative);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.cancel_button);
        cancelButton.setOnClickListener(DebouncedClickListener.throttle(this));
        setTitleText(R.string.rate_feedback_title);
        String subtitleText = getContext().getString(R.string.rate_feedback_sub_title);
        final TextView subtitle = (TextView)dialogContainer.findViewById(R.id.secondary_title);
        subtitle.setText(subtitleText);
    }

    public Callback callback;
    public boolean cancelled;
    public EditText feedbackText;
    public FeedbackCategory selectedCategory;
    public TextView categoryView;
    
    /**
     * Opens the category menu on click; the delay passed from setupContent goes to
     * DebouncedClickListener.
     */
    class CategoryClickListener extends DebouncedClickListener
    {

        @Override
        public void onThrottledClick(View view)
        {
            FeedbackDialog.showCategoryMenu(FeedbackDialog.this);
        }

        CategoryClickListener(int delay)
        {
            super(delay);
        }
    }


}
