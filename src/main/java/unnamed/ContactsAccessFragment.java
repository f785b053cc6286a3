/*
 * Shows the contacts-access screen and wires its next and skip buttons to
 * ContactsAccessClickListener. That listener reaches back into this fragment for the
 * PermissionManager and ProfileViewModel held in two lazily resolved fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

public final class ContactsAccessFragment extends BaseFragment {

    /**
     * Both injectors receive this fragment as their lookup context, with a null qualifier and null
     * parameters.
     */
    public final Lazy contactsPermission = CoroutineBuilders.lazy(new PermissionHelperInjector(this, null, null));
    public final Lazy viewModel = CoroutineBuilders.lazy(new ViewModelInjector(this, null, null));

    @Override
    public void onCreate(Bundle bundle) {
        // Runs before super.onCreate, so it happens ahead of any fragment state restoration.
        AppModules.INSTANCE.reportDefinitions();
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_hype_contacts_access, container, false);
        final int nextKind = 0;
        view.findViewById(R.id.hype_users_entry_next_button).setOnClickListener(
                new ContactsAccessClickListener(nextKind, this));
        final int skipKind = 1;
        view.findViewById(R.id.hype_users_entry_skip_button).setOnClickListener(
                new ContactsAccessClickListener(skipKind, this));

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
