/*
 * Loads an image by URL into an image view, deferring the request until the view is attached and
 * either visible or drawn into the placeholder canvas. startLoad records the request and sets
 * loadPending; loadIfVisible, called from startLoad and every onDraw, enqueues it with
 * ImageLoader. The bitmap becomes a drawable through the current DrawableFactory, either inline or
 * on the computation executor with the result handed back via MainThread.post. onImageLoaded swaps
 * the drawable in and starts a fade that onDraw turns into placeholder and image alphas.
 * Detaching, hiding or resetTints cancels the load and fade and re-arms a requested load.
 */
package com.opera.android.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.ads.events.legacy.AdImageResponseEvent;

import java.util.concurrent.ExecutorService;

import unnamed.AppContext;
import unnamed.AsyncImageHelper;
import unnamed.AppUtils2;
import unnamed.BitmapUtils;
import unnamed.EventBus;
import unnamed.ExecutorsProvider;
import unnamed.ExpiringItem;
import unnamed.GlyphDrawableLoader;
import unnamed.ImageLoader;
import unnamed.MainThread;
import unnamed.StringUtils;
import unnamed.StyleableAttrs;
import unnamed.ViewUtils;

public class AsyncImageView extends StylingImageView {

    /**
     * onSuccess fires from onImageLoaded after a drawable is set; onError fires when ImageLoader
     * reports an error.
     */
    public interface LoadListener {
        void onSuccess();
        void onError();
    }

	public interface DrawableCallback {
		void onDrawableReady(Drawable drawable);
	}

	/**
	 * isRoundingSupported selects the path in loadIfVisible. When true, createDrawable runs on the
	 * decoder's executor and the image always fades in. When false, the drawable is created inline
	 * and the loader's instant flag is honoured.
	 */
	public interface DrawableFactory {
		boolean isRoundingSupported();
		Drawable createDrawable(Context context, final Bitmap bitmap);
	}

	public static final DrawableFactory DEFAULT_FACTORY = new DrawableFactory() {
        @Override
        public Drawable createDrawable(Context context, final Bitmap bitmap) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }

        @Override
        public boolean isRoundingSupported() {
            return AsyncImageHelper.isAnimationEnabled(this);
        }
    };

	/**
	 * Pairs a factory with the executor that runs deliver; deliver builds the drawable on the
	 * calling thread and hands it to the callback through MainThread.post.
	 */
	public static class AsyncDecoder {
		public final DrawableFactory factory;
		public final ExecutorService executor;

		public AsyncDecoder(DrawableFactory factory, ExecutorService executor) {
			this.factory = factory;
			this.executor = executor;
		}

		public void deliver(final Context context, final Bitmap bitmap, final DrawableCallback callback) {
			final Drawable drawable = factory.createDrawable(context, bitmap);
			MainThread.post(() -> callback.onDrawableReady(drawable));
		}
	}

    private static final long ANIMATION_DURATION_MS = 400;
    // While false, layout requests are suppressed during drawable changes
    public boolean allowLayoutSuppress = false;
    public ImageLoader.CacheSpace requestOptions;
    /**
     * Requested decode size in pixels; loadImage passes the longer screen side for both.
     */
    public int requestWidth;
	public int requestHeight;
	/**
	 * Bit flags passed to ImageLoader; adMode ORs in two extra bits.
	 */
	public int loadFlags;
	public String url;
	public ImageLoader.RequestHandle loadTask;
	/**
	 * Handed to every enqueue; updateSizeProvider changes what it reports as attachment and
	 * visibility change, so a queued request sees the view's current state.
	 */
	public final ImageSizeProvider sizeProvider = new ImageSizeProvider();
	public boolean visibleInHierarchy;
	/**
	 * True while a recorded request has not been enqueued yet; loadIfVisible clears it when it
	 * enqueues.
	 */
	public boolean loadPending;
	/**
	 * Marks that a request exists at all, so resetTints can re-arm loadPending after cancelling.
	 */
	public boolean loadRequested;
	public DrawableFactory factory = DEFAULT_FACTORY;
	/**
	 * Null in edit mode; setFactory rebuilds it so it always pairs with the current factory.
	 */
	public AsyncDecoder loader;
	public boolean suppressLayout;
	public boolean attached;
	public ValueAnimator fadeAnimator;
	/**
	 * True for drawables set by the loading path, loaded images included, and false for ones set
	 * from outside; resetTints only clears the former.
	 */
	public boolean placeholderShown;
	public Drawable placeholder;
    public ExpiringItem adResponse;
    public boolean adMode;
    public LoadListener listener;
    // Token of the asynchronous decode whose result may still be shown
    private Object pendingDecode;

	/**
	 * Reports the delegate's size when useDelegate is set and a delegate exists, and the fixed
	 * size field otherwise.
	 */
	public static class ImageSizeProvider implements ImageLoader.SizeProvider {
        public boolean useDelegate;
        public ImageLoader.SizeProvider delegate;
        // Returned when the delegate is not used
        public int size = 0;

        @Override
        public int size() {
            if (useDelegate && delegate != null) {
                return delegate.size();
            }

            return size;
        }
    }

	/**
	 * Shows a loaded drawable, fading it in unless it is instant.
	 * @param view The view to use.
	 * @param drawable The drawable to use.
	 * @param instant True to show the drawable without a fade.
	 * @param startTime The load start time; the ad event is only sent when it is not negative.
	 */
	public static void onImageLoaded(AsyncImageView view, Drawable drawable, boolean instant, long startTime) {
		// Marks the drawable as loader-owned; setDrawableInternal also clears pendingDecode, so an
		// older async decode can no longer replace it.
		view.setDrawableInternal(drawable, true);
		if (!instant) {
			view.fadeAnimator = ValueAnimator.ofInt(0, 255 * 2);
            /*
             * Note that the multiplied value can no longer be used directly, but instead
             * has to be clamped. This makes for two different transitions with the same
             * animator & interpolator, as desired.
             */
			view.fadeAnimator.setDuration(ANIMATION_DURATION_MS);
			// A null interpolator makes the value change linearly over the duration.
			view.fadeAnimator.setInterpolator(null);
			view.fadeAnimator.start();
		}

        // A negative startTime skips the ad event even in ad mode.
        if (view.adResponse != null && startTime >= 0) {
            EventBus.dispatchEvent(new AdImageResponseEvent(view.adResponse.settings, startTime));
        }

        if (view.listener != null) {
            view.listener.onSuccess();
        }
	}

	public final void loadIfVisible(Canvas canvas) {
		// Loading starts when visible or when drawing into the placeholder canvas
		boolean drawing = !visibleInHierarchy && canvas != BitmapUtils.placeholderCanvas;
		// Enqueues only when a request is pending, the view is attached, and drawing is false,
		// meaning the view is visible or the canvas is the placeholder canvas. loadPending is
		// cleared first so later draws don't enqueue again.
		if (loadPending && ! drawing && attached) {
			loadPending = false;
			loadTask = ImageLoader.enqueue(getContext().getApplicationContext(),
                    url, requestWidth, requestHeight,
					loadFlags, 0, sizeProvider, requestOptions, new ImageLoader.ImageRequest() {
						@Override
						public void onSuccess(final Bitmap bitmap, final boolean instant, final long startTime) {
							loadTask = null;
							if (factory.isRoundingSupported()) {
								// Decoder and context are captured at submit time for use on the
								// executor thread.
								final AsyncDecoder decoder = loader;
								final Context context = getContext();
								// Each decode gets a fresh token; any later setDrawableInternal
								// call clears pendingDecode, so a decode that finishes after a new
								// load, clear or reset finds the token changed and is dropped.
								final Object token = new Object();
								pendingDecode = token;
								decoder.executor.submit(() -> decoder.deliver(context, bitmap,
                                        drawable -> {
                                            if (pendingDecode == token) {
                                                onImageLoaded(AsyncImageView.this, drawable, false, startTime);
                                            }
                                        }));
							} else {
								// The inline path passes the loader's instant flag through, so
								// such images may skip the fade.
								onImageLoaded(AsyncImageView.this, factory.createDrawable(getContext(), bitmap), instant, startTime);
							}
						}

						@Override
						public void onError(ImageLoader.ImageErrorType type, int status) {
							// The handle is cleared so later cancels don't target a finished
							// request.
							loadTask = null;
                            if (listener != null) {
                                listener.onError();
                            }
						}
					});
		}
	}

	public void load(String url) {
		loadImage(url, 0, null);
	}

	public void loadWithSize(String url, int width, int height, int loadFlags) {
		// The caller's size is used as given; load and loadImage use defaultSize instead.
		startLoad(url, width, height, loadFlags, /* requestOptions */ null);
	}

	public void startLoad(String url, int width, int height, int loadFlags, ImageLoader.CacheSpace requestOptions) {
        // The previous request and fade are dropped before the new request is recorded.
        if (loadTask != null) {
            ImageLoader.cancel(loadTask);
            loadTask = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        // The view is left with no drawable but in placeholder mode, so onDraw shows the
        // placeholder at full alpha until the image arrives.
        setDrawableInternal(null, true);

        if (adMode) {
            loadFlags |= 0x40 | 0x80;
        }
        loadRequested = true;
        loadPending = true;
        this.requestWidth = width;
        this.requestHeight = height;
        this.loadFlags = loadFlags;
        this.url = url;
        this.requestOptions = requestOptions;
        // Tries right away; if the view is detached or hidden, the request waits for a later
        // onDraw.
        loadIfVisible(null);
	}

    public static int defaultSize;

	public void loadImage(String url, int loadFlags, ImageLoader.CacheSpace requestOptions) {
		// Computed once and shared by all instances: the longer screen side, e.g. 1920 on a 1080 x
		// 1920 screen.
		if (defaultSize == 0) {
			defaultSize = Math.max(AppUtils2.getScreenHeight(), AppUtils2.getScreenWidth());
		}
		startLoad(url, defaultSize, defaultSize, loadFlags, requestOptions);
	}

    /**
     * Stops any load and shows nothing (not even the placeholder) until the next load; for views
     * that are recycled.
     */
    public void clearImage() {
        if (loadTask != null) {
            ImageLoader.cancel(loadTask);
            loadTask = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        loadRequested = loadPending = false;
        url = null;
        // Set as not a placeholder and with loadRequested false, so a later resetTints neither
        // clears it nor retries a load.
        setDrawableInternal(null, false);
    }

    public void setAdResponse(ExpiringItem adResponse) {
        this.adMode = true;
        this.adResponse = adResponse;
    }

    /**
     * resetTints cancels any load; then the request and ad state are forgotten, so a later detach
     * or hide won't re-arm a load.
     */
    public void reset() {
        resetTints();
        placeholderShown = false;
        resetTints();
        loadRequested = loadPending = false;
        adMode = false;
        adResponse = null;
    }

	public void setFactory(DrawableFactory factory) {
		this.factory = factory;
		// loader keeps its own factory reference, so it is rebuilt here; assigning factory alone
		// would leave async decodes using the old one.
		loader = new AsyncDecoder(factory, ((ExecutorsProvider)AppContext.getExecutors()).computationExecutor);
	}

	public final void setDrawableInternal(Drawable drawable, boolean isPlaceholder) {
		if (!allowLayoutSuppress) {
			suppressLayout = true;
		}
		placeholderShown = isPlaceholder;
		// Any drawable change, clearing included, voids an outstanding async decode.
		pendingDecode = null;
		super.setImageDrawable(drawable);
		// Lowered again so layout requests from elsewhere go through.
		suppressLayout = false;
	}

	@Override
    public void setImageDrawable(Drawable drawable) {
		setDrawableInternal(drawable, false);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);

		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.AsyncImageView);

		// A nonzero resource id from the first styled attribute builds a glyph placeholder below.
		int customFontResource = a.getResourceId(0, 0);

		a.recycle();

		if (customFontResource != 0) {
			setPlaceholder(GlyphDrawableLoader.loadGlyphDrawable(getContext(), customFontResource));
		}
		// Skipped in the layout editor, which leaves loader null there.
		if (!isInEditMode())  {
			loader = new AsyncDecoder(factory, ((ExecutorsProvider)AppContext.getExecutors()).computationExecutor);
		}
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	* Set the drawable's placeholder that will be drawn before the drawable is set.
	*/
	public void setPlaceholder(Drawable drawable) {
		this.placeholder = drawable;
		if (placeholder != null) {
			// Bounds start at the intrinsic size; if that is empty, onMeasure later stretches them
			// to the measured size.
			placeholder.setBounds(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
		}
		invalidate();
	}

	public final void updateSizeProvider() {
		// Visible and attached, the delegate supplies the size, with 10 as the fallback; hidden
		// but attached reports 0, and detached reports -10.
		if (visibleInHierarchy && attached) {
			sizeProvider.useDelegate = true;
			sizeProvider.size = 10;
		} else {
			sizeProvider.useDelegate = false;
			sizeProvider.size = attached ? 0 : -10;
		}
	}

	@Override
	public void onAttachedToWindow() {
		// Visibility is sampled before super so both flags are current when updateSizeProvider
		// runs.
		visibleInHierarchy = ViewUtils.isVisibleInHierarchy(this);
		attached = true;
		super.onAttachedToWindow();
		updateSizeProvider();
	}

	@Override
	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
		// Cancels the load and fade and re-arms a requested load, so reattaching retries it on the
		// next draw.
		resetTints();
		updateSizeProvider();
	}

    @Override
    public void onDraw(Canvas canvas) {
		loadIfVisible(canvas);

		Drawable image = getDrawable();
		int placeholderAlpha;
		int imageAlpha;
		// Once the animator has finished, the alphas fall back to resting values and the animator
		// is dropped, which also stops the redraw loop below.
		if (fadeAnimator != null && (fadeAnimator.isStarted() || fadeAnimator.isRunning())) {
            /*
             * The animated value runs up to 255 * 2: the placeholder fades out while
             * the image fades in.
             */
			int value = (Integer)fadeAnimator.getAnimatedValue();
			// Example: at value 100 the image is drawn at 100 and the placeholder at 255; at value
			// 400 the image is at 255 and the placeholder at 110.
			placeholderAlpha = Math.min(255 * 2 - value, 255);
			imageAlpha = Math.min(value, 255);
		} else {
			fadeAnimator = null;
			// Without a fade, the placeholder shows only while there is no image.
			placeholderAlpha = image != null ? 0 : 255;
			imageAlpha = 255;
		}

		// Placeholder, drawn before the real drawable
		if (placeholder != null && placeholderAlpha != 0) {
			int w = getWidth() - getPaddingLeft() - getPaddingRight();
			int h = getHeight() - getPaddingTop() - getPaddingBottom();
			int save = canvas.save();
			int realW = placeholder.getBounds().width();
			int realH = placeholder.getBounds().height();
			// Shrinks the placeholder to fit the padded area while keeping its ratio: 200 x 100
			// bounds in a 100 x 100 area become 100 x 50 and then pass the height check unchanged.
			if (realW > w) {
				realH = realH * w / realW;
				realW = w;
			}
			if (realH > h) {
				realW = realW * h / realH;
				realH = h;
			}
			canvas.translate(
                    StringUtils.scaleIntWithOffset(w, realW, 2, getPaddingLeft()),
                    StringUtils.scaleIntWithOffset(h, realH, 2, getPaddingTop()));
			// Scale from the original bounds width to the fitted width, applied equally to both
			// axes.
			float s = realW / (float)placeholder.getBounds().width();
			canvas.scale(s, s);
			placeholder.setAlpha(placeholderAlpha);
			placeholder.draw(canvas);
			// Alpha is restored to opaque after drawing; the image below gets the same treatment.
			placeholder.setAlpha(255);
			canvas.restoreToCount(save);
		}

		// Real drawable, drawn after the placeholder
		if (image != null) {
			image.setAlpha(imageAlpha);
			super.onDraw(canvas);
			image.setAlpha(255);
		} else {
			super.onDraw(canvas);
		}

	    if (fadeAnimator != null) {
            // Keep redrawing while the fade is running
			invalidate();
	    }
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only empty bounds are replaced, so intrinsic bounds set by setPlaceholder are kept.
		if (placeholder != null && placeholder.getBounds().isEmpty()) {
			placeholder.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
		}
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Guards against a call that arrives before the final sizeProvider field has been
		// initialised.
		if (sizeProvider == null) {
			return;
		}
		visibleInHierarchy = ViewUtils.isVisibleInHierarchy(this);
		if (visibleInHierarchy) {
			invalidate();
		} else {
			// A hidden view cancels its load and re-arms it for when it becomes visible again.
			resetTints();
		}
		updateSizeProvider();
	}

	@Override
	public void requestLayout() {
		// Skipped while setDrawableInternal is swapping the drawable with suppression on.
		if (!suppressLayout) {
			super.requestLayout();
		}
	}

	@Override
	public void resetTints() {
		backgroundTintHelper.reset();
		imageTintHelper.reset();
		
		if (loadTask != null) {
			ImageLoader.cancel(loadTask);
			loadTask = null;
		}
		if (fadeAnimator != null) {
			fadeAnimator.cancel();
			fadeAnimator = null;
		}
		// Only loader-set drawables are cleared, and the view stays in placeholder mode.
		if (placeholderShown) {
			setDrawableInternal(null, true);
		}

        // if a load was requested, retry loading when possible
        if (loadRequested) {
            loadPending = true;
        }
	}
}
