/*
 * Shows news categories as toggleable chips in a six-column grid, with rows packed by measuring
 * each chip's natural width, and lets the user drag chips to reorder them. The items list is the
 * shared state: the adapter binds from it, view holders toggle selection in it, the drag callback
 * reorders it, and getSelectedCategories reads it back. CategorySpanSizeLookup computes every
 * item's span in one pass on the first query after its cache is invalidated, then answers from the
 * stored spanCount fields. A SelectionListener hears each toggle, and the first reorder posts an
 * event on the event bus.
 */
package com.opera.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.LayoutDirectionGridLayoutManager;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.startpage.events.NewsFeedCategoriesReorderedEvent;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.EventBus;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.DiscoverItemBase;
import unnamed.SpinnerThemeListener;
import unnamed.StyleableAttrs;

public class NewsCategoriesSelectView extends FrameLayout {

    public interface SelectionListener {
        void onSelectionChanged(boolean hasNewSelection);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView textView;

        public CategoryViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.text_view);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            // getBindingAdapterPosition returns -1 when the holder has no valid adapter position;
            // such clicks and out-of-range positions are ignored.
            if (position < NewsCategoriesSelectView.this.items.size() && position != -1) {
                ListItem listItem = NewsCategoriesSelectView.this.items.get(position);
                boolean selected = !listItem.selected;
                listItem.selected = selected;
                if (listItem instanceof FeedItem) {
                    // selectedId keeps the key of the most recently selected feed item and becomes
                    // null whenever any feed item is deselected.
                    NewsCategoriesSelectView.this.selectedId = selected ? ((FeedItem) listItem).category.getKey() : null;
                }
                NewsCategoriesSelectView.this.adapter.notifyItemChanged(position);
                SelectionListener listener = NewsCategoriesSelectView.this.selectionListener;
                if (listener != null) {
                    listener.onSelectionChanged(selected);
                }
            }
        }
    }

    public class CategoryAdapter extends RecyclerView.Adapter {
        private CategoryAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_categories_select_item, viewGroup, false));
        }

        public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int i) {
            ListItem listItem = NewsCategoriesSelectView.this.items.get(i);
            // The holder itself handles clicks, so the position is looked up at click time rather
            // than fixed at bind time.
            categoryViewHolder.itemView.setOnClickListener(categoryViewHolder);
            categoryViewHolder.itemView.setEnabled(listItem.enabled);
            categoryViewHolder.textView.setEnabled(listItem.enabled);
            categoryViewHolder.textView.setText(listItem.title);
            categoryViewHolder.textView.setSelected(listItem.selected);
            categoryViewHolder.textView.setHorizontallyScrolling(false);
        }

        @Override
        public int getItemCount() {
            return NewsCategoriesSelectView.this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            onBindViewHolder((CategoryViewHolder) viewHolder, i);
        }
    }

    public class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        /**
         * measured records that spans for the current items have been computed; holder is a
         * scratch view holder reused to measure chip widths off-screen.
         */
        public boolean measured;
        public CategoryViewHolder holder;

        public CategorySpanSizeLookup() {
            setSpanIndexCacheEnabled(true);
        }

        @Override
        public void invalidateSpanIndexCache() {
            super.invalidateSpanIndexCache();
            // Clearing the flag makes the next getSpanSize call recompute every item's span, not
            // just the index cache.
            this.measured = false;
        }

        @Override
        public int getSpanSize(int position) {
            // Items are walked in order, adding their spans to usedSpanCount, while filledIndexes
            // collects the current row's items that fit within 6. When a row reaches 6, or the
            // last item is met, a two-item row not already totalling 6 is rebalanced by
            // distributeSpans, and an item that overflowed starts the next row.
            if (!this.measured) {
                this.measured = true;
                ArrayList<Integer> filledIndexes = new ArrayList<>();
                for (ListItem listItem : NewsCategoriesSelectView.this.items) {
                    listItem.spanCount = 0;
                }
                int usedSpanCount = 0;
                for (int i = 0; i < NewsCategoriesSelectView.this.items.size(); i++) {
                    ListItem listItem2 = NewsCategoriesSelectView.this.items.get(i);
                    listItem2.spanCount = spanCountFor(measureSpan(i));
                    if (listItem2.spanCount + usedSpanCount <= 6) {
                        filledIndexes.add(i);
                    }
                    usedSpanCount += listItem2.spanCount;
                    boolean lastItem = i == NewsCategoriesSelectView.this.items.size() - 1;
                    if (usedSpanCount >= 6 || lastItem) {
                        if (!lastItem) {
                            // A lone fitting item is paired with the overflowing one so both share
                            // the row: spans 4 then 4 give used 4, then 8, so items 0 and 1 are
                            // rebalanced together.
                            if (filledIndexes.size() == 1 && listItem2.spanCount != 6) {
                                filledIndexes.add(i);
                            }
                            if (filledIndexes.size() == 2) {
                                if (usedSpanCount != 6) {
                                    usedSpanCount = distributeSpans(filledIndexes);
                                } else {
                                    usedSpanCount = 0;
                                }
                            } else {
                                usedSpanCount = 0;
                            }
                        } else {
                            // On the last item, a pending row that it overflowed is rebalanced
                            // together with it.
                            if (filledIndexes.size() > 0 && !filledIndexes.contains(i)) {
                                filledIndexes.add(i);
                                usedSpanCount = distributeSpans(filledIndexes);
                            } else {
                                usedSpanCount = 0;
                            }
                        }
                        // An item that did not fit opens the next row carrying its own span;
                        // otherwise the row is finished.
                        if (!filledIndexes.contains(i)) {
                            usedSpanCount = listItem2.spanCount;
                            filledIndexes.clear();
                            filledIndexes.add(i);
                        } else {
                            filledIndexes.clear();
                        }
                    }
                }
            }
            return NewsCategoriesSelectView.this.items.get(position).spanCount;
        }

        public final int spanCountFor(int size) {
            // Odd column needs round up to the next even span (1 to 2, 3 to 4, 5 to 6), and
            // anything wider is capped at a full row of 6.
            if (size == 1) {
                return 2;
            }
            if (size == 3) {
                return 4;
            }
            if (size == 5) {
                return 6;
            }
            return Math.min(6, size);
        }

        public final int measureSpan(int i) {
            int width = ((NewsCategoriesSelectView.this.recyclerView.getMeasuredWidth() - NewsCategoriesSelectView.this.recyclerView.getPaddingLeft()) - NewsCategoriesSelectView.this.recyclerView.getPaddingRight());
            // Before layout the width is 0, so every item reports 1 column, which spanCountFor
            // turns into 2.
            if (width <= 0) {
                return 1;
            }
            width /= 6;
            ListItem listItem = NewsCategoriesSelectView.this.items.get(i);
            // Each item's width is measured once, by binding it into the scratch holder and
            // measuring with UNSPECIFIED specs so the text is unconstrained; 0 means not yet
            // measured.
            if (listItem.measuredWidth == 0) {
                if (this.holder == null) {
                    this.holder = (CategoryViewHolder) NewsCategoriesSelectView.this.adapter.createViewHolder(NewsCategoriesSelectView.this.recyclerView, 0);
                }
                NewsCategoriesSelectView.this.adapter.onBindViewHolder(this.holder, i);
                this.holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                listItem.measuredWidth = this.holder.itemView.getMeasuredWidth();
            }
            // Columns needed, rounded up: a 250px chip with 100px columns needs 3.
            return (int) Math.ceil((double) (((float) listItem.measuredWidth) / ((float) width)));
        }

        /**
         * Splits 6 spans among the row items, from last to first. An item whose raw column need
         * exceeds the current share gets its span bumped one step through spanCountFor instead,
         * and the share is recomputed over the items left. Example: raw needs 3 and 3 with spans 4
         * and 4 give a share of 3; neither exceeds it, both get 3, and 0 is returned. The result
         * is the spans not handed out as shares.
         */
        public final int distributeSpans(ArrayList<Integer> arrayList) {
            int size = arrayList.size();
            int i = 6 / size;
            Collections.reverse(arrayList);
            Iterator<Integer> it = arrayList.iterator();
            int remaining = 6;
            while (it.hasNext()) {
                Integer num = it.next();
                if (measureSpan(num.intValue()) > i) {
                    int spanCount = NewsCategoriesSelectView.this.items.get(num.intValue()).spanCount;
                    NewsCategoriesSelectView.this.items.get(num.intValue()).spanCount = spanCountFor(spanCount + 1);
                    if (--size > 0) {
                        i = 6 / size;
                    }
                } else {
                    NewsCategoriesSelectView.this.items.get(num.intValue()).spanCount = i;
                    remaining -= i;
                }
            }
            return remaining;
        }
    }

    public class DragCallback extends ItemTouchHelper.Callback {
        private DragCallback() {
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;
            ListItem listItem = NewsCategoriesSelectView.this.items.get(viewHolder.getBindingAdapterPosition());
            // Bits 0-7 carry the combined directions and bits 16-23 the drag directions; 15 is up,
            // down, left and right. Swipe bits stay 0, so a reorderable view returns the same as
            // ItemTouchHelper.makeMovementFlags(15, 0).
            int idleFlags = NewsCategoriesSelectView.this.reorderable ? 15 : 0;
            idleFlags |= 0;
            if (NewsCategoriesSelectView.this.reorderable) {
                dragFlags = 15;
            }
            return (idleFlags << 0) | (dragFlags << 16);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getBindingAdapterPosition();
            int toPosition = target.getBindingAdapterPosition();
            if (!NewsCategoriesSelectView.this.reorderable) {
                return false;
            }
            // The backing list is reordered first so later binds read the new order.
            ListItem item = NewsCategoriesSelectView.this.items.remove(fromPosition);
            NewsCategoriesSelectView.this.items.add(toPosition, item);
            NewsCategoriesSelectView.this.adapter.notifyItemMoved(fromPosition, toPosition);
            // Only the first move posts the reorder event, since the flag stays set afterwards.
            if (!NewsCategoriesSelectView.this.orderChanged) {
                NewsCategoriesSelectView.this.orderChanged = true;
                EventBus.post(new NewsFeedCategoriesReorderedEvent());
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }

    public CategoryAdapter adapter;
    public View emptyView;
    public View divider;
    public boolean orderChanged;
    /**
     * Checked on each drag; separate from the XML attribute, which decides whether the drag helper
     * is attached at all.
     */
    public boolean reorderable = true;
    public RecyclerView recyclerView;
    public SelectionListener selectionListener = null;
    public String selectedId;
    public CategorySpanSizeLookup spanLookup;

    public List<ListItem> items = new ArrayList<>();

    public static class ListItem {
        /**
         * Natural chip width in pixels, cached by the span lookup; 0 means not yet measured.
         */
        public int measuredWidth;
        public boolean selected;
        public final String title;
        public boolean enabled;
        public int spanCount;

        public ListItem(String text, boolean selected, boolean enabled) {
            this.title = text;
            this.selected = selected;
            this.enabled = enabled;
        }
    }

    public static class FeedItem extends ListItem {
        public final DiscoverItemBase category;

        public FeedItem(DiscoverItemBase category, boolean selected) {
            // The chip's title is the category's source, and the chip is enabled when the category
            // is visible.
            super(category.getSource(), selected, category.isVisible());
            this.category = category;
        }
    }

    public NewsCategoriesSelectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        FrameLayout.inflate(getContext(), R.layout.news_categories_select, this);

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.emptyView = findViewById(R.id.empty_spinner);
        this.divider = findViewById(R.id.divider);
        PullSpinner view = (PullSpinner) ((ViewGroup) this.emptyView).getChildAt(0);
        OperaThemeManager.setThemeListener(view, new SpinnerThemeListener(this, view));
        view.setArcColor(OperaThemeManager.accentColor);
        view.showStatic(false);
        view.transitionTo(2);
        // items is still empty while the constructor runs, so at this point the spinner is shown
        // and the grid hidden.
        if (this.items.isEmpty()) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        this.spanLookup = new CategorySpanSizeLookup();
        // Six columns, matching the row total the span lookup packs against.
        GridLayoutManager gridLayoutManager = new LayoutDirectionGridLayoutManager(this.recyclerView, 6, 1, 0);
        gridLayoutManager.setSpanSizeLookup(this.spanLookup);
        this.adapter = new CategoryAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // A 1 ms change duration makes a chip's selection change appear at once.
        this.recyclerView.getItemAnimator().setChangeDuration(1L);
        boolean isReorderable = true;
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.NewsCategoriesSelectView);
            // Attribute index 0 turns dragging off when false; if it is absent, dragging stays on.
            if (obtainStyledAttributes.hasValue(0)) {
                isReorderable = obtainStyledAttributes.getBoolean(0, true);
            }
            obtainStyledAttributes.recycle();
        }
        if (isReorderable) {
            new ItemTouchHelper(new DragCallback()).attachToRecyclerView(this.recyclerView);
        }
    }

    /**
     * Returns every feed category in display order, paired with the selected subset in the same
     * order; items that are not FeedItems are skipped.
     */
    public Pair<List<DiscoverItemBase>, List<DiscoverItemBase>> getSelectedCategories() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (ListItem listItem : this.items) {
            if (listItem instanceof FeedItem) {
                FeedItem feedItem = (FeedItem) listItem;
                DiscoverItemBase newsItem2 = feedItem.category;
                arrayList.add(newsItem2);
                if (feedItem.selected) {
                    arrayList2.add(newsItem2);
                }
            }
        }
        return new Pair(arrayList, arrayList2);
    }
}
