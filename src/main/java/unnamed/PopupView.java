/*
 * Shows a content view positioned against an anchor rectangle, with an optional top decor and
 * bottom decor drawn on the side facing the anchor. setContentLayout must run first: it inflates
 * the content and decors and turns their layout params into margin and offset fields. An anchor
 * provider fills anchorRect and requests layout whenever the rectangle changes. onMeasure converts
 * the anchor into local coordinates, picks a Placement, computes contentRect and measures the
 * children, and onLayout places them from that state. attach and dismiss add and remove the view,
 * optionally through a separate panel window and with reveal and hide animations.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.opera.mini.pro.R;

public class PopupView extends ViewGroup implements Cancelable {

    /**
     * Rectangles are in screen coordinates; onMeasure subtracts this view's own screen position.
     */
    public interface AnchorRectProvider {
        Rect getAnchorRect();
    }

    public interface KeyEventListener {
        boolean onKeyEvent(KeyEvent event);
    }

    public interface OnShowListener {
        void onShow(PopupView popupView);
    }

    public interface OnDismissListener {
        void onDismiss(PopupView popupView);
    }

    public interface OnCancelListener {
        void onCancel(PopupView popupView);
    }

    public View contentView;
    public View topDecor;
    public View bottomDecor;
    /**
     * Copied from the content's popupMargin and kept free on both sides of the usable width.
     */
    public int horizontalMargin = 0;
    /**
     * Set by onMeasure: topDecor for ABOVE, bottomDecor for BELOW, null for NONE.
     */
    public View activeDecor;

    /**
     * computeHorizontal checks only the LEFT and RIGHT bits; anything else centers the content on
     * the anchor.
     */
    public int gravity;

    /**
     * When non-null, it is used as is, with no check that it fits.
     */
    public Placement preferredPlacement;
    /**
     * Passed as clipToScreen: true trims a rect that runs past the edge, false shifts it back
     * inside while keeping its height.
     */
    public boolean allowOverflow = true;
    /**
     * Treated like having a decor on either side, which moves the rect past the anchor's height.
     */
    public boolean fixedAnchor = false;

    public final Rect anchorRect = new Rect();
    public Placement placement = Placement.NONE;
    /**
     * Final content rect in padding-free local coordinates, written by onMeasure and read by
     * onLayout and computeCorner.
     */
    public Rect contentRect = new Rect();
    public PopupLayoutState layoutState = new PopupLayoutState();
    public AnchorRectProvider anchorRectProvider;

    /**
     * offsetX and offsetY shift the finished rect; the other four are resolved in setContentLayout
     * and set how far the decor overlaps the content and how close it may come to the content's
     * sides.
     */
    public int offsetX;
    public int offsetY;
    public int offsetLeft;
    public int offsetRight;
    public int offsetTop;
    public int offsetBottom;

    public boolean animationEnabled;
    public boolean decorVisible = true;
    public Animator animator;

    public OnShowListener showListener;
    public OnDismissListener dismissListener;
    public OnCancelListener cancelListener;

    public Callback hostCallback;

    /**
     * Set by attach when animating, and consumed by the next onMeasure to start the reveal.
     */
    public boolean pendingEnter;
    public boolean showing;

    /**
     * When set, attach hosts the popup in its own panel window tied to this token.
     */
    public IBinder windowToken;
    public ViewGroup windowHost;
    public KeyEventListener keyListener;
    private ViewTreeObserver.OnGlobalLayoutListener anchorLayoutListener;

    /**
     * A field left at Integer.MAX_VALUE means the attribute was absent; resolveDimension replaces
     * it later.
     */
    public static class PopupLayoutParams extends ViewGroup.LayoutParams {

        public int popupMargin;
        public int contentLayoutRes;
        public int arrowLayoutRes;

        public boolean overlapAnchor;

        public int maxWidth = Integer.MAX_VALUE;
        public int maxHeight = Integer.MAX_VALUE;

        public int maxOffsetX = Integer.MAX_VALUE;
        public int maxOffsetY = Integer.MAX_VALUE;

        public PopupLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.Popup_LayoutParams);
            // Each index selects one attribute of the styleable array; an absent attribute keeps
            // the given default.
            popupMargin = a.getDimensionPixelSize(7, 0);

            contentLayoutRes = a.getResourceId(6, 0);
            arrowLayoutRes = a.getResourceId(0, 0);

            maxWidth = a.getDimensionPixelSize(3, Integer.MAX_VALUE);
            maxHeight = a.getDimensionPixelSize(5, Integer.MAX_VALUE);

            maxOffsetX = a.getDimensionPixelSize(4, Integer.MAX_VALUE);
            maxOffsetY = a.getDimensionPixelSize(1, Integer.MAX_VALUE);

            overlapAnchor = a.getBoolean(2, false);

            // Recycled only after every read, since the array cannot be read afterwards.
            a.recycle();
        }
    }

    /**
     * Per-measure scratch state that also reads the outer view's decors, gravity, offsets and
     * contentRect; bounds is the anchor in local coordinates, clamped to the area.
     */
    public class PopupLayoutState {
        public Rect bounds = new Rect();
        public int contentWidth;
        public int contentHeight;
        public int width;
        public int height;
        public int topDecorHeight;
        public int bottomDecorHeight;

        /**
         * Compares how far each content edge lies from the matching anchor edge; for example,
         * anchor 100..200 and content 90..300 give 100 >= 10, so the left side is nearer. Ties
         * pick left and top.
         */
        public MenuAnimations.Corner computeCorner() {
            boolean nearLeft = Math.abs(contentRect.right - bounds.right) >= Math.abs(bounds.left - contentRect.left);
            boolean nearTop = Math.abs(contentRect.bottom - bounds.bottom) >= Math.abs(bounds.top - contentRect.top);

            if (nearTop) {
                return nearLeft ? MenuAnimations.Corner.TopLeft : MenuAnimations.Corner.TopRight;
            } else {
                return nearLeft ? MenuAnimations.Corner.BottomLeft : MenuAnimations.Corner.BottomRight;
            }
        }

        /**
         * Compares the bare content height, with no decor, against the anchor's height.
         */
        public boolean fitsInside() {
            return getPlacementHeight(Placement.NONE) <= bounds.height();
        }

        /**
         * The y at which a BELOW rect ends, growing upward: the anchor top when the rect is
         * shifted up past the anchor, otherwise the anchor bottom.
         */
        public int spaceBelow() {
            return (bottomDecor != null || fixedAnchor) ? bounds.top : bounds.bottom;
        }

        /**
         * Distance from the start of an ABOVE rect to the area's bottom: from the anchor bottom
         * when shifted past the anchor, else from the anchor top.
         */
        public int spaceAbove() {
            return height - ((topDecor != null || fixedAnchor) ? bounds.bottom : bounds.top);
        }

        /**
         * Decor height is added minus its overlap with the content; for example, content 200,
         * topDecor 30 and offsetTop 10 give 220 for ABOVE.
         */
        public int getPlacementHeight(Placement placement) {
            switch (placement) {
                case NONE:
                    return contentHeight;
                case ABOVE:
                    return contentHeight + topDecorHeight - offsetTop;
                case BELOW:
                    return contentHeight + bottomDecorHeight - offsetBottom;
                default:
                    throw new IllegalArgumentException(placement + " is not supported");
            }
        }

        /**
         * Example: anchor 400..450, height 220, bottomDecor present, no padding give bottom 450
         * and top 230, then a shift of -50 to 180..400. A negative top is either clipped to 0 or
         * shifted down.
         */
        public Rect getBelowRect(boolean clipToScreen, Placement placement, Rect contentPadding) {
            final Rect rect = new Rect();
            computeHorizontal(rect, contentPadding);
            rect.bottom = bounds.bottom + contentPadding.bottom;
            rect.top = rect.bottom - getPlacementHeight(placement);

            if (bottomDecor != null || fixedAnchor) {
                rect.offset(0, -bounds.height());
            }

            if (rect.top < 0) {
                if (clipToScreen) {
                    rect.top = 0;
                } else {
                    rect.offset(0, -rect.top);
                }
            }
            return rect;
        }

        /**
         * Mirror of getBelowRect: starts at the anchor top, grows downward, and is held to the
         * area height by clipping or by shifting up.
         */
        public Rect getAboveRect(boolean clipToScreen, Placement placement, Rect contentPadding) {
            final Rect rect = new Rect();
            computeHorizontal(rect, contentPadding);
            rect.top = bounds.top - contentPadding.top;
            rect.bottom = rect.top + getPlacementHeight(placement);

            if (topDecor != null || fixedAnchor) {
                rect.offset(0, bounds.height());
            }
            if (rect.bottom > height) {
                if (clipToScreen) {
                    rect.bottom = height;
                } else {
                    rect.offset(0, height - rect.bottom);
                }
            }
            return rect;
        }

        /**
         * A narrower content is aligned by gravity and then pushed inside margin..margin+width.
         * For example, margin 16, width 300, content 200, LEFT and anchor left 5 give 5..205,
         * shifted to 16..216. A content as wide as the area or wider simply spans it.
         */
        public final void computeHorizontal(Rect out, Rect contentPadding) {
            if (contentWidth < width) {
                int left;
                int right;
                if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                    left = bounds.left - contentPadding.left;
                } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                    left = bounds.right - contentWidth + contentPadding.right;
                } else {
                    left = StringUtils.alignOffset(bounds.width(), contentWidth, 2, bounds.left);
                }
                right = left + contentWidth;
                out.left = left;
                out.right = right;
                if (left < horizontalMargin) {
                    out.offset(horizontalMargin - left, 0);
                } else if (right > horizontalMargin + width) {
                    out.offset((horizontalMargin + width) - right, 0);
                }
            } else {
                out.left = horizontalMargin;
                out.right = out.left + width;
            }
        }
    }

    /**
     * Example: an absent attribute (MAX_VALUE) with overlapAnchor set takes the content padding,
     * say 12; without overlapAnchor it becomes 0; explicit values pass through unchanged.
     */
    public final int resolveDimension(int scale, int frameworkScale, boolean isSpecified) {
        if (scale == Integer.MAX_VALUE) {
            scale = isSpecified ? frameworkScale : 0;
        }
        return scale;
    }

    /**
     * A zero resource yields no decor. The view is inflated against this parent for its layout
     * params, inserted at index 1 after the content, and hidden until updateDecorVisibility runs.
     */
    public final View inflateDecor(int layoutRes) {
        if (layoutRes != 0) {
            View inflated = LayoutInflater.from(getContext())
                    .inflate(layoutRes, this, false);
            addView(inflated, 1);
            inflated.setVisibility(View.INVISIBLE);
            return inflated;
        } else {
            return null;
        }
    }

    /**
     * Hook called at the end of setContentLayout, after the offsets are resolved.
     */
    public void onContentInflated() {
    }

    @Override
    public void attach(ViewGroup parent, Callback callback) {
        // Repeated attach calls while showing are ignored.
        if (showing) {
            return;
        }

        showing = true;

        hostCallback = callback;
        // A hide animation still running from an earlier dismiss is cancelled before showing
        // again.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        setClickable(true);
        // With animation, the view stays invisible until onMeasure starts the reveal.
        pendingEnter = animationEnabled;
        if (pendingEnter) {
            setVisibility(View.INVISIBLE);
            decorVisible = true;
            contentView.setVisibility(View.VISIBLE);
            updateDecorVisibility();
        }

        PopupTracker.getInstance().setAttached(this, true);
        // With a window token, the popup goes into a full-screen translucent panel window instead
        // of the given parent.
        if (windowToken != null) {
            windowHost = new KeyEventFrameLayout(this, getContext());
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.format = PixelFormat.TRANSLUCENT;
            params.token = windowToken;
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .addView(windowHost, params);
            parent = windowHost;
        }

        parent.addView(this);

        // The listener runs after the view has been added.
        if (showListener != null) {
            showListener.onShow(this);
        }
    }

    /**
     * The dismiss listener runs before state is cleared, so it still sees showing as true.
     * hostCallback must be set here.
     */
    public void dismiss() {
        // Makes dismiss a no-op when the popup is not showing.
        if (!showing) {
            return;
        }

        final OnDismissListener dl = dismissListener;
        if (dl != null) {
            dl.onDismiss(this);
        }

        showing = false;
        pendingEnter = false;
        PopupTracker.getInstance().setAttached(this, false);
        // The host is notified at once, before any hide animation runs.
        hostCallback.onAnimationEnd(this);

        hostCallback = null;

        if (!animationEnabled) {
            removeFromParent();
        } else {
            // Decors hide and clicks stop during the hide animation; removal waits for the
            // animation's end.
            if (topDecor != null) {
                topDecor.setVisibility(INVISIBLE);
            }
            if (bottomDecor != null) {
                bottomDecor.setVisibility(INVISIBLE);
            }
            setClickable(false);
            animator = MenuAnimations.createHide(contentView,
                    layoutState.computeCorner()
            );
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A view that has already left its window needs no removal.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                            !PopupView.this.isAttachedToWindow()) {
                        // view was probably detached, no need to remove later
                        return;
                    }

                    // Decors are restored so that the next show starts from visible views.
                    if (topDecor != null) {
                        topDecor.setVisibility(VISIBLE);
                    }
                    if (bottomDecor != null) {
                        bottomDecor.setVisibility(VISIBLE);
                    }
                    animator = null;
                    removeFromParent();
                }
            });
            animator.start();
        }
    }

    /**
     * The global layout listener is unregistered here, before the view leaves its window.
     */
    public final void removeFromParent() {
        // Clearing the provider also makes any global layout listener still registered remove
        // itself on its next callback.
        ViewParent viewParent = getParent();
        anchorRectProvider = null;
        if (anchorLayoutListener != null) {
            getViewTreeObserver().removeGlobalOnLayoutListener(anchorLayoutListener);
            anchorLayoutListener = null;
        }
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(PopupView.this);
            // The panel window is removed only when the popup had a parent.
            if (windowHost != null) {
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                        .removeView(windowHost);
                windowHost = null;
            }
        }
    }

    /**
     * Must run before attach or measuring, since both use contentView without a null check. The
     * cast works because inflating with this view as root goes through generateLayoutParams, which
     * returns PopupLayoutParams.
     */
    public void setContentLayout(int layoutRes) {
        contentView = LayoutInflater.from(getContext())
                .inflate(layoutRes, this, false);
        if (contentView.getBackground() == null) {
            contentView.setBackgroundResource(R.drawable.hint_popup_inset);
        }
        addView(contentView, 0);
        final PopupLayoutParams lp =
                (PopupLayoutParams) contentView.getLayoutParams();
        horizontalMargin = lp.popupMargin;
        topDecor = inflateDecor(lp.contentLayoutRes);
        bottomDecor = inflateDecor(lp.arrowLayoutRes);

        // Decors copy the content's elevation so that they cast the same shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = contentView.getElevation();
            if (topDecor != null) {
                topDecor.setElevation(elevation);
            }
            if (bottomDecor != null) {
                bottomDecor.setElevation(elevation);
            }
        }

        // Each offset takes the resolved value of one PopupLayoutParams dimension, falling back to
        // the content's padding on that side.
        offsetLeft = resolveDimension(lp.maxWidth, contentView.getPaddingLeft(), lp.overlapAnchor);
        offsetTop = resolveDimension(lp.maxHeight, contentView.getPaddingTop(), lp.overlapAnchor);
        offsetRight = resolveDimension(lp.maxOffsetX, contentView.getPaddingRight(), lp.overlapAnchor);
        offsetBottom = resolveDimension(lp.maxOffsetY, contentView.getPaddingBottom(), lp.overlapAnchor);

        onContentInflated();
    }

    /**
     * The listener re-reads the anchor after every global layout and unregisters itself once the
     * provider has been cleared.
     */
    public void setAnchorRectProvider(AnchorRectProvider provider) {
        this.anchorRectProvider = provider;
        anchorLayoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (anchorRectProvider == null) {
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            updateAnchorRect();
                        }
                    }
                };
        getViewTreeObserver().addOnGlobalLayoutListener(anchorLayoutListener);
        // Read once right away so that the first measure already has an anchor.
        updateAnchorRect();
    }

    /**
     * These overrides make children inflated or added here carry PopupLayoutParams, which
     * setContentLayout relies on.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PopupLayoutParams(getContext(), null);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PopupLayoutParams(getContext(), attrs);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof PopupLayoutParams;
    }

    public PopupView(Context context) {
        super(context);
        // Clicks on the popup itself go to ClickDismissListener.
        setOnClickListener(new ClickDismissListener(this));
    }

    public static Rect getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static void measureChild(PopupView popupView, View child,
                                    int widthSpecMode, int widthSpecSize,
                                    int heightSpecMode, int heightSpecSize) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        child.measure(
                popupView.makeChildSpec(widthSpecMode, widthSpecSize, lp.width),
                popupView.makeChildSpec(heightSpecMode, heightSpecSize, lp.height)
        );
    }

    /**
     * FILL_PARENT forces the parent size exactly; any other value follows the standard rules with
     * no padding, so a 150px child under AT_MOST 200 becomes EXACTLY 150.
     */
    public final int makeChildSpec(int parentMode, int parentSize, int childSize) {
        if (childSize == LayoutParams.FILL_PARENT) {
            return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
        } else {
            return getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(parentSize, parentMode),
                    0,
                    childSize
            );
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The popup takes the whole space offered; the content is positioned within it.
        setMeasuredDimension(
                ViewGroup.getDefaultSize(0, widthMeasureSpec),
                ViewGroup.getDefaultSize(0, heightMeasureSpec)
        );
        final int widthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int heightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        PopupLayoutState popupState = layoutState;
        // For example, 360px wide with a 16px margin leaves 328px of usable width.
        popupState.width = widthSize - horizontalMargin * 2;
        popupState.height = heightSize;

        final Rect offset = getScreenRect(this);
        popupState.bounds.set(anchorRect);

        // Turns the screen-space anchor into coordinates inside this view's padding.
        popupState.bounds.offset(-offset.left - getPaddingLeft(),
                -offset.top - getPaddingTop());

        // Clamped to the area so that an anchor partly off screen still gives valid bounds.
        popupState.bounds.left = Math.max(0, popupState.bounds.left);
        popupState.bounds.top = Math.max(0, popupState.bounds.top);
        popupState.bounds.right = Math.min(widthSize, popupState.bounds.right);
        popupState.bounds.bottom = Math.min(popupState.height, popupState.bounds.bottom);

        // Measured unconstrained first to learn the natural size that the placement math needs.
        measureChild(this, contentView, MeasureSpec.UNSPECIFIED, popupState.width, MeasureSpec.UNSPECIFIED, popupState.height);
        popupState.contentWidth = contentView.getMeasuredWidth();
        popupState.contentHeight = contentView.getMeasuredHeight();

        if (topDecor != null) {
            // Decors are limited to the content's width.
            measureChild(this, topDecor, MeasureSpec.AT_MOST, popupState.contentWidth, MeasureSpec.AT_MOST, popupState.height);
            popupState.topDecorHeight = topDecor.getMeasuredHeight();
        }
        if (bottomDecor != null) {
            measureChild(this, bottomDecor, MeasureSpec.AT_MOST, popupState.contentWidth, MeasureSpec.AT_MOST, popupState.height);
            popupState.bottomDecorHeight = bottomDecor.getMeasuredHeight();
        }

        // Order of preference: the preset placement, then BELOW if it fits, then ABOVE, else NONE.
        Placement computedPlacement = Placement.NONE;
        if (preferredPlacement != null) {
            computedPlacement = preferredPlacement;
        } else if (popupState.getPlacementHeight(Placement.BELOW) <= popupState.spaceBelow()) {
            computedPlacement = Placement.BELOW;
        } else if (popupState.getPlacementHeight(Placement.ABOVE) <= popupState.spaceAbove()) {
            computedPlacement = Placement.ABOVE;
        } else {
            popupState.fitsInside();
        }

        // The background drawable's padding widens the rect so that its drawn edge, not its
        // padding, lines up with the anchor.
        final View backgroundView = findViewById(R.id.popup_background_view);
        final Rect contentPadding = new Rect();

        if (backgroundView != null) {
            final Drawable background = backgroundView.getBackground();
            background.getPadding(contentPadding);
        }

        Rect contentRect;
        if (computedPlacement == PopupView.Placement.BELOW) {
            contentRect = popupState.getBelowRect(allowOverflow, computedPlacement, contentPadding);
        } else if (computedPlacement == Placement.ABOVE) {
            contentRect = popupState.getAboveRect(allowOverflow, computedPlacement, contentPadding);
        } else {
            // With no decor side, the content is centered on the anchor when it fits; for example,
            // anchor top 100 and height 300 with content 200 give top 150. Otherwise it goes below
            // when ABOVE doesn't fit and spaceAbove < spaceBelow, else above.
            if (popupState.fitsInside()) {
                contentRect = new Rect();
                popupState.computeHorizontal(contentRect, contentPadding);
                int height = popupState.getPlacementHeight(computedPlacement);
                contentRect.top = popupState.bounds.top + (popupState.bounds.height() - height) / 2;
                contentRect.bottom = contentRect.top + height;
            } else if ((popupState.getPlacementHeight(Placement.ABOVE) > popupState.spaceAbove()) &&
                    (popupState.spaceAbove() < popupState.spaceBelow())) {
                contentRect = popupState.getBelowRect(allowOverflow, computedPlacement, contentPadding);
            } else {
                contentRect = popupState.getAboveRect(allowOverflow, computedPlacement, contentPadding);
            }
        }

        // Applied after clipping, so these offsets can move the rect past the edges.
        contentRect.offset(offsetX, offsetY);
        int l = contentRect.left;
        int t = contentRect.top;
        int r = contentRect.right;
        int b = contentRect.bottom;

        // Saved for onLayout and computeCorner.
        placement = computedPlacement;
        this.contentRect.left = l;
        this.contentRect.top = t;
        this.contentRect.right = r;
        this.contentRect.bottom = b;

        int decorMargin;
        if (computedPlacement == Placement.ABOVE) {
            activeDecor = topDecor;
            decorMargin = offsetTop;
        } else if (computedPlacement == Placement.BELOW) {
            activeDecor = bottomDecor;
            decorMargin = offsetBottom;
        } else {
            activeDecor = null;
            decorMargin = 0;
        }

        // The decor's non-overlapping part is taken from the rect; for example, 220 - (30 - 10) =
        // 200. The result is floored at 0.
        int contentHeight = contentRect.height();
        if (activeDecor != null) {
            contentHeight = contentHeight - (activeDecor.getMeasuredHeight() - decorMargin);
        }
        contentHeight = Math.max(contentHeight, 0);

        // Runs now because activeDecor has only just been chosen.
        updateDecorVisibility();
        // Re-measured to the exact final size.
        contentView.measure(
                MeasureSpec.makeMeasureSpec(contentRect.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
        );

        if (activeDecor != null) {
            // For example, content 300 with offsets of 20 on each side leaves the decor at most
            // 260px wide.
            int arrowWidth = contentView.getMeasuredWidth() - offsetLeft - offsetRight;
            final View childView = activeDecor;
            final int parentWidthSize = arrowWidth;
            final int parentHeightSize = contentView.getMeasuredHeight();

            final ViewGroup.LayoutParams lp = childView.getLayoutParams();
            childView.measure(
                    makeChildSpec(MeasureSpec.AT_MOST, parentWidthSize, lp.width),
                    makeChildSpec(MeasureSpec.AT_MOST, parentHeightSize, lp.height)
            );
        }

        // The reveal starts here because computeCorner needs the contentRect just computed.
        if (pendingEnter) {
            pendingEnter = false;
            Animator anim = MenuAnimations.createRevealAnimator(contentView,
                    layoutState.computeCorner());
            anim.start();
            setVisibility(VISIBLE);
        }
    }

    public final int getArrowWidth() {
        View decor = activeDecor;
        return decor != null ? decor.getMeasuredWidth() : 0;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int decorTop;
        int decorBottom;
        int contentTop;
        int contentBottom;
        int contentLeft = contentRect.left;
        int contentRight = contentRect.right;

        // ABOVE puts the decor at the rect's top and starts the content offsetTop above the
        // decor's bottom, so the two overlap; BELOW mirrors this at the bottom.
        if (placement == Placement.ABOVE) {
            decorTop = contentRect.top;
            decorBottom = decorTop +
                    (activeDecor != null ? activeDecor.getMeasuredHeight() : 0);
            contentTop = decorBottom - offsetTop;
            contentBottom = contentRect.bottom;
        } else if (placement == Placement.BELOW) {
            decorBottom = contentRect.bottom;
            decorTop = decorBottom -
                    (activeDecor != null ? activeDecor.getMeasuredHeight() : 0);
            contentTop = contentRect.top;
            contentBottom = decorTop + offsetBottom;
        } else {
            contentTop = contentRect.top;
            contentBottom = contentRect.bottom;
            decorTop = 0;
            decorBottom = 0;
        }

        if (activeDecor != null) {
            // The decor is centered on the anchor and then held inside the content's edges minus
            // the offsets. For example, anchor 100..140 with a 20px decor gives 110, within
            // 28..184. When that range is empty, the upper limit wins.
            int centerX = layoutState.bounds.left +
                    (layoutState.bounds.width() - getArrowWidth()) / 2;
            centerX = Math.max(centerX, contentLeft + offsetLeft);
            centerX = Math.min(centerX, contentRight - offsetRight - getArrowWidth());

            int centerRight = centerX + getArrowWidth();

            // Rects exclude padding, so padding is added back here.
            activeDecor.layout(getPaddingLeft() + centerX, getPaddingTop() + decorTop,
                    getPaddingLeft() + centerRight, getPaddingTop() + decorBottom);
        }
        contentView.layout(getPaddingLeft() + contentLeft, getPaddingTop() + contentTop,
                getPaddingLeft() + contentRight, getPaddingTop() + contentBottom);
    }

    /**
     * Needs a non-null provider, and requests layout only when the rectangle has changed.
     */
    public final void updateAnchorRect() {
        final Rect rect = anchorRectProvider.getAnchorRect();
        if (!anchorRect.equals(rect)) {
            anchorRect.set(rect);
            requestLayout();
        }
    }

    public void setAnchorView(View anchor) {
        setAnchorRectProvider(new ViewAnchorRect(this, anchor));
    }

    /**
     * Only the active decor is shown, and only while decorVisible is set; the rest stay INVISIBLE.
     */
    public final void updateDecorVisibility() {
        if (topDecor != null) {
            topDecor.setVisibility(decorVisible && activeDecor == topDecor ?
                    View.VISIBLE : View.INVISIBLE);
        }
        if (bottomDecor != null) {
            bottomDecor.setVisibility(decorVisible && activeDecor == bottomDecor ?
                    View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void cancel() {
        // The cancel listener runs even when dismiss did nothing because the popup was already
        // hidden.
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }

    }

    public enum Placement {
        NONE, ABOVE, BELOW
    }
}
