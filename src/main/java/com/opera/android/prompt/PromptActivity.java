/*
 * Shows a dialog-style install prompt built from the self-update prompt message, and posts one
 * InstallDialogClosedEvent for each way of closing it. onCreate finishes at once when the message
 * has no content. Otherwise it fills the title, description and button texts, and hides the
 * dismiss button for upgradingType 1. OK posts an accepted event and opens the installer on
 * apkFile; dismiss and back post not-accepted events with different reasons.
 */
package com.opera.android.prompt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;

import java.io.File;

import unnamed.AppContext;
import unnamed.EventBus;
import unnamed.IntValueEnum4;
import unnamed.NotificationHelper;
import unnamed.PromptMessage;
import unnamed.SelfUpdateSettings;
import unnamed.UpdateController;

public class PromptActivity extends Activity implements View.OnClickListener {

    public File apkFile;
    public boolean hideDismissButton;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PromptActivity.class);
        // Started as a new, separate task that is cleared first and kept out of recents, which
        // also lets launch be called with a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back closes with accepted false and reason TWO, so listeners can tell it apart from the
        // dismiss button's reason ONE.
        EventBus.post(new InstallDialogClosedEvent(false, hideDismissButton, IntValueEnum4.TWO));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prompt_dismiss:
                EventBus.post(new InstallDialogClosedEvent(false, hideDismissButton, IntValueEnum4.ONE));
                finish();
                break;
            case R.id.prompt_ok:
                // Accepted is passed as true here, unlike dismiss.
                EventBus.post(new InstallDialogClosedEvent(true, hideDismissButton, IntValueEnum4.ZERO));
                // apkFile is set in onCreate before the click listeners are attached, so it is
                // already assigned when OK is clicked.
                NotificationHelper.openApkInstaller(apkFile);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SelfUpdateSettings settings = UpdateController.getInstance().settings;
        PromptMessage mess = settings.getPromptConfig().message;
        if (!mess.hasContent()) {
            // Nothing to show!
            finish();
            return;
        }

        setContentView(R.layout.activity_prompt);
        // Touches outside the window do not close it, so every close goes through a button or back
        // and posts an event.
        setFinishOnTouchOutside(false);

        String promptTitle = mess.title;
        String promptDescription = mess.description;
        String buttonOk = mess.okButtonText;
        String buttonDismiss = mess.dismissButtonText;

        // The path from getPackageDir is the file the installer is opened on when OK is pressed.
        apkFile = NotificationHelper.getPackageDir(this);

        TextView buttonDismissView = findViewById(R.id.prompt_dismiss);
        // When upgradingType is 1 the dismiss button is hidden, so only OK or back can close the
        // prompt.
        hideDismissButton = settings.getUpdateInfo().upgradingType == 1;
        if (hideDismissButton) {
            buttonDismissView.setVisibility(View.GONE);
        } else {
            buttonDismissView.setOnClickListener(this);
            buttonDismissView.setText(buttonDismiss);
        }

        TextView buttonOkView = findViewById(R.id.prompt_ok);
        buttonOkView.setOnClickListener(this);
        buttonOkView.setText(buttonOk);

        TextView promptTitleView = findViewById(R.id.prompt_title);
        promptTitleView.setText(promptTitle);
        TextView promptDescriptionView = findViewById(R.id.description);
        promptDescriptionView.setText(promptDescription);
    }
}
