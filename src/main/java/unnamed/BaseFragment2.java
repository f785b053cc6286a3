/*
 * Fragment base that inflates a layout with a snackbar container and shows themed messages through
 * a SnackbarMessage held in snackBarDelegate. The message is created by SnackbarFactory the first
 * time the delegate is read. onCreateView attaches it to the layout's R.id.snackbar view, and
 * showSnackbar then displays text on it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.OperaThemeManager;
import com.opera.android.freemusic2.utils.LazyAutoClearedValue;
import com.opera.android.snackbar.SnackbarLayout;
import com.opera.mini.pro.R;

public class BaseFragment2 extends BaseDialogFragment {

    public final LazyAutoClearedValue snackBarDelegate = MiscUtils.lazyAutoClearedValue(this, SnackbarFactory.INSTANCE);
    /**
     * Property metadata handed to the delegate's getValue; index 0 is its only entry.
     */
    public static final KProperty[] SNACKBAR_PROPERTIES = {StringUtils.propertyReference(BaseFragment2.class, "snackBar", "getSnackBar()Lcom/opera/android/snackbar/Snackbar;", 0)};

    public BaseFragment2(int priority) {
        // The layout is fixed here; priority is passed through unchanged to BaseDialogFragment.
        super(R.layout.fragment_with_snackbar_container, priority);
    }

    public void onSnackBarCreated() {

    }

    /**
     * Reads through the lazy delegate, so the first call builds the SnackbarMessage via
     * SnackbarFactory.INSTANCE.
     */
    public final SnackbarMessage getSnackBar2() {
        return (SnackbarMessage) this.snackBarDelegate.getValue(this, SNACKBAR_PROPERTIES[0]);
    }

    /**
     * Resolves messageRes to a string and picks the Dark or Light theme from
     * OperaThemeManager.isDarkStyle(). It wraps listener in TaskCallback4 and passes 2750, true
     * and 0 as fixed arguments. A null listener throws with the name "action".
     */
    public final void showSnackbar(int messageRes, int actionRes, Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "action");
        getSnackBar2().show(getResources().getString(messageRes), 2750, actionRes, true, OperaThemeManager.isDarkStyle()
                ?  SnackbarMessage.SnackbarTheme.Dark
                :  SnackbarMessage.SnackbarTheme.Light
        , 0, new TaskCallback4(listener));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only a non-null view from super gets its snackbar layout attached.
        if (view != null) {
            getSnackBar2().attachLayout((SnackbarLayout)view.findViewById(R.id.snackbar));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onSnackBarCreated();
    }

}
