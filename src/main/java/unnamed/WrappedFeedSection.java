package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A page's feed with the in-feed items of its category (Kotlin constructor with defaults: mask 8
 * leaves the fourth argument, the section of extra items over the wrapped feed, at its default).
 * Shows the feed with the items placed into it; its controller (InFeedObserver) keeps them, with a
 * priority of at least 2 on the main page.
 */
public class WrappedFeedSection implements ChildSource {
    public final ChildSource toWrap;
    public final InFeedItemsHolder inFeedItemProvider;
    public final boolean mainPage;
    public final DelegateManager controller;

    public WrappedFeedSection(ChildSource toWrap, InFeedItemsHolder inFeedItemProvider, boolean mainPage,
                              Object defaultArg, int defaultsMask) {
        ExtraItemSection extraItemSection = (defaultsMask & 8) != 0 ? new ExtraItemSection(toWrap) : (ExtraItemSection) defaultArg;
        this.toWrap = extraItemSection;
        this.inFeedItemProvider = inFeedItemProvider;
        this.mainPage = mainPage;
        this.controller = new InFeedObserver(extraItemSection, inFeedItemProvider, mainPage, toWrap.getController());
    }

    @Override
    public void addListener(ItemObserver listener) {
        toWrap.addListener(listener);
    }

    @Override
    public void removeListener(ItemObserver listener) {
        toWrap.removeListener(listener);
    }

    @Override
    public List<ListItem2> getItems() {
        return toWrap.getItems();
    }

    @Override
    public int getItemCount() {
        return toWrap.getItemCount();
    }

    @Override
    public void addStateListener(AdapterObserver observer) {
        toWrap.addStateListener(observer);
    }

    @Override
    public void removeStateListener(AdapterObserver observer) {
        toWrap.removeStateListener(observer);
    }

    @Override
    public void attachTo(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        toWrap.attachTo(recyclerView, layoutManager);
    }

    @Override
    public DelegateManager getController() {
        return controller;
    }

    @Override
    public ControllerMode getState() {
        return toWrap.getState();
    }

    @Override
    public ItemProvider getPrimaryAdapter() {
        return toWrap.getPrimaryAdapter();
    }

    @Override
    public ItemProvider getSecondaryAdapter() {
        return toWrap.getSecondaryAdapter();
    }
}
