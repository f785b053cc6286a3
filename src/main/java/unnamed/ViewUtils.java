/*
 * Static helpers for Android views: walking view trees, hit tests and coordinate conversion,
 * showing and hiding the keyboard with a deferral while the window lacks focus, styling text like
 * a platform toast, link text whose span highlights while pressed, counting lines at another
 * width, and drawing a view into a bitmap. Two kinds of shared static state exist. The toast
 * metrics are measured once per process and then reused. A single pending focus action is held,
 * and each keyboard call replaces it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.IBinder;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.OperaMainActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import androidx.core.content.ContextCompat;

public class ViewUtils {
    /**
     * Cached toast metrics; a non-null toastOffset marks them as loaded, and initToastMetrics
     * fills all three.
     */
    public static Point toastOffset;
    public static Typeface toastTypeface;
    public static float toastTextSize;
    /**
     * Only one deferred keyboard action is held; each show or hide call clears it first, so a
     * newer request drops an older one.
     */
    public static Runnable pendingFocusAction;

    public interface Consumer<V> {
        void accept(V v);
    }

    /**
     * A clickable span whose background shows highlightColor while highlighted is set, and whose
     * text is always drawn in textColor; LinkMovementHandler flips highlighted as the finger
     * moves.
     */
    public static abstract class HighlightClickableSpan extends ClickableSpan {
        public final int highlightColor;
        public boolean highlighted;
        public final int textColor;

        public HighlightClickableSpan(int textColor, int highlightColor) {
            this.textColor = textColor;
            this.highlightColor = highlightColor;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // A bgColor of 0 is fully transparent, so a link that is not pressed has no
            // background.
            textPaint.bgColor = this.highlighted ? this.highlightColor : 0;
            textPaint.setColor(this.textColor);
        }
    }

    /**
     * A movement method that tracks the span under the finger: it highlights the span on down and
     * move, clicks it on up, and clears the highlight once the finger leaves it.
     */
    public static class LinkMovementHandler extends LinkMovementMethod {
        public static ViewUtils.LinkMovementHandler sInstance;
        public ViewUtils.HighlightClickableSpan activeSpan;

        public final void setActiveSpan(TextView textView, ViewUtils.HighlightClickableSpan highlightClickableSpan) {
            ViewUtils.HighlightClickableSpan current = this.activeSpan;
            // It acts only on a change, so repeated move events over the same span do not cause
            // redraws; invalidate makes the new bgColor visible.
            if (highlightClickableSpan != current) {
                textView.invalidate();
                ViewUtils.HighlightClickableSpan previous = this.activeSpan;
                if (previous != null) {
                    previous.highlighted = false;
                }
                this.activeSpan = highlightClickableSpan;
                if (highlightClickableSpan != null) {
                    highlightClickableSpan.highlighted = true;
                }
            }
        }

        @Override
        public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                // Converts the touch point to text coordinates: subtract the padding, then add the
                // scroll. For example, x 120 with left padding 16 and scrollX 0 gives 104.
                int x = ((int) event.getX()) - textView.getTotalPaddingLeft();
                int y = ((int) event.getY()) - textView.getTotalPaddingTop();
                int scrollX = x + textView.getScrollX();
                int scrollY = y + textView.getScrollY();
                ViewUtils.HighlightClickableSpan[] spans;
                // Points above or below the view, or beside a line's text, hit nothing; without
                // the line bounds check, getOffsetForHorizontal would snap to the nearest
                // character, and a tap in blank space would trigger the span at the end of the
                // line.
                if (scrollY >= 0 && scrollY < textView.getHeight()) {
                    Layout layout = textView.getLayout();
                    int lineForVertical = layout.getLineForVertical(scrollY);
                    int lineLeft = (int) layout.getLineLeft(lineForVertical);
                    int lineRight = (int) layout.getLineRight(lineForVertical);
                    if (scrollX >= lineLeft && scrollX <= lineRight) {
                        int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, scrollX);
                        // A zero-length range returns the spans covering that offset; the first
                        // one found is used.
                        spans = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ViewUtils.HighlightClickableSpan.class);
                    } else {
                        spans = null;
                    }
                } else {
                    spans = null;
                }
                // The event is consumed only over a span; other actions, such as cancel, return
                // false and leave any highlight as it is.
                if (spans == null || spans.length == 0) {
                    setActiveSpan(textView, null);
                } else {
                    setActiveSpan(textView, spans[0]);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        spans[0].onClick(textView);
                        setActiveSpan(textView, null);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    public interface LayoutListener {
        void onLayout();
    }

    /**
     * The row fields start at Integer.MIN_VALUE as markers for no row; matches is true only once
     * hasPosition has been set and both rows are equal.
     */
    public static class ScrollState {
        public int firstVisibleRow;
        public boolean hasPosition;
        public int lastVisibleRow;
        public int offset;
        public int top;

        public ScrollState() {
            this.firstVisibleRow = Integer.MIN_VALUE;
            this.lastVisibleRow = Integer.MIN_VALUE;
        }

        public boolean matches(int first, int last) {
            return this.hasPosition && first == this.firstVisibleRow && last == this.lastVisibleRow;
        }
    }

    /**
     * Depth-first and pre-order: the view itself first, then each child subtree in index order;
     * isAssignableFrom also accepts subclasses of clazz.
     */
    public static <V> void forEachViewOfType(View view, Class<V> clazz, Consumer<V> consumer) {
        if (clazz.isAssignableFrom(view.getClass())) {
            consumer.accept((V)view);
        }
        if (view instanceof ViewGroup) {
            final int childCount = ((ViewGroup)view).getChildCount();
            for (int i = 0; i < childCount; ++i) {
                forEachViewOfType(((ViewGroup)view).getChildAt(i), clazz, consumer);
            }
        }
    }

    public static void updateResourcesConfiguration(final Resources resources, final Configuration configuration) {
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * x and y are in the parent's coordinates, and all four edges count as inside.
     */
    public static boolean containsPoint(final View view, final float x, final float y) {
        return view.getLeft() <= x && view.getRight() >= x && view.getTop() <= y && view.getBottom() >= y;
    }

    /** Whether the screen point (raw touch coordinates) lies on the shown view, a child of root. */
    public static boolean containsPoint(final View view, final View root, final int x, final int y) {
        // A view in another window (a different root) never matches; below, the right and bottom
        // edges are exclusive.
        if (!view.isShown() || view.getRootView() != root.getRootView()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    /**
     * Shifts x and y from ancestor coordinates into the view's parent coordinates by subtracting
     * each intermediate parent's position, ignoring scroll. For example, x 50 with one parent at
     * left 10 becomes 40. The ancestor must be in the view's parent chain.
     */
    public static boolean containsPointInAncestor(final View view, final ViewGroup ancestor, float x, float y) {
        ViewGroup parent;
        for (parent = (ViewGroup)view.getParent(); parent != ancestor; parent = (ViewGroup)parent.getParent()) {
            x -= parent.getLeft();
            y -= parent.getTop();
        }
        return containsPoint(view, x, y);
    }

    public static final Navigable createCoroutineScope(final CoroutineContext coroutineContext) {
        CoroutineContext scopeContext = coroutineContext;
        // A context that already holds a Job is used as is; otherwise an EmptyJob is added first.
        if (coroutineContext.get(Job.Key) == null) {
            scopeContext = coroutineContext.plus(new EmptyJob(null));
        }
        return new ContextScopeHolder(scopeContext);
    }

    /** A scope on the main thread whose jobs fail alone (a supervisor job). */
    public static final kotlinx.coroutines.CoroutineScope createMainScope() {
        return kotlinx.coroutines.CoroutineScopeKt.MainScope();
    }

    public static void runOnGlobalLayout(final View view, final LayoutListener layoutListener) {
        // The listener removes itself after its first call.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(layoutListener, view));
    }

    @SuppressLint("ShowToast")
    public static void initToastMetrics(final Context context) {
        // Metrics are measured only once; later calls return at once, even when given another
        // context.
        if (ViewUtils.toastOffset != null) {
            return;
        }
        // The toast is not shown here; it only supplies the default offsets and its view.
        final Toast text = Toast.makeText(context, (CharSequence)"", Toast.LENGTH_SHORT);
        final Point toastOffset = new Point();
        toastOffset.x = text.getXOffset();
        toastOffset.y = text.getYOffset();
        ViewUtils.toastOffset = toastOffset;
        // This size from the dimen resource stays in place when the toast has no view or no
        // TextView.
        ViewUtils.toastTextSize = context.getResources().getDimensionPixelSize(com.opera.mini.pro.R.dimen.toast_text_size);
        final View view = text.getView();
        if (view != null) {
            // Only the first TextView in tree order sets the size and typeface; the AtomicBoolean
            // serves as a flag the anonymous class can change.
            final AtomicBoolean loaded = new AtomicBoolean();
            forEachViewOfType(view, TextView.class, new Consumer<TextView>() {
                @Override
                public void accept(final TextView textView) {
                    if (!loaded.get()) {
                        loaded.set(true);
                        ViewUtils.toastTextSize = textView.getTextSize();
                        ViewUtils.toastTypeface = textView.getTypeface();
                    }
                }
            });
        }
    }

    public static final <R> Object executeWithContinuation(final TwoArgFunction<? super Navigable, ? super Continuation<? super R>, ?> twoArgFunction, final Continuation<? super R> continuation) {
        // The block runs at once in a scope over the caller's context; its result (or the
        // suspension marker) is passed straight back.
        return twoArgFunction.invoke(new ContextScopeHolder(continuation.getContext()), continuation);
    }

    // Keeps the action for later while the main activity's window has no focus
    public static boolean deferUntilWindowFocus(final View view, final Runnable pendingFocusAction) {
        // A return of true tells the caller to stop; in any other context, or with focus, the
        // result is false and the caller acts now.
        if (!view.hasWindowFocus() && view.getContext() instanceof OperaMainActivity) {
            ViewUtils.pendingFocusAction = pendingFocusAction;
            return true;
        }
        return false;
    }

    /**
     * Finds the first view, depth-first, whose vertical scroll bar is enabled, turns it off and
     * returns it, or returns null if there is none; the search stops there, so later views keep
     * their bars.
     */
    public static View disableVerticalScrollBar(final View view) {
        if (view.isVerticalScrollBarEnabled()) {
            view.setVerticalScrollBarEnabled(false);
            return view;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup)view;
            for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
                final View disableVerticalScrollBar = disableVerticalScrollBar(viewGroup.getChildAt(i));
                if (disableVerticalScrollBar != null) {
                    return disableVerticalScrollBar;
                }
            }
        }
        return null;
    }

    public static int dpToPx(final float dp, final Resources resources) {
        // The cast truncates: for example, 8dp at density 2.75 gives 22.0, then 22, and 7dp at 1.5
        // gives 10.5, then 10.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int findPositionByItemId(final RecyclerView.Adapter<?> adapter, final long itemId) {
        // Linear scan that returns the first matching position, or -1 when no item has that id.
        for (int i = 0; i < adapter.getItemCount(); ++i) {
            if (adapter.getItemId(i) == itemId) {
                return i;
            }
        }
        return -1;
    }

    public static int getColorForState2(final Context context, final int colorRes, final int[] stateSet) {
        // Color 0 is returned when no entry of the list matches stateSet.
        return ContextCompat.getColorStateList(context, colorRes).getColorForState(stateSet, 0);
    }

    public static ColorStateList getColorStateListOrDefaultColor(final TypedArray typedArray, final int index, final int defaultColor) {
        // A missing attribute gives null, which is replaced by a one-color list of defaultColor.
        final ColorStateList colorStateList = typedArray.getColorStateList(index);
        if (colorStateList != null) {
            return colorStateList;
        }
        return ColorStateList.valueOf(defaultColor);
    }

    public static ColorStateList getColorStateListOrDefault(final TypedArray typedArray, final int index, final ColorStateList list) {
        final ColorStateList colorStateList = typedArray.getColorStateList(index);
        if (colorStateList != null) {
            return colorStateList;
        }
        return list;
    }

    /**
     * Adds the view's own offset and, for each parent below the ancestor, its position minus its
     * scroll, giving the view's top-left in the ancestor's content coordinates. For example, top
     * 20 inside a parent at top 100 with scrollY 30 gives y 90. The ancestor must be in the parent
     * chain.
     */
    public static Point getLocationRelativeTo(final View view, final ViewGroup ancestor) {
        final Point point = new Point();
        ViewGroup parent = (ViewGroup)view.getParent();
        point.x += view.getLeft();
        point.y += view.getTop();
        while (parent != ancestor) {
            point.x += parent.getLeft() - parent.getScrollX();
            point.y += parent.getTop() - parent.getScrollY();
            parent = (ViewGroup)parent.getParent();
        }
        return point;
    }

    public static Rect getBoundsInWindow(final View view) {
        final int[] array = new int[2];
        // Gives bounds relative to the window; getBoundsOnScreen does the same in screen
        // coordinates, and in both, right and bottom follow Rect's exclusive convention.
        view.getLocationInWindow(array);
        return new Rect(array[0], array[1], array[0] + view.getWidth(), array[1] + view.getHeight());
    }

    public static Rect getBoundsOnScreen(final View view) {
        final int[] array = new int[2];
        view.getLocationOnScreen(array);
        return new Rect(array[0], array[1], array[0] + view.getWidth(), array[1] + view.getHeight());
    }

    public static void hideKeyboard(final Activity activity) {
        hideKeyboardForWindow(activity.getWindow());
    }

    public static void hideKeyboardForView(final View view) {
        // Clears any older deferred action so that a stale show or hide is dropped.
        ViewUtils.pendingFocusAction = null;
        // When the call is deferred, the Runnable calls this method again, which checks focus
        // anew.
        if (deferUntilWindowFocus(view, new Runnable() {
            @Override
            public void run() {
                hideKeyboardForView(view);
            }
        })) {
            return;
        }
        final IBinder windowToken = view.getWindowToken();
        // A detached view has no window token, and then nothing is hidden.
        if (windowToken != null) {
            ((InputMethodManager)view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void hideKeyboardForWindow(final Window window) {
        hideKeyboardForView(window.getDecorView());
    }

    public static View inflateView(final ViewGroup parent, final int layoutRes, final int themeRes) {
        Context themedContext;
        final Context context = themedContext = parent.getContext();
        // A themeRes of 0 keeps the parent's context; with attachToRoot false the view comes back
        // unattached but gets LayoutParams built by parent.
        if (themeRes != 0) {
            themedContext = new ContextThemeWrapper(context, themeRes);
        }
        return LayoutInflater.from(themedContext).inflate(layoutRes, parent, false);
    }

    public static boolean isRtl(final View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isInLayout(final View view) {
        return view.isInLayout();
    }

    public static boolean isVisibleInHierarchy(final View view) {
        // Walks up the parents and returns true at the first parent that is not a View, such as
        // the view root.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        final ViewParent parent = view.getParent();
        return !(parent instanceof View) || isVisibleInHierarchy((View)parent);
    }

    public static int countLinesForWidth(final TextView textView, final int width) {
        final Layout layout = textView.getLayout();
        final TextPaint paint = textView.getPaint();
        // Lays the text out again at another width and counts the lines. The view's horizontal
        // padding (measured width minus layout width) is subtracted first, so width 300 with 32 of
        // padding lays out at 268. The TextView must already have a layout.
        final int horizontalPadding = textView.getMeasuredWidth() - layout.getWidth();
        final CharSequence text = layout.getText();
        final int layoutWidth = width - horizontalPadding;
        final Layout.Alignment normalAlignment = Layout.Alignment.ALIGN_NORMAL;
        final Layout.Alignment alignment = layout.getAlignment();
        final float spacingAdd = layout.getSpacingAdd();
        final float spacingMultiplier = layout.getSpacingMultiplier();
        final Boolean includePad = Boolean.TRUE;
        final int sdk_INT = Build.VERSION.SDK_INT;
        DynamicLayout build;
        // API 28 and later use the Builder; older versions pass the same values to the
        // constructor.
        if (sdk_INT >= 28) {
            final DynamicLayout.Builder obtain = DynamicLayout.Builder.obtain(text, paint, layoutWidth);
            obtain.setLineSpacing(spacingAdd, spacingMultiplier);
            obtain.setAlignment(alignment);
            if (includePad != null) {
                obtain.setIncludePad(true);
            }
            build = obtain.build();
        }
        else {
            build = new DynamicLayout(text, paint, layoutWidth, alignment, spacingMultiplier, spacingAdd, true);
        }
        return build.getLineCount();
    }

    public static SpannableStringBuilder setLinkText(final TextView textView, final HighlightClickableSpan highlightClickableSpan, final String placeholder, final int textRes, final int linkTextRes) {
        final Resources resources = textView.getResources();
        final String string = resources.getString(textRes);
        final String linkText = resources.getString(linkTextRes);
        // The textRes string must contain the placeholder. For example, "Read %s" with placeholder
        // "%s" and link "terms" puts the span over 5 to 10.
        final int lastIndex = string.lastIndexOf(placeholder);
        final String replace = string.replace(placeholder, linkText);
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder((CharSequence)replace);
        // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        spannableStringBuilder.setSpan((Object)highlightClickableSpan, lastIndex, linkText.length() + lastIndex, 17);
        textView.setText((CharSequence)spannableStringBuilder, TextView.BufferType.SPANNABLE);
        // Each call installs a new handler, so highlight state is kept per text view.
        textView.setMovementMethod(new LinkMovementHandler());
        return spannableStringBuilder;
    }

    public static void applyToastTextStyle(final TextView textView) {
        final Context context = textView.getContext();
        initToastMetrics(context);
        final float toastTextSize = ViewUtils.toastTextSize;
        initToastMetrics(context);
        final Typeface toastTypeface = ViewUtils.toastTypeface;
        // The size is applied in pixels because toastTextSize is stored in pixels; the typeface is
        // left unchanged when none was found.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toastTextSize);
        if (toastTypeface != null) {
            textView.setTypeface(toastTypeface);
        }
    }

    public static void setMargins(final View view, final int left, final int top, final int right, final int bottom) {
        // Only views with margin params are touched, and setLayoutParams runs only when a margin
        // differs.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            if (marginLayoutParams.leftMargin != left || marginLayoutParams.topMargin != top || marginLayoutParams.rightMargin != right || marginLayoutParams.bottomMargin != bottom) {
                marginLayoutParams.setMargins(left, top, right, bottom);
                view.setLayoutParams((ViewGroup.LayoutParams)marginLayoutParams);
            }
        }
    }

    public static void showKeyboard(final Context context, final View view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        ViewUtils.pendingFocusAction = null;
        if (deferUntilWindowFocus(view, new Runnable() {
            @Override
            public void run() {
                showKeyboard(context, view);
            }
        })) {
            return;
        }
        // The view takes focus before the soft input is requested for it.
        view.requestFocus();
        ((InputMethodManager)context.getSystemService("input_method")).showSoftInput(view, 0);
    }

    public static void showKeyboardFor(final View view) {
        showKeyboard(view.getContext(), view);
    }

    /** Draws the view from offsetY down (maxHeight -1: to its bottom) and hands the picture on; null without a size. */
    public static void captureView(View view, int offsetY, int maxHeight, com.opera.android.browser.Browser.ResultCallback callback) {
        // For example, height 1000, offsetY 200 and maxHeight 500 give 500 rows, while maxHeight
        // -1 gives 800.
        int height = view.getHeight() - offsetY;
        if (maxHeight >= 0) {
            height = Math.min(height, maxHeight);
        }
        android.graphics.Bitmap bitmap = view.getWidth() > 0 && height > 0
                ? BitmapUtils.createBitmap(view.getWidth(), height, android.graphics.Bitmap.Config.ARGB_8888) : null;
        // The callback receives null when either side is 0 or less, or when createBitmap returns
        // null.
        if (bitmap == null) {
            callback.onResult(null);
            return;
        }
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // Shifts drawing up by offsetY so that row offsetY lands at the top of the bitmap.
        canvas.translate(0, -offsetY);
        view.draw(canvas);
        BitmapAllocator allocation = new BitmapAllocator(bitmap, "view");
        CachedBitmap cachedBitmap = CachedBitmap.wrap(allocation);
        // References are released in this order: the allocation once it is wrapped, and the
        // wrapper once the callback has returned.
        allocation.release();
        callback.onResult(cachedBitmap);
        cachedBitmap.release();
    }
}
