package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Data observer whose range callbacks all ignore their arguments; the label is only stored.
 */
public class NoOpDataObserver extends RecyclerView.i {

    public final String label;

    public NoOpDataObserver(String label) {
        this.label = label;
    }

    @Override
    public void b(int positionStart, int itemCount) {
    }

    @Override
    public void c(int positionStart, int itemCount, Object payload) {
    }

    @Override
    public void d(int positionStart, int itemCount) {
    }

    @Override
    public void e(int fromPosition, int toPosition, int itemCount) {
    }

    @Override
    public void f(int positionStart, int itemCount) {
    }
    
}
