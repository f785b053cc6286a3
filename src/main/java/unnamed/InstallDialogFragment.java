/*
 * Shows a confirmation dialog for installing a downloaded package, filled from an
 * InstallDialogEvent that must be set on the event field before the view is created. Pressing the
 * button reports result ONE through the event bus, opens the system installer for the event's file
 * and dismisses; pressing back reports TWO. Outside taps do not close it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.StylingTextView;
import com.opera.android.prompt.InstallDialogClosedEvent;
import com.opera.android.prompt.InstallDialogEvent;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import java.io.File;

public class InstallDialogFragment extends UiDialogFragment {

	public InstallDialogEvent event;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Subclassed only so the back press is reported before the default handling closes the
		// dialog.
		Dialog dialog = new Dialog(getContext(), getTheme()) {
			@Override
			public void onBackPressed() {
				InstallDialogFragment.postClosedEvent(InstallDialogFragment.this, IntValueEnum4.TWO);
				super.onBackPressed();
			}
		};
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int style = R.style.OperaDialog;
		setStyle(STYLE_NO_TITLE, style);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View r = inflater.inflate(R.layout.opera_dialog, container, false);
		// The prompt layout is inflated into the generic dialog's content container, and that
		// container's own title is hidden in favor of the prompt title.
		inflater.inflate(R.layout.prompt_confirm_dialog, (ViewGroup)r.findViewById(R.id.opera_dialog_content_container));

		r.findViewById(R.id.opera_dialog_title).setVisibility(View.GONE);

		// The layout's header background is kept when the event supplies none.
		if (event.headerBackground != null) {
			r.findViewById(R.id.header).setBackground(event.headerBackground);
		}

		((TextView)r.findViewById(R.id.prompt_title)).setText(event.title);
		((TextView)r.findViewById(R.id.prompt_description)).setText(event.description);

		StylingTextView button = (StylingTextView)r.findViewById(R.id.ok_button);
		button.setText(event.buttonText);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InstallDialogFragment.postClosedEvent(InstallDialogFragment.this, IntValueEnum4.ONE);
				NotificationHelper.openApkInstaller(new File(event.filePath));
				dismiss();
			}
		});
		return r;
	}

	public static void postClosedEvent(InstallDialogFragment prompt, IntValueEnum4 resultCode) {
		if (prompt == null) {
			// A null prompt throws NullPointerException; the closed event carries only the result
			// code and two true flags.
			throw null;
		}
		EventBus.dispatchEvent(new InstallDialogClosedEvent(true, true, resultCode));
	}
}
