/*
 * Drives a horizontal strip of news categories: a RecyclerView bound to CategoryAdapter, plus a
 * settings button. selectPosition either asks the listener to scroll back to the top, when the
 * position is already selected, or switches the listener's current page. selectedPosition is
 * shared state that onBindViewHolder and each holder's updateSelection compare against, and every
 * holder adds itself to viewHolders when it is created. The listener is cast to
 * StartPageNewsController without a check. A listener on the event bus clears the language
 * manager's popup flag when the language popup is dismissed.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.FadingRecyclerView;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.startpage.layout.toolbar.LanguageSwitchPopupDismissEvent;
import com.opera.android.startpage.layout.toolbar.NewsCategoryLangView;
import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import androidx.core.content.ContextCompat;

public class NewsCategoryController {

    public interface Selectable {
        void updateSelection();
    }

    public static interface SelectionListener {
    }

    public final FadingRecyclerView categoryView;
    public final StylingImageView settingsView;
    public final AlternateUrlListener languageManager;
    public final CategoryAdapter categoryAdapter = new CategoryAdapter();

    /**
     * Must be set before selectPosition runs or an unselected item is bound, because both read it
     * through the StartPageNewsController cast.
     */
    public SelectionListener listener;
    public final Set<Selectable> viewHolders = new HashSet<>();

    /**
     * Adapter position of the selected category; it starts at 0 and is compared with binding
     * positions to style items.
     */
    public int selectedPosition;

    public NewsCategoryController(View itemView) {
        new HashSet<>();
        Context context = itemView.getContext();
        categoryView = itemView.findViewById(R.id.news_category_view);
        categoryView.setAdapter(categoryAdapter);
        // Every scroll-state change, whether to idle, dragging or settling, posts a
        // CategoryScrollEvent.
        categoryView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                EventBus.dispatchEvent(new CategoryScrollEvent());
            }
        });
        settingsView = itemView.findViewById(R.id.news_category_settings);

        categoryView.setLayoutManager(new SmoothLinearLayoutManager(categoryView.getContext()));
        languageManager = new AlternateUrlListener(context);
        settingsView.setOnClickListener(new FragmentClickListener(this));
        settingsView.setBackground(ContextCompat.getDrawable(settingsView.getContext(), R.drawable.button_background));

        // Registers the dismiss listener on the main dispatcher so that bus events can reset the
        // popup flag.
        EventBus.registerForStage(new PopupDismissListener(), EventBus.DispatcherHolder.Main);
    }

    public static void selectPosition(NewsCategoryController newsCategoryController, int adapterPosition) {
        // Negative positions, such as RecyclerView's -1 for an unbound holder, are ignored;
        // choosing the category that is already selected scrolls to the top instead of switching
        // pages.
        if (adapterPosition < 0) return;
        if (adapterPosition == newsCategoryController.selectedPosition) {
            ((StartPageNewsController)newsCategoryController.listener).viewModel.requestScrollToTop();
        } else {
            ((StartPageNewsController)newsCategoryController.listener).setCurrentPage(adapterPosition);
        }
    }

    /**
     * Horizontal, non-reversed layout manager whose smooth scrolls use the custom scroller defined
     * below.
     */
    public static class SmoothLinearLayoutManager extends LinearLayoutManager {

        public SmoothLinearLayoutManager(Context context) {
            super(context, RecyclerView.HORIZONTAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller r = new SmoothScroller(recyclerView.getContext());
            r.setTargetPosition(position);
            startSmoothScroll(r);
        }

        public class SmoothScroller extends LinearSmoothScroller {

            public SmoothScroller(Context context) {
                super(context);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                        int snapPreference) {
                // Ignores snapPreference: the delta is the box point from scaleIntWithOffset minus
                // the view's midpoint, so a view spanning 40 to 100 contributes a midpoint of 70.
                int max = StringUtils.scaleIntWithOffset(boxEnd, boxStart, 2, boxStart);
                int child = (viewEnd - viewStart) / 2 + viewStart;
                return max - child;
            }

            @Override
            public int calculateTimeForScrolling(int dx) {
                // Sets a 100 ms floor, so even very short scrolls last at least that long.
                int time = super.calculateTimeForScrolling(dx);
                return Math.max(time, 100);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the outer layout manager, which knows the scroll direction for the
                // target.
                return SmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements Selectable {
        public TextView titleView;
        public NewsCategoryLangView languageView;

        public CategoryViewHolder(View view, boolean withLanguageView) {
            super(view);
            titleView = view.findViewById(R.id.news_category_view);
            // Only holders of view type 1 inflate the language stub, and they share the
            // controller's language manager with it.
            if (withLanguageView) {
                ViewStub languageStub = view.findViewById(R.id.news_category_switch_stub);
                languageView = (NewsCategoryLangView)languageStub.inflate();
                languageView.languageManager = languageManager;
            }
            view.setOnClickListener(new CategoryClickListener(this, NewsCategoryController.this));
            viewHolders.add(this);
        }

        @Override
        public void updateSelection() {
            // -1 means the holder is not bound to an adapter position, so its appearance is left
            // unchanged.
            int position = getBindingAdapterPosition();
            if (position == -1) {
                return;
            }
            boolean isSelected = position == selectedPosition;
            titleView.setSelected(isSelected);
            if (languageView != null) {
                languageView.setClickable(isSelected);
                languageView.setSelected(isSelected);
            }
            // The selected item loses any compound drawable, such as the badge set during binding;
            // unselected items keep what binding set.
            if (isSelected) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
        public List<DiscoverItemBase> categories = Collections.emptyList();

        public final MyersDiff.ItemCallback<DiscoverItemBase> diffCallback = new ItemDiffCallback();

        @Override
        public int getItemViewType(int position) {
            DiscoverItemBase category = categories.get(position);
            AppUtils2.requireNonNull(category);
            CategoryHelper helper = languageManager.helper;
            // The language switch is shown only on the top news category
            boolean showLanguage = helper != null && helper.getEntries().contains(helper.current);
            // Type 1 requires both that the helper's current entry is among its entries and that
            // the key is "topnews"; every other case is type 0.
            return showLanguage && category.getKey().equals("topnews") ? 1 : 0;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = StringUtils.inflateLayout(parent, R.layout.news_category, parent, false);
            // The view type alone decides whether the language view exists, so it must stay in
            // step with getItemViewType.
            return new CategoryViewHolder(view, viewType == 1);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            DiscoverItemBase category = categories.get(position);
            AppUtils2.requireNonNull(category);
            holder.titleView.setText(category.getSource());
            // Selection is decided from the holder's binding position, not from the position
            // argument.
            int adapterPosition = holder.getBindingAdapterPosition();
            boolean isSelected = adapterPosition == selectedPosition;
            holder.titleView.setSelected(isSelected);
            if (holder.languageView != null) {
                holder.languageView.setClickable(isSelected);
                holder.languageView.setSelected(isSelected);
            }
            NewsCategoryLangView languageView = holder.languageView;
            if (languageView != null && languageView.languageManager != null) {
                CategoryHelper helper = languageView.languageManager.helper;
                KeyValue keyValue = helper != null ? helper.current : null;
                // The icon is rebuilt only when the helper's current value differs from the one
                // already shown, using a null-safe comparison.
                if (!AppUtils2.equalsNullSafe(languageView.keyValue, keyValue)) {
                    languageView.keyValue = keyValue;
                    Drawable languageDrawable = DrawableUtils.getLanguageDrawable(
                        languageView.iconView.getContext(), languageView.keyValue.language);
                    languageView.iconView.setImageDrawable(languageDrawable);
                    languageView.iconView.setVisibility(View.VISIBLE);
                }
            }
            Drawable indicatorDrawable = null;
            // An unselected category gets a trailing badge when the cookie helper reports a cookie
            // for the key at the same index in the listener's own categories list; an index past
            // that list, or a null helper, gives no badge.
            if (!isSelected) {
                StartPageNewsController spnc = (StartPageNewsController)listener;
                List<DiscoverItemBase> categories = spnc.categories;
                DiscoverItemBase newsItem2 = categories.size() > adapterPosition ?
                    categories.get(adapterPosition) : null;
                CookieSyncHelper cookieSyncHelper = AppContext.getNewsFacade().getCookieSyncHelper();
                boolean hasCookie = newsItem2 != null &&
                    cookieSyncHelper != null &&
                    cookieSyncHelper.hasCookie(newsItem2.getKey());
                if (hasCookie) {
                    indicatorDrawable = ContextCompat.getDrawable(holder.titleView.getContext(), R.drawable.category_badge);
                }
            }
            // Always reassigned, so a recycled holder does not keep a badge from an earlier
            // binding.
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, indicatorDrawable, null);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    /**
     * Items match by equals and contents match by isSameFeed; when the feeds match but sourceInfo
     * differs, the payload "languageRegion" marks a partial change, and otherwise the payload is
     * null.
     */
    public static class ItemDiffCallback extends MyersDiff.ItemCallback<DiscoverItemBase> {
        @Override
        public boolean areItemsTheSame(DiscoverItemBase oldItem, DiscoverItemBase newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(DiscoverItemBase oldItem, DiscoverItemBase newItem) {
            return oldItem.isSameFeed(newItem);
        }

        @Override
        public Object getChangePayload(DiscoverItemBase oldItem, DiscoverItemBase newItem) {
            return oldItem.isSameFeed(newItem) &&
                   !oldItem.sourceInfo.equals(newItem.sourceInfo) ? "languageRegion" : null;
        }
    }

    public class PopupDismissListener {

        @RuntimeMethodAnnotation
        public void onLanguageSwitchDismissed(LanguageSwitchPopupDismissEvent event) {
            AlternateUrlListener manager = languageManager;
            if (manager.popupShowing) {
                manager.popupShowing = false;
            }
        }
    }
}
