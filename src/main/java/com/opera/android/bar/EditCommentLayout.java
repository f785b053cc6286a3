/*
 * An inline comment editor for the article record set through setComment. Focusing the text field
 * expands it to up to seven lines with a send button, adds a dimmer request so a tap outside
 * clears focus, and tells FocusListeners such as the toolbar. Losing focus collapses the field to
 * one line without suggestions, trims the text and may show the edit icon. Send reads the text,
 * disables the field and posts either a new comment or, if replyTarget is set, a reply through
 * CommentPoster and the comment service. currentComment and replyTarget are the shared state, and
 * reset clears the reply target, hint and text.
 */
package com.opera.android.bar;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.opera.android.Dimmer;
import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CommentPostErrorHandler;
import unnamed.CommentPostListener;
import unnamed.CommentPostRequest;
import unnamed.CommentPostTask;
import unnamed.CommentPoster;
import unnamed.CommentService;
import unnamed.DebouncedClickListener;
import unnamed.FocusGainedRunnable;
import unnamed.ItemActionListener;
import unnamed.ListenerList;
import unnamed.MainThread;
import unnamed.NewCommentCallback;
import unnamed.ReplyCallback;
import unnamed.StringRecord;
import unnamed.SyncUser;
import unnamed.ViewUtils;

public class EditCommentLayout extends LayoutDirectionLinearLayout implements OperaThemeManager.ThemeListener, View.OnClickListener {
    /**
     * Null when the shown tab has no article; send then posts nothing.
     */
    public StringRecord currentComment;
    /**
     * When non-null, send posts a reply to this comment and thread instead of a new comment.
     */
    public ReplyTarget replyTarget;
    public ObservableEditText commentEditText;
    public List<FocusListener> focusListeners = new ArrayList<>();
    /**
     * Notified from setComment after the editor is reset.
     */
    public ListenerList<CommentListener> commentListeners = new ListenerList<>();
    public List<ItemActionListener> itemActionListeners = new ArrayList<>();
    /**
     * May be null, in which case focus changes make no dimmer requests.
     */
    public Dimmer dimmer;
    public final DimmerListener dimmerListener = new DimmerListener();
    public View editIcon;
    public StylingTextView sendButton;
    /**
     * Controls whether the edit icon reappears when the send button is hidden.
     */
    public boolean showEditIcon;

    public interface CommentListener {
        void onCommentChanged(StringRecord record);
    }

    public interface FocusListener {
        void onFocusChanged();
    }

    /**
     * The comment, thread and user that a reply is addressed to.
     */
    public static class ReplyTarget {
        public final String commentId;
        public final String threadId;
        public final SyncUser user;

        public ReplyTarget(String commentId, String threadId, SyncUser user) {
            this.commentId = commentId;
            this.threadId = threadId;
            this.user = user;
        }
    }

    /**
     * Tapping the dimmed area clears focus, which collapses the editor through onFocusChange.
     */
    public class DimmerListener implements Dimmer.TapListener {
        @Override
        public void onTap(Dimmer dimmer) {
            EditCommentLayout.this.commentEditText.clearFocus();
        }
    }

    /**
     * Installed both as the field's listener and as its TextWatcher in onFinishInflate.
     */
    public class TextChangeListener implements ObservableEditText.EditTextListener, TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            // Text made only of whitespace, such as "  ", leaves send disabled.
            EditCommentLayout.this.sendButton.setEnabled(!editable.toString().trim().isEmpty());
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onBackPressed(ObservableEditText observableEditText) {
            // Back clears focus, which collapses the editor and hides the keyboard.
            EditCommentLayout.this.commentEditText.clearFocus();
        }

        @Override
        public void onBeforePaste(ObservableEditText observableEditText) {
        }

        @Override
        public void onCopy(ObservableEditText observableEditText) {
        }

        @Override
        public void onFocusChange(ObservableEditText observableEditText, boolean hasFocus) {
            if (hasFocus) {
                // Text input is multi-line while focused and without suggestions otherwise;
                // it switches on focus gain and loss.
                EditCommentLayout.this.commentEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                MainThread.post(new FocusGainedRunnable(EditCommentLayout.this));
                if (EditCommentLayout.this.dimmer != null) {
                    EditCommentLayout.this.dimmer.addRequest(EditCommentLayout.this.dimmerListener, 0, 0);
                }
            } else {
                // The trimmed text is read before the field is cleared. "  hi \n" comes back as
                // "hi".
                String trim = EditCommentLayout.this.commentEditText.getText().toString().trim();
                ViewUtils.hideKeyboardForView(EditCommentLayout.this.commentEditText);
                EditCommentLayout.this.commentEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                EditCommentLayout.this.commentEditText.setText("");
                EditCommentLayout.this.commentEditText.append(trim);
                if (EditCommentLayout.this.dimmer != null) {
                    EditCommentLayout.this.dimmer.removeRequest(EditCommentLayout.this.dimmerListener);
                }
            }
            // The field is resized and FocusListeners are told before send visibility changes, so
            // the toolbar hides its buttons on the same focus change.
            EditCommentLayout.this.setMultiLine(hasFocus);
            for (FocusListener focusListener : EditCommentLayout.this.focusListeners) {
                focusListener.onFocusChanged();
            }
            EditCommentLayout.this.setSendVisible(hasFocus);
        }

        @Override
        public void onPaste(ObservableEditText observableEditText) {
        }

        @Override
        public void onSelectionMoved(ObservableEditText observableEditText) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }

    public EditCommentLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Compares only names: a record with the same name but a different title or url counts as the
     * same comment target.
     */
    public boolean isDifferentComment(StringRecord record) {
        StringRecord record2 = this.currentComment;
        return (record == null && record2 != null) || (record != null && !(record2 != null && record.name.equals(record2.name)));
    }

    /**
     * Re-enables the field that send disables, and replaces any reply hint with the default one.
     */
    public void reset() {
        this.replyTarget = null;
        this.commentEditText.setHint(R.string.comments_your_comment_text_field_hint);
        this.commentEditText.setText("");
        this.commentEditText.setEnabled(true);
    }

    /**
     * Resets before notifying, so listeners see the new record with empty text and no reply
     * target.
     */
    public void setComment(StringRecord record) {
        this.currentComment = record;
        reset();
        Iterator<CommentListener> it = this.commentListeners.iterator();
        while (it.hasNext()) {
            it.next().onCommentChanged(this.currentComment);
        }
    }

    public final void setMultiLine(boolean multiLine) {
        this.commentEditText.setSingleLine(!multiLine);
        // Up to seven lines while focused and exactly one otherwise.
        this.commentEditText.setMaxLines(multiLine ? 7 : 1);
        this.commentEditText.setMinLines(1);
    }

    public final void setReplyHint(String name) {
        this.commentEditText.setHint("@" + name + ":");
    }

    /**
     * Showing send always hides the edit icon. When send is hidden and showEditIcon is false, the
     * icon keeps its current visibility.
     */
    public final void setSendVisible(boolean visible) {
        if (visible) {
            this.sendButton.setVisibility(View.VISIBLE);
            this.editIcon.setVisibility(View.GONE);
            return;
        }
        this.sendButton.setVisibility(View.GONE);
        if (this.showEditIcon) {
            this.editIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.editIcon = findViewById(R.id.comment_edit_text_icon);
        this.editIcon.setOnClickListener(DebouncedClickListener.throttle(this));
        this.sendButton = (StylingTextView) findViewById(R.id.send_comment_button);
        this.sendButton.setOnClickListener(DebouncedClickListener.throttle(this));
        this.commentEditText = (ObservableEditText) findViewById(R.id.comment_edit_text);
        this.commentEditText.setOnClickListener(DebouncedClickListener.throttle(this));
        TextChangeListener textChangeListener = new TextChangeListener();
        this.commentEditText.listener = textChangeListener;
        this.commentEditText.addTextChangedListener(textChangeListener);
        // Matches the initial layout to whether the field already has focus.
        setMultiLine(this.commentEditText.isFocused());
        setSendVisible(false);
    }

    @Override
    public void onClick(View view) {
        EditText editText = this.commentEditText;
        // Clicks on the field or the edit icon only bring up the keyboard.
        if (view != editText && view != this.editIcon) {
            if (view == this.sendButton) {
                // The text is captured before clearFocus, because losing focus rewrites the field
                // with trimmed text.
                String text = editText.getText().toString();
                this.commentEditText.setEnabled(false);
                this.commentEditText.clearFocus();
                StringRecord record = this.currentComment;
                // With no article nothing is sent, and the field stays disabled until reset or
                // setComment re-enables it.
                if (record != null) {
                    ReplyTarget replyTarget = this.replyTarget;
                    // Replies whose comment id or thread id is "FAKE", or whose user
                    // SyncUser.isFake reports, are not posted.
                    if (replyTarget == null || !"FAKE".equals(replyTarget.commentId) && !"FAKE".equals(this.replyTarget.threadId) && !SyncUser.isFake(this.replyTarget.user)) {
                        CommentPoster poster = new CommentPoster(record, new CommentPostListener(this));
                        ReplyTarget replyTarget2 = this.replyTarget;
                        if (replyTarget2 != null) {
                            String commentId = replyTarget2.commentId;
                            String threadId = replyTarget2.threadId;
                            SyncUser user = replyTarget2.user;
                            String normalized = poster.normalizeText(text);
                            // Text that normalizes to empty is dropped without any request or
                            // callback.
                            if (!TextUtils.isEmpty(normalized)) {
                                CommentPoster.Callback callback = new ReplyCallback(poster, commentId, threadId, user);
                                CommentService commentService = poster.service;
                                StringRecord article = poster.article;
                                String userId = user.id;
                                // Outside the news feed start page the callback gets an error
                                // right away and no request is made.
                                if (!AppUtils.isNewsFeedStartPage()) {
                                    callback.onError();
                                } else {
                                    // Fetches user info first, then runs the task with both the
                                    // normalized and the raw text. Failures go to
                                    // CommentPostErrorHandler, which is given the raw text.
                                    commentService.commentApi.requestUserInfo(new CommentPostTask(commentService, callback, article, commentId, threadId, userId, normalized, text), new CommentPostErrorHandler(commentService, callback, text));
                                }
                            }
                        } else {
                            String normalized = poster.normalizeText(text);
                            if (!TextUtils.isEmpty(normalized)) {
                                CommentPoster.Callback callback = new NewCommentCallback(poster);
                                CommentService commentService = poster.service;
                                StringRecord article = poster.article;
                                if (!AppUtils.isNewsFeedStartPage()) {
                                    callback.onError();
                                } else {
                                    commentService.commentApi.requestUserInfo(new CommentPostRequest(commentService, callback, article, normalized, text), new CommentPostErrorHandler(commentService, callback, text));
                                }
                            }
                        }
                    }
                }
            }
        } else {
            ViewUtils.showKeyboardFor(this.commentEditText);
        }
    }
}
