package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Starts one of the visible load requests (inline videos) at a time. When scrolling stops, the
 * available request with the highest priority wins, the topmost among equals; nothing starts
 * while the page is paused.
 */
public class Activity2 extends RecyclerView.OnScrollListener {

    public interface LoadRequest {
        void onActivated();

        void onDeactivated();

        void startPlayback();

        long getTopPosition();

        long getPriority();

        boolean isAvailable();
    }

    public final ArrayList<LoadRequest> requests = new ArrayList<>();
    public LoadRequest current;
    public boolean paused;

    public void addRequest(LoadRequest request) {
        requests.add(request);
        update();
    }

    public void removeRequest(LoadRequest request) {
        requests.remove(request);
        if (request == current) {
            dismiss();
        }
    }

    /** Stops the running request; it starts again only after the next change. */
    public void dismiss() {
        LoadRequest request = current;
        if (request != null) {
            current = null;
            request.onDeactivated();
        }
    }

    public void onPause() {
        paused = true;
        dismiss();
    }

    public void onResume() {
        paused = false;
        update();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            update();
        }
    }

    public final void update() {
        if (paused) {
            return;
        }
        LoadRequest best = null;
        for (LoadRequest request : requests) {
            if (!request.isAvailable()) {
                continue;
            }
            if (best == null || request.getPriority() > best.getPriority()
                    || (request.getPriority() == best.getPriority()
                    && request.getTopPosition() < best.getTopPosition())) {
                best = request;
            }
        }
        if (best != current) {
            dismiss();
            current = best;
            if (best != null) {
                best.onActivated();
                best.startPlayback();
            }
        }
    }
}
