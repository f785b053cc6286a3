/*
 * Builds the report-comment dialog: when the content is inflated, six fixed reasons become
 * checkboxes whose ticks fill a selected set, enable the submit button and show the remarks field
 * for OTHER. Submit joins the sorted reason codes, adds the news, entry, comment and user ids, and
 * sends them with any remarks as a POST to v1/comment/report, then shows the result message as a
 * toast and closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportAbuseDialog extends AlertDialogBuilder {

    public final CommentService reportService;

    public final StringRecord commentInfo;

    public final CommentInfo userInfo;

    public EditText remarksEdit;

    /**
     * Fixed order of the six reasons; each checkbox's tag is its index here, so reordering changes
     * which reason a box maps to.
     */
    public final List<AbuseReason> reasons;

    /**
     * Reasons currently ticked; whether it is empty decides if the submit button is enabled.
     */
    public final Set<AbuseReason> selectedReasons;

    public ReportAbuseDialog(final Context context, final CommentService reportService, final StringRecord commentInfo, final CommentInfo userInfo) {
        super(context, R.style.OperaDialog_AdjustResize);
        final List<AbuseReason> reasons = new ArrayList<>();
        reasons.add(AbuseReason.SPAM);
        reasons.add(AbuseReason.VULGAR);
        reasons.add(AbuseReason.RUDE);
        reasons.add(AbuseReason.OFFENSIVE);
        reasons.add(AbuseReason.RACIAL);
        reasons.add(AbuseReason.OTHER);
        this.reasons = Collections.unmodifiableList(reasons);
        this.selectedReasons = new HashSet<>();
        this.reportService = reportService;
        this.commentInfo = commentInfo;
        this.userInfo = userInfo;
        setTitle(R.string.comments_report_abuse);
        // The content layout and its setup run through the dialog's content callback.
        setContentCallback((dialog, inflater, container) -> {
            inflater.inflate(getContentLayout(), container);
            setupContent();
        });
    }

    public int getContentLayout() {
        return R.layout.comment_report_dialog_content;
    }

    public void setupContent() {
        setPositiveButton(R.string.rate_feedback_negative_submit, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // With nothing ticked the click does nothing, not even dismiss, though the button
                // is disabled in that state.
                if (!selectedReasons.isEmpty()) {
                    final ArrayList<Integer> codes = new ArrayList<>(selectedReasons.size());
                    for (final AbuseReason reason : selectedReasons) {
                        codes.add(reason.reasonCode);
                    }
                    // Sorting makes the type string independent of set order: ticking codes 3 and
                    // 1 gives "1|3".
                    Collections.sort(codes);
                    final StringBuilder types = new StringBuilder();
                    for (final Integer integer : codes) {
                        types.append(String.valueOf(integer));
                        types.append("|");
                    }
                    // Drops the trailing separator; the set is non-empty here, so the builder
                    // holds at least one code.
                    types.deleteCharAt(types.length() - 1);
                    String dataString = "";
                    // Remarks go into a JSON body only when OTHER is ticked; otherwise the body is
                    // the empty string.
                    if (selectedReasons.contains(AbuseReason.OTHER)) {
                        try {
                            final String remark = remarksEdit.getText().toString();
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("remarks", remark);
                            dataString = jsonObject.toString();
                        } catch (JSONException e) {
                            // On a JSON error the dialog neither sends the report nor dismisses.
                            return;
                        }
                    }
                    final CommentRequester.Callback callback = new CommentRequester.Callback() {

                        @Override
                        public void onResult(final CommentRequester.Result result) {
                            Toast.make(AppContext.context, result.messageResId, 2500).show(false);
                        }
                    };
                    final String newsId = commentInfo.name;
                    final String entryId = commentInfo.type;
                    final String commentId = userInfo.id;
                    final String commentUserId = userInfo.user.id;
                    final String type = types.toString();
                    final ConfigItem endpoint;
                    // When offline, or when the service has no user session, FAILED goes through
                    // the same callback, so the user still sees a toast.
                    if (AppContext.getConnectivityMonitor().getInfo().isOnline() && (endpoint = reportService.userSession) != null) {
                        final CommentRequester requester = reportService.sessionProvider.create(endpoint);
                        final Uri.Builder uriBuilder = requester.buildUri();
                        uriBuilder.appendEncodedPath("v1/comment/report");
                        uriBuilder.appendQueryParameter("nid", newsId).appendQueryParameter("eid", entryId)
                                .appendQueryParameter("cid", commentId).appendQueryParameter("comment_user_id", commentUserId)
                                .appendQueryParameter("type", type);
                        final PostRequest request = new PostRequest(uriBuilder.build().toString(), "application/json", dataString);
                        // The requester's callback receives the request together with a handler
                        // that wraps the toast callback.
                        requester.callback.onLoaded(request, new ReportResponseHandler(requester, callback));
                    } else {
                        callback.onResult(CommentRequester.Result.FAILED);
                    }
                    // Dismissed whether the report was sent or failed.
                    dismiss();
                }
            }
        });
        remarksEdit = (EditText) findViewById(R.id.report_edit);
        final LinearLayout content = (LinearLayout) findViewById(R.id.report_content);
        for (int i = 0; i < reasons.size(); ++i) {
            final AbuseReason reason = reasons.get(i);
            final CheckBox reasonCb = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.comment_report_checkbox, content, false);
            reasonCb.setText(reason.labelResId);
            // Index into reasons, read back by checkListener.
            reasonCb.setTag(i);
            reasonCb.listener = this.checkListener;
            content.addView(reasonCb);
        }
        // Starts disabled because no box is ticked when the boxes are first built.
        setPositiveButtonEnabled(!selectedReasons.isEmpty());
    }

    /**
     * Field initializers run before the constructor body, so this listener exists by the time the
     * content callback wires it to the checkboxes.
     */
    public final CheckBox.OnCheckedChangeListener checkListener = new CheckBox.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(final CheckBox cb) {
            final int index = ((Integer) cb.getTag()).intValue();
            final AbuseReason reason = reasons.get(index);
            // Only OTHER shows or hides the remarks field; its text is read on submit.
            if (reason.equals(AbuseReason.OTHER)) {
                if (cb.isChecked()) {
                    remarksEdit.setVisibility(View.VISIBLE);
                } else {
                    remarksEdit.setVisibility(View.GONE);
                }
            }
            if (cb.isChecked()) {
                selectedReasons.add(reason);
            } else {
                selectedReasons.remove(reason);
            }
            setPositiveButtonEnabled(!selectedReasons.isEmpty());
        }
    };

}
