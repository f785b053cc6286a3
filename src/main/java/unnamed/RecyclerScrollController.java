package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A delegating adapter that links a scroll handler to the model adapter and
 * attaches the handler to the recycler view.
 */
public class RecyclerScrollController extends DelegatingAdapter {
    public final ChildSource scrollHandler;

    public RecyclerScrollController(ChildSource scrollHandler, ProcessorSelector modelAdapter) {
        super(modelAdapter, new PresenterLifecycle(scrollHandler));

        this.scrollHandler = scrollHandler;
        // The scroll handler reports state changes to the model adapter it wraps.
        this.scrollHandler.addStateListener(modelAdapter);
    }

    /**
     * Just forwards to viewAdapter.wrapWithDecorators; no state of this class is used.
     */
    public static ChildSource decorate(NewsViewFactory viewAdapter,
                                       ChildSource factory) {
        return viewAdapter.wrapWithDecorators(factory);
    }

    @Override
    public void attachTo(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        super.attachTo(recyclerView, layoutManager);

        // Runs after the delegating attach, giving the handler the same recycler view and layout
        // manager.
        scrollHandler.attachTo(recyclerView, layoutManager);
    }
}
