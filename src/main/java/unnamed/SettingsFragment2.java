/*
 * Base dialog fragment for settings screens. It inflates a content layout into the container and
 * binds status buttons and switches to preferences. It also tracks whether certain settings
 * changed. A static count of open dialogs that hold a state rises in onCreate and falls in
 * onDestroy, and when the last one closes after such a change, a long toast is shown. Subclasses
 * choose the keys they react to by overriding getWatchedKeys and onSettingChanged. The inner
 * handler marks the state changed for its fixed key set and forwards watched keys.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.StatusButton;
import com.opera.android.settings.SwitchButton;
import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class SettingsFragment2 extends BaseDialogFragment {
    public static class SettingsDialogState {
        // Number of open settings dialogs.
        public static int openCount;
        /**
         * The change handler sets this, and the last dialog to close reads it to decide on the
         * toast.
         */
        public boolean changed;

        /**
         * A change to any of these six keys marks the state as changed.
         */
        public final Set<String> keys = new HashSet<>();

        public SettingsDialogState() {
            keys.add("obml_text_size");
            keys.add("text_wrap");
            keys.add("obml_single_column_view");
            keys.add("image_mode");
            keys.add("image_mode_turbo");
            keys.add("obml_ad_blocking");
        }
    }

    public final SettingsDialogState state;
    public final TransitionFactory transitionFactory = new TransitionFactory();
    public final int contentLayout, extraLayout;

    public SettingsFragment2(
            int contentLayout, int extraLayout, int style, SettingsDialogState state) {
        super(R.layout.dialog_fragment_container, style);
        transitionFactory.init();
        this.state = state;
        this.contentLayout = contentLayout;
        this.extraLayout = extraLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only fragments that hold a state are counted; this must pair with the decrement in onDestroy.
        if (state != null) {
            ++SettingsDialogState.openCount;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
        return transitionFactory.createAnimation(
                getActivity(), getView(), animation, transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // With a non-null root, inflate returns that root, so settings_content is looked up inside
        // this.container.
        ViewGroup root = (ViewGroup) inflater.inflate(contentLayout, this.container);
        ViewGroup contentView = root.findViewById(R.id.settings_content);
        // An extraLayout of 0 means none; otherwise the extra layout is added inside
        // settings_content.
        if (extraLayout != 0) {
            inflater.inflate(extraLayout, contentView);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (state != null) {
            // The count drops even when no toast is shown; with two dialogs open and a change
            // made, only the second one to close shows the toast.
            int openCount = --SettingsDialogState.openCount;
            if (state.changed && openCount == 0) {
                Toast.makeText(getActivity(), R.string.settings_changed_page_load_toast,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    public Set<String> getWatchedKeys() {
        // The empty default means onSettingChanged is never called.
        return Collections.emptySet();
    }

    public void onSettingChanged(String key) {
    }

    public final class SettingChangedHandler {
        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent event) {
            if (state != null && state.keys.contains(event.key)) {
                state.changed = true;
            }

            // A watched set of exactly one element, *, acts as a wildcard for any key; a * placed
            // alongside other keys does not.
            if (getWatchedKeys().contains(event.key) ||
                    (getWatchedKeys().size() == 1 && getWatchedKeys().contains("*"))) {
                SettingsFragment2.this.onSettingChanged(event.key);
            }
        }
    }

    public final SettingChangedHandler changeListener = new SettingChangedHandler();

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The listener, registered with the view, is only there when the fragment has watched
        // keys or a state.
        if (shouldListen()) {
            EventBus.unregisterQuietly(changeListener);
        }
    }

    public final boolean shouldListen() {
        // True when the subclass watches any key or a state is held; onDestroyView uses this same
        // test.
        return getWatchedKeys().size() > 0 || state != null;
    }

    public void setupStatusButton(StatusButton button) {
        final String key = button.getTag().toString();
        final PreferenceStore2 prefs = PreferenceStore2.getInstance();

        bindStatusButton(button, prefs.getInt(key));

        button.setOnClickListener(new DebouncedClickListener(300) {
            @Override
            public void onThrottledClick(View v) {
                // Clicks are ignored while the fragment is removing, not added, or detached.
                if (SettingsFragment2.this.isRemoving() || !SettingsFragment2.this.isAdded() || SettingsFragment2.this.isDetached()) return;
                StatusButton statusButton = (StatusButton) v;
                final SettingDialog dialog;

                // Iconed buttons open an IconSettingDialog and others open a plain SettingDialog;
                // both get the key and the caption text as arguments.
                if (statusButton.mode == StatusButton.Mode.Iconed) {
                    String title = statusButton.caption.getText().toString();

                    IconSettingDialog tmpDialog = new IconSettingDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("setting_key", key);
                    bundle.putString("setting_title", title);
                    tmpDialog.setArguments(bundle);
                    dialog = tmpDialog;
                } else {
                    String title = statusButton.caption.getText().toString();
                    SettingDialog tmpDialog = new SettingDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("setting_key", key);
                    bundle.putString("setting_title", title);
                    tmpDialog.setArguments(bundle);
                    dialog = tmpDialog;
                }
                // The dialog is anchored to the fragment's dialog window root, so getView must be
                // non-null when the click arrives.
                dialog.anchorView = SettingsFragment2.this.getView().findViewById(R.id.dialog_window_root);
                dialog.show2(SettingsFragment2.this.getContext());
            }
        });
    }

    public void bindStatusButton(StatusButton view, int state) {
        String key = view.getTag().toString();
        String[] texts = PreferenceStore2.getInstance().getStatusLabels(view.getContext(), key);
        // The stored int is an index into the labels, so 2 shows the third label; a value outside
        // the array throws.
        view.setStatus(texts[state]);
    }

    public void bindSwitch(SwitchButton view) {
        final String key = view.getTag().toString();
        final PreferenceStore2 prefs = PreferenceStore2.getInstance();
        view.setChecked(prefs.isFlagSet(key));
        view.listener = new SwitchButton.CheckedListener() {
            @Override
            public void onChanged(SwitchButton checkBox) {
                String changedKey = checkBox.getTag().toString();
                // The stored value is 1 or 0, and the key comes from the button that fired, not
                // from the captured key.
                PreferenceStore2.getInstance().setInt(changedKey, checkBox.isChecked() ? 1 : 0);
            }
        };
    }

    public void bindStatusButtonById(View view, int id) {
        StatusButton button = view.findViewById(id);
        setupStatusButton(button);
    }

    public void bindSwitchById(View view, int id) {
        SwitchButton button = view.findViewById(id);
        bindSwitch(button);
    }
}
