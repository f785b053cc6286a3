/*
 * A RecyclerView that lays out children in a three-column grid through a GridLayoutManager kept in
 * a public field, with holder and adapter types declared for that grid.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {
    public static class GridViewHolder extends RecyclerView.ViewHolder {
       protected GridViewHolder() {
           super(null);
        }
    }

    public static class GridAdapter extends RecyclerView.Adapter {

        public GridAdapter(Context cb) {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public int getItemCount() {
            return 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Every holder bound here must be a GridViewHolder, or the cast throws
            // ClassCastException.
            GridViewHolder childHolder = (GridViewHolder) holder;

        }
    }

    public GridLayoutManager layoutManager;

    public GridRecyclerView(Context context) {
        super(context, null, 0);
        // Span count 3 puts three items per row, so index 6 (the seventh item) starts the third
        // row.
        this.layoutManager = new GridLayoutManager(context, 3);
        this.setLayoutManager(layoutManager);
        GridAdapter gridAdapter = new GridAdapter(context);
        // Tells RecyclerView that adapter content changes never alter this view's own size, so it
        // can skip a full layout pass.
        setHasFixedSize(true);
        // Marks the view as doing no drawing of its own so the framework can skip its onDraw;
        // children still draw.
        setWillNotDraw(true);

    }
}
