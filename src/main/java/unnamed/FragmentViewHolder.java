package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentViewHolder {
    public final View root;

    public FragmentViewHolder(Fragment fragment) {
        // Reads the fragment's view once; findView never sees a view set on it later.
        this.root = fragment.getView();
    }

    /**
     * Returns null when no view under root has this id.
     */
    public View findView(int id) {
        return this.root.findViewById(id);
    }

    public abstract void onAttach(FragmentTransition transition);

    public abstract void onDetach(FragmentTransition transition);

    public abstract void update();
}
