/*
 * Connects one browser tab to a native page renderer that draws pages and reports events back
 * through the @UsedByNative methods. Java keeps the scroll position, zoom, insets and navigation
 * history, and sends the visible area to native code through pushVisibleArea and paintFrame. A
 * load runs loadUrl, then loadDocument, then loadInternal, which keeps the fetched document in
 * currentDocument until readHeader hands it to commitLoad. commitLoad stores it in
 * NavigationHistoryImpl, and resetLayout then restores the saved view. Static fields are shared by
 * every view: activeView is the view being shown, and the single main-looper handler created in
 * initStatic runs delayed redraws, idle checks, progress polls and reloads, each keyed by a view
 * as the message object, so initStatic must run before any view posts to it.
 */
package com.opera.android.browser.obml;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.opera.android.OperaMainActivity;
import com.opera.android.UsedByNative;
import com.opera.android.analytics.YoutubeEvent;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserContextMenuInfo;
import com.opera.android.browser.BrowserFindResultEvent;
import com.opera.android.browser.BrowserProblemsManager;
import com.opera.android.browser.FailedPageLoadEvent;
import com.opera.android.browser.MediaLink;
import com.opera.android.browser.MediaLinkSource;
import com.opera.android.browser.MediaLinksChangedEvent;
import com.opera.android.browser.ObmlPageLoadInfoEvent;
import com.opera.android.browser.PageLoadTimeTracker;
import com.opera.android.browser.ProtocolsHandler;
import com.opera.android.browser.VerticalScrollEvent;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.downloads.DownloadManager;
import com.opera.android.downloads.media.MediaDownloadsFragment;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingsManager;
import com.opera.android.utilities.GURL;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import unnamed.ShowFragmentRequest;
import unnamed.TopBarController;
import unnamed.ObmlScreenshotListener;
import unnamed.AppUtils;
import unnamed.ContactsLoader;
import unnamed.TrackInfo;
import unnamed.ObmlTrafficStats;
import unnamed.SavedPagesLocation;
import unnamed.TabManager;
import unnamed.ObmlDownload;
import unnamed.ContactReader;
import unnamed.DownloadItem;
import unnamed.TextBoxBounds;
import unnamed.BitmapAllocator;
import unnamed.LoadObserver;
import unnamed.DialogFactory;
import unnamed.ContextMenu2;
import unnamed.AnimationHost;
import unnamed.ObmlLoadObserver;
import unnamed.OkDialogFactory;
import unnamed.ContextMenuRequest;
import unnamed.BrowserView;
import unnamed.RememberPasswordDialog;
import unnamed.IntValueEnum3;
import unnamed.StyleableAttrs;
import unnamed.StringUtils;
import unnamed.MainThread;
import unnamed.BrowserControllers;
import unnamed.FilePicker;
import unnamed.EventBus;
import unnamed.DownloadUtils;
import unnamed.BrowserController;
import unnamed.SetDefaultSearchEngineAction;
import unnamed.OperaDialog;
import unnamed.UrlUtils;
import unnamed.LoadFailureReason;
import unnamed.CommentDialog;
import unnamed.SelectCallback;
import unnamed.ViewUtils;
import unnamed.AppUtils2;
import unnamed.MediaDownloadItem;
import unnamed.MediaScanner;
import unnamed.ExternalUrlHandler2;
import unnamed.Tab;
import unnamed.AlertDialogBuilder;
import unnamed.PageContent;
import unnamed.SavedPageFileItem;
import unnamed.SavedPageHolder;
import unnamed.TripleLongRecord;
import unnamed.AppContext;
import unnamed.HistoryEntry;
import unnamed.InlineEditController;
import unnamed.PreferenceStore2;
import unnamed.HistoryEntryData;
import unnamed.AuthenticationDialog;
import unnamed.NavigationHistory;
import unnamed.RenderLifecycle;
import unnamed.MiscUtils;
import unnamed.FilterableList;
import unnamed.BrowserObmlController;
import unnamed.BookmarkStore;
import unnamed.MutableNavigationHistory;
import unnamed.TouchSwipeHandler;
import unnamed.FileNameUtils;
import unnamed.ModeValue;
import unnamed.MediaLinksChannel;
import unnamed.ConfirmDialogProvider;
import unnamed.OBMLViewListener;
import unnamed.PermissionCallback;

public class OBMLView implements BrowserController {
   /**
    * The view currently on screen: setActive(true) sets it and setActive(false) clears it.
    * ScrollCallback, repaintActiveDocument and the navigation reporting in loadDocument act only
    * on this view.
    */
   public static OBMLView activeView;
   /**
    * Shared suspension flag: while it is true, requestRedraw draws nothing, and pushVisibleArea
    * passes it on to native code.
    */
   public static boolean paused;
   /**
    * Callback waiting for an off-screen render from forceRender. Message 3 fires it once, after
    * forceRenderDone has set renderDone on renderingView, and then clears it.
    */
   public static Browser.CloseCallback renderCallback;
   public static OBMLView renderingView;
   /**
    * Read once in initStatic: scroll bars stay fully visible for this many milliseconds after
    * input, and then fade over scrollBarFadeDuration.
    */
   public static int scrollDefaultDelay;
   public static int scrollBarFadeDuration;
   public static Handler handler;
   /**
    * Routes the overscroll helper's scroll requests to whichever view is active at the time of
    * each call.
    */
   public static final ScrollCallback scrollDelegate = new ScrollCallback();
   /**
    * Scratch objects shared by all views on the main thread. toScreenLocation returns tmpLocation
    * itself, so a caller must read it before the next call that fills it.
    */
   public static final Rect tmpRect = new Rect();
   public static final Random random = new Random();
   public static int[] tmpLocation = new int[4];
   /**
    * Uptime at which a timed load started. Zero means the current load is not timed, and
    * processing() and the report in loadingStopped then skip their work.
    */
   public long pageLoadStartTime;
   /**
    * The first moments the native loader reported processing and connecting. Each is kept at the
    * first value until loadInternal resets it to zero.
    */
   public long processingStartTime;
   public long connectingStartTime;
   public PageLoadTimeTracker pageLoadTracker;
   /**
    * Set by forceRenderDone and consumed by message 3, which then fires renderCallback.
    */
   public boolean renderDone;
   /**
    * Zoom limits and the zoom used for find results, all supplied by native code through
    * setZoomRange.
    */
   public int minZoom;
   public int maxZoom;
   public int maxZoomScale;
   /**
    * Redraw coalescing: only one frame is requested at a time. Requests made meanwhile set
    * redrawPending, and message 3 issues them again once it clears redrawScheduled.
    */
   public boolean redrawScheduled;
   public boolean redrawPending;
   /**
    * When set, message 3 tells the touch handler that the selection changed, but only after any
    * zoom animation has finished.
    */
   public boolean selectionPending;
   /**
    * Page width and height in document units, from setZoomRange. foundText uses the width to turn
    * a column width into a zoom, and clampScrollY uses the height.
    */
   public int documentScaleX;
   public int documentScaleY;
   public int viewWidth;
   public int viewHeight;
   /**
    * Current scroll offset in scaled pixels. A scrollY of -topInset shows the top of the page
    * below the toolbar.
    */
   public int scrollX;
   public int scrollY;
   /**
    * The zoom also serves as the scaled page width in pixels: horizontal scrolling is limited to
    * zoomLevel - viewWidth, so a zoom equal to viewWidth fits the page width.
    */
   public int zoomLevel;
   /**
    * Target position and zoom of a running zoom animation. A dirtyZoom of 0 means there is no
    * target, and close() resets all three.
    */
   public int dirtyX;
   public int dirtyY;
   public int dirtyZoom;
   /**
    * Start state of a zoom animation. A non-zero animStartZoom means an animation is running, and
    * message 3 keeps calling animateZoom until it ends.
    */
   public int animStartX;
   public int animStartY;
   public int animStartZoom;
   public RenderLifecycle glView;
   public int bottomInset;
   /**
    * Vertical offset of the toolbar. It is added to scrollY when the visible area is sent to
    * native code, and subtracted again in zoomTo.
    */
   public int toolbarOffset;
   public int keyboardHeight;
   public OBMLSerializer serializer;
   public boolean keyboardVisible;
   // Cleared by the OBML controller whenever the view is attached or detached.
   public boolean viewportFrozen;
   /**
    * Document-space bounds and font of the inline text field being edited. openTextBox sets it,
    * and commitTextBox or layoutTextBox clear it when editing ends.
    */
   public TextBoxBounds textBoxState;
   public long animStartTime;
   public BrowserController.BrowserCallbacks delegate;
   /**
    * Called once each, in order, by remove(), and then cleared.
    */
   public final List<Browser.CloseCallback> closeListeners = new ArrayList<>();
   public float animDuration;
   public boolean fullscreen;
   /**
    * Pointer to the native document on screen. It is owned by the current history entry's
    * NativeHandle, and zero means no document is shown.
    */
   public long nativeDocument;
   /**
    * Set by restoreHistory so that scheduleRender reloads the restored page once the view has a
    * size. It is cleared once that reload is posted, and by any explicit navigation.
    */
   public boolean pendingDraw;
   /**
    * Uptime of the last scroll, zoom or touch. paintFrame measures scroll bar visibility from it.
    */
   public long lastInputTime;
   public boolean touching;
   /**
    * True while a message 2 idle check is queued, so that onUserInput queues only one at a time.
    */
   public boolean inputScheduled;
   /**
    * Where the pending load lands relative to the current entry: 1 adds an entry after it, 0
    * replaces it, and negative or positive values go back or forward.
    */
   public int historyOffset;
   public PullSpinner pullSpinner;
   public boolean cacheable;
   /**
    * Progress on a 0..10000 scale. loadInternal starts it at 300, and progressChanged advances it.
    */
   public int progressValue;
   public boolean noCache;
   /**
    * Load phase reached, 0, 1 or 2. Each phase event is posted only the first time its stage is
    * passed.
    */
   public int loadStage;
   /**
    * Parameters of the latest load request. The retry button in showLoadError replays them with
    * noCache set.
    */
   public String url;
   public String referer;
   public NativeHandle pendingDocument;
   public String postBody;
   public int loadFlags;
   /**
    * Form field name and marker value announced by onContactsPageLoading. A matching POST in
    * loadInternal appends phone numbers under that field once, and then clears both.
    */
   public String contactsField;
   public String contactsValue;
   /**
    * URL last handled by platformRequest. readHeader ignores a header for this URL, and
    * stopLoading clears it.
    */
   public String lastPlatformUrl;
   /**
    * Native document still being fetched. It is non-zero exactly while isLoading() is true, and
    * readHeader hands its pointer over to history.
    */
   public final NativeHandle currentDocument = new NativeHandle();
   public NavigationHistoryImpl history = new NavigationHistoryImpl();
   public OBMLViewListener contentBridge = new OBMLViewListener(this);
   public final BrowserObmlController host;
   public final InlineEditController textBox;
   public final Browser.BrowsingMode mode;
   public int topInset;

   /**
    * The top inset starts at the toolbar's action bar height.
    */
   public OBMLView(BrowserObmlController host, InlineEditController ieController, Browser.BrowsingMode mode) {
      this.host = host;
      this.textBox = ieController;
      this.mode = mode;
      this.topInset = host.hostState.toolbar.mActionBarHeight;
   }

   /**
    * headers is a flat array of name/value pairs, so names sit at even indexes. A "referer" pair
    * is added only if no name matches that exact lowercase string and referer is non-empty. For
    * example, null becomes {"referer", r}, and {"accept", "x"} grows to four entries. In every
    * other case the same array comes back.
    */
   public static String[] addReferer(String[] headers, String referer) {
      boolean hasAdditional = false;
      if(headers != null) {
         for(int i = 0; i < headers.length; i += 2) {
            if(headers[i].equals("referer")) {
               hasAdditional = true;
               break;
            }
         }
      }

      if(!hasAdditional && !TextUtils.isEmpty(referer)) {
         if(headers == null) {
            headers = new String[2];
         } else {
            headers = Arrays.copyOf(headers, headers.length + 2);
         }

         headers[headers.length - 2] = "referer";
         headers[headers.length - 1] = referer;
      }

      return headers;
   }

   @UsedByNative
   private OBMLBrowserContextMenuInfo createContextMenuInfo(boolean isLink, boolean hasTextSelection, boolean isTextEdit, boolean isTextField, String linkUrl, String linkText, String imageUrl, String pageTitle, int touchX, int touchY) {
      return new OBMLBrowserContextMenuInfo(isLink, hasTextSelection, isTextEdit, isTextField, linkUrl, linkText, imageUrl, pageTitle, touchX, touchY);
   }

   /**
    * Draws the drawable into a temporary ARGB bitmap and returns its pixels row by row, width *
    * height ints, and the bitmap is released before returning. It returns null when the allocator
    * cannot supply a bitmap.
    */
   public static int[] drawToPixels(Drawable d, int width, int height) {
      BitmapAllocator b = BitmapAllocator.allocate(width, height, Bitmap.Config.ARGB_8888, 0, "browser");
      if(b == null) {
         return null;
      } else {
         Canvas c = new Canvas(b.bitmap);
         d.setBounds(0, 0, width, height);
         d.draw(c);
         int[] p = new int[width * height];
         b.bitmap.getPixels(p, 0, width, 0, 0, width, height);
         b.release();
         return p;
      }
   }

   /**
    * Posts the STARTED event before native preloading begins. loadInternal later posts USED or
    * DISCARDED when native code changes a tab's id while it processes preload events.
    */
   public static void preloadFacebookPage(int width, int height) {
      EventBus.post(new OBMLView.PreloadFacebookEvent(ModeValue.STARTED));
      nativePreloadFacebook(width, height, "https://m.facebook.com/?ref=opera_speed_dial");
   }

   /**
    * Must run once before any view is used, since it creates the shared handler every view posts
    * to. The highlight colour falls back to 0 when the theme lacks the attribute, and the scroll
    * bar timings fall back to the ViewConfiguration defaults.
    */
   public static void initStatic(Context context) {
      handler = new Handler(context.getMainLooper(), new OBMLView.MessageHandler());
      OBMLSerializer.registerListener(AppContext.getTabManager());
      int highlightColor = 0;
      ContextThemeWrapper theme = new ContextThemeWrapper(context, android.R.style.TextAppearance);
      TypedArray a = theme.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textColorHighlight});
      if(a.getIndexCount() > 0) {
         highlightColor = a.getColor(a.getIndex(0), highlightColor);
      }

      a.recycle();
      nativeStaticInit(highlightColor);
      TypedArray a2 = context.obtainStyledAttributes(StyleableAttrs.View);
      scrollBarFadeDuration = a2.getInt(43, ViewConfiguration.getScrollBarFadeDuration());
      scrollDefaultDelay = a2.getInt(44, ViewConfiguration.getScrollDefaultDelay());
      a2.recycle();
      Resources res = context.getResources();
      int thickness = res.getDimensionPixelSize(com.opera.mini.pro.R.dimen.obml_scroll_bar_thickness);
      int padding = res.getDimensionPixelSize(com.opera.mini.pro.R.dimen.obml_scroll_bar_padding);
      setScrollBarDimensions(thickness, padding);
   }

   /**
    * Reports the usedCache flag that loadingStopped stored on the current entry, or false when
    * history is empty. The problems manager receives this value on every load-finished call.
    */
   public boolean hasSecureLoad() {
      return this.history.hasCurrent() && this.history.current().usedCache;
   }

   @Override
   public void onResume() {
   }

   @Override
   public void onPause() {
   }

   /**
    * Turns native selection on at the point only for the query, and turns it off in the finally
    * block, so the selection is never left enabled, even if a native call throws.
    */
   public boolean hasSelectionText(int x, int y) {
      try {
         nativeSelectionEnable(this.nativeDocument, true, x, y);
         return nativeSelectionHasText(this.nativeDocument);
      } finally {
         nativeSelectionEnable(this.nativeDocument, false, 0, 0);
      }
   }

   @Override
   public boolean countLongActiveLinkAsSingleTap() {
      return false;
   }

   /**
    * Pastes the clipboard text into the native text input at the given point. An empty clipboard
    * pastes an empty string.
    */
   public void setInputFocus2(int x, int y) {
      CharSequence text = ((ClipboardManager)AppUtils.clipboardManager).getText();
      textInputSetText(this.nativeDocument, x, y, text != null?text.toString():"");
   }

   @UsedByNative
   private String[] getAutoCompleteValues(String input, String suggestionTag, String url) {
      // Private tabs get no suggestions, so nothing from the bookmark store leaks into them.
      return this.mode == Browser.BrowsingMode.Private?null:BookmarkStore.getAutoCompleteValues(input, suggestionTag, url);
   }

   /**
    * Largest scrollY allowed at a zoom. For example, a scaled height of 2000, viewHeight 800,
    * topInset 100 and no keyboard give maxY = 2000 - 700 = 1300, and the result is 1300 - 100 =
    * 1200. Keyboard height is added when the keyboard is visible, or when maxY is below it, so
    * content can be scrolled above the keyboard.
    */
   public final int clampScrollY(int zoom) {
      int maxY = this.scaleY(this.documentScaleY, zoom) - (this.viewHeight - this.topInset);
      if(maxY < this.keyboardHeight || this.keyboardVisible) {
         maxY += this.keyboardHeight;
      }

      return -this.topInset + maxY;
   }

   public int clampZoom(int zoom) {
      return AppUtils2.clampInt(zoom, this.minZoom, this.maxZoom);
   }

   /**
    * Adds the page point's scaled offset from the current scroll to the GL view's screen position.
    * The shared tmpLocation array is returned, so its values last only until the next call.
    */
   public int[] toScreenLocation(int documentX, int documentY) {
      View view = (MiniGLView)this.glView;
      view.getLocationOnScreen(tmpLocation);
      tmpLocation[0] += nativeGetScaledX(this.nativeDocument, documentX, documentY, this.zoomLevel) - this.scrollX;
      tmpLocation[1] += nativeGetScaledY(this.nativeDocument, documentY, this.zoomLevel) - this.scrollY;
      return tmpLocation;
   }

   @Override
   public BrowserView getHost() {
      return this.host;
   }

   @Override
   public LoadObserver openNavigationRequest(LoadObserver.LoadObserverCallback callbacks, ContextMenuRequest menu) {
      return new ObmlLoadObserver(callbacks, menu);
   }

   /**
    * Needs an attached GL view, because resources are taken from it.
    */
   public final int getDimensionPx(int id) {
      View view = (MiniGLView)this.glView;
      return view.getResources().getDimensionPixelSize(id);
   }

   /**
    * Native code is told only when the flag actually changes.
    */
   public void setInputFocusFlag(boolean fullscreen) {
      if(fullscreen != this.fullscreen) {
         this.fullscreen = fullscreen;
         this.pushVisibleArea();
      }

   }

   @Override
   public void setBottomInsets(int bottomInset, int keyboardHeight, boolean keyboardVisible) {
      this.bottomInset = bottomInset;
      this.keyboardHeight = keyboardHeight;
      this.keyboardVisible = keyboardVisible;
      RenderLifecycle view = this.glView;
      if(view != null) {
         ((MiniGLView)view).invalidateTextInput();
      }
   }

   public void setBottomInset(int bottomInset) {
      this.bottomInset = bottomInset;
      this.pushVisibleArea();
      this.updateViewport();
   }

   public void setToolbarOffset(int offset) {
      this.toolbarOffset = offset;
      this.pushVisibleArea();
      this.updateViewport();
   }

   /**
    * The single place where scroll and zoom change. It returns false when neither the position nor
    * the animation target changed; an animation frame still asks for a redraw then, because
    * message 3 advances the animation only after a frame. On a change it posts a
    * VerticalScrollEvent for vertical movement, pushes the area to native code, and records the
    * position change as input so scroll bars show.
    */
   public boolean applyScrollAndZoom(int scrollX, int scrollY, int zoomLevel, int dirtyX, int dirtyY, int dirtyZoom, boolean isUserScroll, boolean isAnimScroll) {
      boolean zoomChanged = this.scrollX != scrollX || this.scrollY != scrollY || this.zoomLevel != zoomLevel;
      if(!zoomChanged && this.dirtyX == dirtyX && this.dirtyY == dirtyY && this.dirtyZoom == dirtyZoom) {
         if(isAnimScroll) {
            this.requestRedraw();
         }

         return false;
      } else {
         int yDiff = this.scrollY;
         this.scrollX = scrollX;
         this.scrollY = scrollY;
         this.zoomLevel = zoomLevel;
         this.dirtyX = dirtyX;
         this.dirtyY = dirtyY;
         this.dirtyZoom = dirtyZoom;
         if(scrollY != yDiff) {
            boolean hasMore = this.scrollY > 0 && this.getScrollHeight() - this.scrollY > this.keyboardHeight;
            EventBus.post(VerticalScrollEvent.obtain(scrollY <= 0, this.scrollY - yDiff, isUserScroll, hasMore));
         }

         this.pushVisibleArea();
         if(zoomChanged) {
            this.onUserInput();
         }

         if(zoomChanged) {
            // Percentage of the page seen so far. For example, scrollY 500, viewHeight 800 and
            // scroll height 1200 give 1300 * 100 / 2000 = 65.
            this.delegate.onScrollPercent((float)(this.scrollY + this.viewHeight) * 100.0F / (float)(this.getScrollHeight() + this.viewHeight));
         }

         return true;
      }
   }

   @UsedByNative
   public void zoomTo(int zoomLevel, int scrollX, int scrollY, boolean animate) {
      scrollY -= this.toolbarOffset;
      this.close();
      int zoomFsu = AppUtils2.clampInt(zoomLevel, this.minZoom, this.maxZoom);
      scrollX = Math.max(Math.min(scrollX, zoomFsu - this.viewWidth), 0);
      scrollY = Math.max(Math.min(scrollY, this.clampScrollY(zoomFsu)), -this.topInset);
      if(animate) {
         this.animStartX = this.scrollX;
         this.animStartY = this.scrollY;
         this.animStartZoom = this.zoomLevel;
         // Backdated by 15 ms so that the first frame already moves.
         this.animStartTime = AnimationUtils.currentAnimationTimeMillis() - 15L;
         int zoomRange = Math.max(this.animStartZoom, zoomFsu);
         // Duration is the distance the view centre travels, in fractions of the page width, times
         // velocity, plus a zoom term, capped at 200 ms. With both zooms at 1000 and viewWidth
         // 500, velocity is 600, so moving the centre by 100 px (0.1 of the page) lasts 60 ms.
         // Doubling the zoom alone adds dz = 50.
         float velocity = (float)zoomRange / (float)this.viewWidth * 300.0f;
         float dx = (((float)scrollX + (float)this.viewWidth * 0.5f) / (float)zoomFsu - ((float)this.animStartX + (float)this.viewWidth * 0.5f) / (float)this.animStartZoom) * velocity;
         float dy = (((float)scrollY + (float)this.viewHeight * 0.5f) / (float)zoomFsu - ((float)this.animStartY + (float)this.viewHeight * 0.5f) / (float)this.animStartZoom) * velocity;
         float diffApprox = (this.animStartZoom > zoomFsu?(float)this.animStartZoom / (float)zoomFsu:(float)zoomFsu / (float)this.animStartZoom) - 1.0f;
         float dz = diffApprox * 50.0f;
         this.animDuration = Math.min((float)Math.sqrt((double)(dz * dz + (dy * dy + dx * dx))), 200.0F);
         // Keeps the current position but stores the target as the dirty values, which starts the
         // animation that message 3 then drives.
         this.applyScrollAndZoom(this.scrollX, this.scrollY, this.zoomLevel, scrollX, scrollY, zoomFsu, false, false);
         this.animateZoom();
      } else {
         this.applyScrollAndZoom(scrollX, scrollY, zoomFsu, 0, 0, 0, false, false);
      }

   }

   public final void updateZoomRangeAndViewport() {
      // Native code gets the height between the top and bottom insets, not the full view height.
      this.nativeUpdateZoomRange(this.nativeDocument, this.viewWidth, this.viewHeight - this.topInset - this.bottomInset);
   }

   @UsedByNative
   private void contentResized() {
      if(this.glView == null) {
         return;
      }

      this.updateZoomRangeAndViewport();
      int zoom = this.clampZoom(this.zoomLevel);
      int x = Math.max(Math.min(this.scrollX, zoom - this.viewWidth), 0);
      int y = Math.max(Math.min(this.scrollY, this.clampScrollY(zoom)), -this.topInset);
      if(this.scrollX == x && this.scrollY == y && this.zoomLevel == zoom) {
         this.pushVisibleArea();
      } else {
         this.close();
         this.applyScrollAndZoom(x, y, zoom, 0, 0, 0, false, false);
      }
   }

   @Override
   public void loadUrl(String url, String referrerUrl, Browser.NavigationSource origin) {
      this.delegate.onLoadUrl(url, referrerUrl, origin);
      this.pendingDraw = false;
      // This setup address also starts the network test, but it still loads like any other URL.
      if(url.equals("server:setup")) {
         Platform.startNetworkTest();
      }

      // A new load is cacheable and adds an entry after the current one (offset 1).
      this.loadDocument(1, true, false, false, url, referrerUrl, 0L, (String)null, Browser.NavigationSource.getTrackingCode(origin));
   }

   @Override
   public void forceRender(Browser.CloseCallback callback) {
      if(this.glView == null || !((MiniGLView)this.glView).forceRender(callback)) {
         if(renderCallback != null) {
            renderCallback.onClose();
         }

         this.renderDone = false;
         renderingView = this;
         renderCallback = callback;
         int w = this.viewWidth;
         int h = this.viewHeight - this.toolbarOffset;
         nativeForceRender(this.nativeDocument, this.scrollX, this.scrollY, w, h, this.zoomLevel);
      }
   }

   @Override
   public long getPageSize() {
      // Page size is what downStats stored for the current entry, and 0 with empty history.
      return this.history.hasCurrent()?(long)this.history.current().pageSize:0L;
   }

   @Override
   public void setPendingUrl(String url) {
   }

   @Override
   public void clearHistory() {
      // A pending back or forward load refers to entries about to be dropped, so it is stopped
      // first.
      if(this.historyOffset != 0) {
         this.stopLoading(false);
      }

      this.history.keepCurrentOnly();
   }

   @Override
   public void reload() {
      // Reloads the current entry with ignoreErrors set, so reloadHistoryEntry forces a fresh
      // fetch.
      this.reloadHistoryEntry(0, true);
   }

   @Override
   public void goBack() {
      this.goBackOrForward(-1);
   }

   @Override
   public void goBackOrForward(int offset) {
      // Invalid entries are dropped before the offset is applied, so the offset counts only the
      // entries that remain.
      this.history.removeInvalidEntries();
      this.reloadHistoryEntry(offset, false);
   }

   @Override
   public void stop() {
      this.stopLoading(false);
   }

   @Override
   public void findNext() {
      this.nativeFindNext(this.nativeDocument);
   }

   @Override
   public void findPrevious() {
      this.nativeFindPrevious(this.nativeDocument);
   }

   @Override
   public void find(String query) {
      this.nativeFind(this.nativeDocument, query);
   }

   @Override
   public void clearFind() {
      nativeCancelFind(this.nativeDocument);
   }

   /**
    * Stores the scroll and zoom of the page being left in its history entry, so that resetLayout
    * can restore them later. Native code is told to leave the document only when cancelDownloads
    * is true. Touch, the text box, the focused link and the delegate are reset only when this view
    * is the active one.
    */
   public final void unloadDocument(boolean cancelDownloads) {
      if(this.nativeDocument != 0L) {
         this.saveViewState();
         if(cancelDownloads) {
            nativeLeaveDocument(this.nativeDocument);
         }

         if(activeView == this) {
            markActive(0L);
            TouchSwipeHandler renderView = this.getRenderView();
            if(renderView != null) {
               renderView.reset();
            }

            this.commitTextBox();
            clearFocusedLink();
            this.delegate.onLeaveDocument();
         }

      }
   }

   @Override
   public void close() {
      this.dirtyX = 0;
      this.dirtyY = 0;
      this.dirtyZoom = 0;
      this.animStartZoom = 0;
      TouchSwipeHandler renderView = this.getRenderView();
      if(renderView != null) {
         renderView.cancelFling();
      }

   }

   @Override
   public void remove() {
      this.stopLoading(false);
      OBMLSerializer serializer = this.serializer;
      if(serializer != null) {
         OBMLSerializer.instances.remove(serializer);
         serializer.pendingSave.cancel();
      }

      this.delegate = null;
      for(Browser.CloseCallback closeCallback : this.closeListeners) {
         closeCallback.onClose();
      }
      this.closeListeners.clear();
      if(renderingView == this) {
         renderingView = null;
      }

      CommentDialog current = CommentDialog.current;
      if(current != null) {
         current.dialog.dismiss();
      }

      this.commitTextBox();
      this.nativeDocument = 0L;
      this.history.releaseAll();
      if(host.obmlView == this) {
         host.obmlView = null;
      }

      handler.removeCallbacksAndMessages(this);
   }

   /**
    * Needs a GL view and an unpaused app. The frame is painted at once and a render is requested,
    * while later requests only mark redrawPending until message 3 clears redrawScheduled.
    */
   public final void requestRedraw() {
      if(this.glView != null && !paused) {
         if(this.redrawScheduled) {
            this.redrawPending = true;
         } else {
            this.redrawScheduled = true;
            this.redrawPending = false;
            this.paintFrame();
            this.glView.requestRender();
         }

      }
   }

   /**
    * Interpolates the left and right edges of the visible area in page fractions, position divided
    * by zoom, and takes the zoom from the width between them. For example, at the end with left
    * 0.25, right 0.5 and viewWidth 500, the scale is 500 / 0.25 = 2000 and x = 0.25 * 2000 = 500.
    * Once animParam reaches 1, the target is applied exactly and animStartZoom is zeroed to stop.
    */
   public final void animateZoom() {
      int startX = this.animStartX;
      int startZoom = this.animStartZoom;
      float xAnimStart = (float)startX / (float)startZoom;
      float yAnimStart = (float)this.animStartY / (float)startZoom;
      float xAnimEnd = (float)this.dirtyX / (float)this.dirtyZoom;
      float yAnimEnd = (float)this.dirtyY / (float)this.dirtyZoom;
      float wAnimStart = (float)(startX + this.viewWidth) / (float)startZoom;
      float wAnimEnd = (float)(this.dirtyX + this.viewWidth) / (float)this.dirtyZoom;
      float animParam = (float)(AnimationUtils.currentAnimationTimeMillis() - this.animStartTime) / this.animDuration;
      if(animParam >= 1.0F) {
         this.animStartZoom = 0;
         this.applyScrollAndZoom(this.dirtyX, this.dirtyY, this.dirtyZoom, 0, 0, 0, false, false);
      } else {
         float xAnim = StringUtils.lerp(xAnimEnd, xAnimStart, animParam, xAnimStart);
         float yAnim = StringUtils.lerp(yAnimEnd, yAnimStart, animParam, yAnimStart);
         float wAnimMax = StringUtils.lerp(wAnimEnd, wAnimStart, animParam, wAnimStart);
         int scale = Math.round((float)this.viewWidth / (wAnimMax - xAnim));
         this.applyScrollAndZoom(Math.round(xAnim * (float)scale), Math.round(yAnim * (float)scale), scale, this.dirtyX, this.dirtyY, this.dirtyZoom, false, true);
      }
   }

   public final void paintFrame() {
      long tm = SystemClock.uptimeMillis();
      int sa;
      // Scroll bar alpha: opaque while scrolling, then fading out.
      if(tm - this.lastInputTime < (long)scrollDefaultDelay) {
         sa = 255;
      } else if(tm - this.lastInputTime < (long)(scrollDefaultDelay + scrollBarFadeDuration)) {
         this.requestRedraw();
         // While fading, the alpha falls linearly from 255 to 0. With a delay of 300, a fade of
         // 250 and 400 ms since input, it is (550 - 400) * 255 / 250 = 153, and each frame
         // requests another until the fade ends.
         sa = (int)(long)(scrollDefaultDelay + scrollBarFadeDuration) - (int)(tm - this.lastInputTime);
         sa = sa * 255 / scrollBarFadeDuration;
      } else {
         sa = 0;
      }

      // Needs the render view, which is present whenever the GL view is; requestRedraw checks that
      // first.
      AnimationHost animationHost = this.getRenderView().overscroll;
      // A thumb state of -1 sends the thumb rectangle as (-1, -1); any other state sends the
      // rectangle's corner.
      int bounceDone = animationHost.thumbState;
      int rectX = -1;
      int rectY = -1;
      if(bounceDone != -1) {
         animationHost.getThumbRect(tmpRect);
         rectX = tmpRect.left;
         rectY = tmpRect.top;
      }

      int bounceDone1 = animationHost.getThumbOffset();
      nativePaintFrame(this.nativeDocument, this.scrollX, this.scrollY, this.viewWidth, this.viewHeight, this.documentScaleX, this.documentScaleY, this.zoomLevel, this.toolbarOffset, this.topInset, this.bottomInset, sa, bounceDone, rectX, rectY, bounceDone1);
   }

   public boolean hasDocumentSize() {
      // A zoom of 0 means no layout has happened yet, so the view state is neither saved nor
      // restored.
      return this.zoomLevel > 0 && nativeHasSize(this.nativeDocument);
   }

   /**
    * Runs the reload that restoreHistory deferred, once there is a GL view with a non-zero size.
    * The flag is cleared at once, so each restore posts only one message 4.
    */
   public final void scheduleRender() {
      if(this.pendingDraw && this.glView != null && this.viewWidth > 0 && this.viewHeight > 0) {
         handler.sendMessage(handler.obtainMessage(4, this));
         this.pendingDraw = false;
      }

   }

   /**
    * Does nothing without a document. Native code gets the area below the toolbar offset, whether
    * an animation target is set, and whether the target zoom differs from the current one. The
    * text box is then laid out again so the edit field follows the scroll and zoom.
    */
   public final void pushVisibleArea() {
      if(this.nativeDocument != 0L) {
         int areaY = this.scrollY + this.toolbarOffset;
         boolean hasBar = this.dirtyZoom != 0;
         boolean doAnim = this.dirtyZoom != 0 && this.dirtyZoom != this.zoomLevel;
         this.nativeSetVisibleArea(this.nativeDocument, this.scrollX, areaY, this.viewWidth, this.viewHeight - this.toolbarOffset, this.zoomLevel, this.fullscreen, hasBar, doAnim, this.dirtyX, this.dirtyY, this.viewWidth, this.viewHeight - this.toolbarOffset, this.dirtyZoom, paused);
         this.requestRedraw();
         this.layoutTextBox(this.zoomLevel);
      }
   }

   /**
    * True only for a URL with scheme "i" whose first path segment is "error" and whose second
    * starts with "compression_blocked".
    */
   public final boolean isCompressionBlocked(String url) {
      Uri u = Uri.parse(url);
      if(!"i".equals(u.getScheme())) {
         return false;
      } else {
         List<String> segments = u.getPathSegments();
         return segments.size() >= 2 && segments.get(0).equals("error") && segments.get(1).startsWith("compression_blocked");
      }
   }

   @UsedByNative
   private boolean loadDocument(int historyOffset, boolean cacheable, boolean noCache, boolean reload, String url, String referer, long overrideHistory, String postBody, int loadFlags) {
      HistoryEntryImpl handle = null;
      if(overrideHistory != 0L) {
         handle = this.history.current();
      }

      if(activeView == this && cacheable && !noCache && !reload && (loadFlags == 99 || loadFlags == 0)) {
         OperaMainActivity activity = this.host.activity;
         String currentUrl = this.url;
         if(activity.navigationSession != null) {
            AppContext.getNavigationReporter().onNavigation(url, currentUrl, activity.navigationSession);
         }
      }

      return this.loadInternal(historyOffset, cacheable, noCache, reload, url, referer, handle, (NativeHandle)null, postBody, loadFlags);
   }

   public final boolean loadInternal(int historyOffset, boolean cacheable, boolean noCache, boolean reload, String url, String referer, HistoryEntryImpl overrideHistory, NativeHandle overrideDoc, String postBody, int loadFlags) {
      String body = postBody;
      Browser.BrowsingMode privateMode = Browser.BrowsingMode.Private;
      // Any earlier load is stopped before the new parameters are stored; a reload asks for a hard
      // stop.
      this.stopLoading(reload);
      String desiredUrl;
      String desiredReferer;
      // A null URL reloads the current entry, which becomes its own referer.
      if(url == null) {
         desiredReferer = this.history.current().url;
         desiredUrl = desiredReferer;
      } else if(overrideHistory != null && overrideHistory.document.ptr != 0L) {
         desiredReferer = overrideHistory.url;
         desiredUrl = url;
      } else {
         desiredUrl = url;
         desiredReferer = referer;
      }

      NativeHandle desiredDoc = overrideDoc;
      // Reusing an entry also reuses its document handle as the base for native code, even when
      // that handle holds no document.
      if(overrideHistory != null) {
         desiredDoc = overrideHistory.document;
      }

      // Contacts are attached only when a page announced the field earlier, the POST body contains
      // the marker value and the permission is granted. The thread blocks on the loader; if it
      // fails, the failure is reported and the body is sent unchanged. Otherwise "&field=numbers"
      // is appended.
      if(this.contactsField != null && postBody != null && postBody.contains(this.contactsValue) && AppContext.getPermissionManager().hasPermission("android.permission.READ_CONTACTS")) {
         if(AppContext.contactsLoader == null) {
            AppContext.contactsLoader = new ContactsLoader(AppContext.context);
         }

         ContactsLoader contactTask = AppContext.contactsLoader;
         SystemClock.uptimeMillis();
         Future<ContactsLoader.Result> future = contactTask.load();
         String phones;
         try {
            phones = future.get().phoneNumbers;
         } catch (InterruptedException | ExecutionException | CancellationException e) {
            ContactReader.reportFailure();
            phones = "";
         }

         if(!TextUtils.isEmpty(phones)) {
            body = StringUtils.build(StringUtils.builderOf(postBody, "&"), this.contactsField, "=", phones);
         }

         this.contactsField = null;
         this.contactsValue = null;
      }

      // The stored URL is the resolved one, so refresh and auth URLs are replaced by the referer,
      // while the delegate and native code receive the requested URL.
      String resolvedUrl = resolveRefreshUrl(desiredUrl, desiredReferer);
      this.historyOffset = historyOffset;
      this.cacheable = cacheable;
      this.noCache = noCache;
      this.url = resolvedUrl;
      this.referer = desiredReferer;
      this.pendingDocument = desiredDoc;
      this.postBody = body;
      this.loadFlags = loadFlags;
      // When the delegate handles the URL itself, nothing is loaded here. It counts as internal
      // when a reload's URL equals its referer.
      if(this.tryDelegateLoad(desiredUrl, desiredReferer, loadFlags, reload && desiredUrl.equals(desiredReferer))) {
         return false;
      } else if(this.isOperauiUrl(desiredUrl)) {
         // These pages are committed at once with no native document and page type 5.
         this.commitLoad(cacheable, 0L, desiredUrl, desiredUrl, (String)null, loadFlags, 5);
         return false;
      } else {
         // A back, forward or history reload, which is not cacheable, reuses the entry's loaded
         // document when it is still valid. An expiryTime of 0 never expires, and a negative
         // difference means the deadline has not passed. Otherwise the load is forced to fetch
         // afresh.
         if(!cacheable && !noCache) {
            HistoryEntryImpl e = this.history.items.get(this.history.currentIndex + historyOffset);
            // A cached document that has not expired is shown without reloading.
            if(e.document.ptr != 0L && (e.expiryTime == 0L || SystemClock.elapsedRealtime() - e.expiryTime < 0L)) {
               // Passing no document makes commitLoad move to the existing entry and keep its
               // document.
               this.commitLoad(false, 0L, (String)null, (String)null, (String)null, 0, 0);
               this.host.browserFragment.problemsManager.onLoadFinished(this, this.hasSecureLoad());
               return false;
            }

            this.noCache = true;
         }

         if(TextUtils.equals(UrlUtils.getScheme(desiredUrl), "file")) {
            // The five-character "file:" prefix is removed before native code reads the path.
            this.nativeLoadDocumentFromFile(desiredUrl.substring(5));
            this.host.browserFragment.problemsManager.startCheck(desiredUrl, true);
            return false;
         } else {
            int pageLoadId;
            // Only loads that fetch from the network are timed. pageLoadId stays 0 otherwise, and
            // a random id ties the tracker to the native load.
            if(!this.cacheable && !this.noCache) {
               this.pageLoadStartTime = 0L;
               this.pageLoadTracker = null;
               pageLoadId = 0;
            } else {
               this.pageLoadStartTime = SystemClock.uptimeMillis();
               pageLoadId = random.nextInt();
               this.pageLoadTracker = new PageLoadTimeTracker(desiredUrl, pageLoadId);
            }

            // The tab's native id is sent with the load. If processing preload events returns a
            // different id, the tab takes the new id and a USED or DISCARDED preload event is
            // posted.
            int preloadStatus = this.delegate.getTab().getNativeId();
            this.processingStartTime = 0L;
            this.connectingStartTime = 0L;
            NativeHandle loading = this.currentDocument;
            long docPtr = desiredDoc != null?desiredDoc.ptr:0L;
            int privateFlags = this.mode == privateMode?BrowserObmlController.sessionCounter:0;
            int screenWidth = this.host.getScreenWidth();
            int screenHeight = this.host.getScreenHeight();
            Uri uri;
            boolean preload;
            // A preload may be used only outside private mode, at the first history entry, for a
            // candidate URL whose path is empty or "/".
            if(this.mode != privateMode && this.history.currentIndex == 0 && UrlUtils.isPreloadCandidate(uri = Uri.parse(desiredUrl)) && (TextUtils.isEmpty(uri.getPath()) || "/".equals(uri.getPath()))) {
               preload = true;
            } else {
               preload = false;
            }

            long document = this.nativeLoadDocument(desiredUrl, desiredReferer, docPtr, body, preloadStatus, privateFlags, screenWidth, screenHeight, loadFlags, preload, pageLoadId);
            // Native code may return the document already held. Only a different one replaces it,
            // and the old one is released first.
            if(loading.ptr != document) {
               loading.release();
               loading.ptr = document;
            }

            // A zero document means the load never started; the stop reaches loadingStopped with
            // usedCache true, which ends in the connection-failed dialog.
            if(this.currentDocument.ptr == 0L) {
               this.stopLoadingInternal(false, false, true);
               return false;
            } else {
               this.delegate.setLoading(true);
               // Progress starts at 300 of 10000, the same 3% that the delegate is shown. Message
               // 5 polls native progress after 200 ms, and progressChanged keeps the polling
               // going.
               this.progressValue = 300;
               this.loadStage = 0;
               this.delegate.onProgress(3, 100);
               handler.sendMessageDelayed(handler.obtainMessage(5, this), 200L);
               // For URLs beginning with "b:", the referer is shown in place of the URL.
               this.delegate.setDisplayUrl(resolvedUrl.startsWith("b:") && desiredReferer != null?desiredReferer:resolvedUrl);
               int processedStatus = this.nativeProcessPreloadEvents(this.currentDocument.ptr, preloadStatus);
               if(processedStatus != preloadStatus) {
                  this.delegate.getTab().setNativeId(processedStatus);
                  EventBus.post(new OBMLView.PreloadFacebookEvent(this.currentDocument.ptr != 0L?ModeValue.USED:ModeValue.DISCARDED));
               }

               this.host.browserFragment.problemsManager.startCheck(desiredUrl, false);
               return true;
            }
         }
      }
   }

   @Override
   public void setPullSpinner(PullSpinner spinner) {
      this.pullSpinner = spinner;
   }

   @UsedByNative
   private void onContactsPageLoading(String field, String value) throws Throwable {
      this.contactsField = field;
      this.contactsValue = value;
      AppContext.getPermissionManager().requestPermission("android.permission.READ_CONTACTS", new PermissionCallback() {
         @Override
         public void onPermissionResult(boolean success) {
            if(success) {
               ContactsLoader contactTask = AppContext.getContactsLoader();
               Future<ContactsLoader.Result> pending = contactTask.pendingResult;
               if(pending != null) {
                  pending.cancel(true);
                  contactTask.pendingResult = null;
               }

               contactTask.load();
            }

         }
      }, com.opera.mini.pro.R.string.missing_contacts_permission);
   }

   public static String resolveRefreshUrl(String url, String referer) {
      return referer != null && url != null && (url.startsWith("operette:/auth/") || url.equals("server:refresh") || url.equals("server:metarefresh"))?referer:url;
   }

   /**
    * Lets the anonymous callbacks below start a load through the private loadDocument.
    */
   public static boolean loadDocumentIn(OBMLView browser, int historyOffset, boolean cacheable, boolean noCache, boolean reload, String url, String referer, long overrideHistory, String postBody, int loadFlags) {
      return browser.loadDocument(historyOffset, cacheable, noCache, reload, url, (String)null, overrideHistory, (String)null, loadFlags);
   }

   /**
    * Native code returns a negative number when it does not know, which becomes null; a positive
    * number becomes true and zero false.
    */
   public static Boolean usedHttpFor(long doc) {
      int used = nativeGetUsedHttp(doc);
      return used < 0?null:Boolean.valueOf(used > 0);
   }

   @UsedByNative
   private void readHeader(String urlLoc, String urlRef, int historySlot, int refreshMins, boolean isFromFile, boolean doNetFallback) {
      urlLoc = resolveRefreshUrl(urlLoc, this.referer);
      if(!doNetFallback && urlLoc != null && this.isCompressionBlocked(urlLoc)) {
         StringUtils.logError("Got compression_blocked url without correct status");
         doNetFallback = true;
      }

      // On fallback, the load stops and is handed to the delegate only in automatic compression
      // mode, and only when smart compression does not pin the URL to OBML. If that is not
      // possible or the delegate declines, the retry dialog opens with a forced fallback.
      if(doNetFallback) {
         this.stopLoading(false);
         if(this.url == null || PreferenceStore2.getSettings().getCompressionMode() != SettingsManager.CompressionMode.AUTO || AppContext.getSmartCompressionManager().getCompressionForUrl(this.url) == SettingsManager.CompressionMode.OBML || !this.tryDelegateLoad(this.url, this.referer, this.loadFlags, false)) {
            this.showLoadError(com.opera.mini.pro.R.string.dialog_message_cannot_read_from_server, true);
         }

      } else {
         String loadedUrl = UrlUtils.normalize(urlLoc);
         // A URL already handled by platformRequest, or taken by the delegate, stops the load.
         if(!loadedUrl.equals(this.lastPlatformUrl) && !this.tryDelegateLoad(loadedUrl, this.referer, this.loadFlags, false)) {
            this.host.onUrlChanged(loadedUrl);
            if(this.currentDocument.ptr != 0L) {
               // The page is changing, so a save still scheduled for the old page is cancelled.
               if(this.serializer != null) {
                  this.serializer.pendingSave.cancel();
               }

               // A load that was not read from a file, with history present and a current entry
               // that is not an operaui page, is committed over the current entry (offset 0, not
               // cacheable) instead of being added.
               if(!isFromFile && this.history.currentIndex >= 0 && !this.isOperauiUrl(this.history.current().url)) {
                  this.cacheable = false;
                  this.historyOffset = 0;
               }

               boolean cacheable = this.cacheable;
               NativeHandle doc = this.currentDocument;
               long docPtr = doc.ptr;
               // The pointer is detached before the commit, so the history entry becomes its only
               // owner and a later release of currentDocument cannot free it.
               doc.ptr = 0L;
               this.commitLoad(cacheable, docPtr, loadedUrl, this.url, urlRef, this.loadFlags, historySlot);
               NavigationHistoryImpl tmpEntry = this.history;

               // Keep at most 50 entries, and only documents near the current one loaded.
               while(tmpEntry.currentIndex > 0 && tmpEntry.items.size() > 50) {
                  tmpEntry.items.remove(0).document.release();
                  --tmpEntry.currentIndex;
               }

               // Documents are kept only from currentIndex - 4 to currentIndex + 4. With
               // currentIndex 10, indexes 0..5 and 15 onward are released, while their entries
               // stay in the list.
               int i = tmpEntry.currentIndex - 4;

               while(--i >= 0) {
                  tmpEntry.items.get(i).document.release();
               }

               int j = tmpEntry.currentIndex + 4;

               while(true) {
                  ++j;
                  if(j >= tmpEntry.items.size()) {
                     break;
                  }

                  tmpEntry.items.get(j).document.release();
               }
            } else {
               // No document is loading, so the shown document received a new header: the current
               // entry is updated in place, and the view is saved and laid out again.
               HistoryEntryImpl tmpEntry1 = this.history.current();
               String oldTitle = tmpEntry1.title;
               tmpEntry1.update(this.nativeDocument, loadedUrl, this.url, urlRef, this.loadFlags, historySlot);
               this.saveViewState();
               this.resetLayout();
               if(!TextUtils.equals(urlRef, oldTitle)) {
                  this.delegate.setTitle(urlRef);
               }
            }

            // 65535 means no expiry. Any other value is a deadline in minutes, for example 5 gives
            // now + 300000 ms, until which back and forward navigation reuse the loaded document.
            if(refreshMins != 65535) {
               this.history.current().expiryTime = SystemClock.elapsedRealtime() + 60000L * (long)refreshMins;
            } else {
               this.history.current().expiryTime = 0L;
            }

         } else {
            this.stopLoading(false);
         }
      }
   }

   /**
    * Saves the zoom and the document position of the top-left visible point, below the toolbar
    * offset, in the entry's 12-byte viewState. For example, a zoom of 1080 is stored as 0, 0, 4,
    * 56. Nothing is saved before the document has a size.
    */
   public final void saveViewState() {
      if(this.hasDocumentSize()) {
         HistoryEntryImpl e = this.history.current();
         int scale = this.zoomLevel;
         int docX = this.getDocumentX(this.scrollX, this.scrollY, scale);
         int docY = this.getDocumentY(this.scrollY + this.toolbarOffset, this.zoomLevel);
         if(e.viewState == null) {
            e.viewState = new byte[12];
         }

         // Zoom, document x and document y as big-endian ints.
         e.viewState[0] = (byte)(scale >> 24);
         e.viewState[1] = (byte)(scale >> 16);
         e.viewState[2] = (byte)(scale >> 8);
         e.viewState[3] = (byte)scale;
         e.viewState[4] = (byte)(docX >> 24);
         e.viewState[5] = (byte)(docX >> 16);
         e.viewState[6] = (byte)(docX >> 8);
         e.viewState[7] = (byte)docX;
         e.viewState[8] = (byte)(docY >> 24);
         e.viewState[9] = (byte)(docY >> 16);
         e.viewState[10] = (byte)(docY >> 8);
         e.viewState[11] = (byte)docY;
      }
   }

   /**
    * Lays out a newly shown document. It starts at the top at the minimum zoom, then either
    * restores the entry's saved zoom and position or lets native code choose a start position.
    * zoomTo removes the toolbar offset that saveViewState added, so the restored position matches.
    * Finally it pushes the area, refreshes autocomplete, marks the document active and updates the
    * security state.
    */
   public final void resetLayout() {
      this.close();
      this.updateZoomRangeAndViewport();
      this.scrollX = 0;
      this.scrollY = -this.topInset;
      this.zoomLevel = this.minZoom;
      boolean docX = true;
      if(this.history.hasCurrent()) {
         HistoryEntryImpl docY = this.history.current();
         if(docY.viewState != null) {
            int i = ((docY.viewState[0] & 255) << 24) + ((docY.viewState[1] & 255) << 16) + ((docY.viewState[2] & 255) << 8) + ((docY.viewState[3] & 255) << 0);
            int var4 = ((docY.viewState[4] & 255) << 24) + ((docY.viewState[5] & 255) << 16) + ((docY.viewState[6] & 255) << 8) + ((docY.viewState[7] & 255) << 0);
            int var5 = ((docY.viewState[8] & 255) << 24) + ((docY.viewState[9] & 255) << 16) + ((docY.viewState[10] & 255) << 8) + ((docY.viewState[11] & 255) << 0);
            // The saved document coordinates are converted to scaled pixels at the saved zoom
            // before zoomTo clamps them to the current range.
            this.zoomTo(i, this.scaleX(var4, var5, i), this.scaleY(var5, i), false);
            docX = false;
         }

         if(docX) {
            this.nativeScrollToContentMagic(this.nativeDocument, this.zoomLevel);
         }
      }

      this.pushVisibleArea();
      if(this.nativeDocument != 0L) {
         this.nativeUpdateAutoCompleteValues(this.nativeDocument, false);
         if(activeView == this) {
            markActive(this.nativeDocument);
         }
      }

      this.delegate.setSecurityState(isSecure(this.nativeDocument)?BrowserController.SecurityState.SECURE:BrowserController.SecurityState.UNSECURE);
   }

   @Override
   public boolean canBookmark() {
      // Private tabs, empty history and entries whose pageFlags have the 4 bit set cannot be
      // bookmarked.
      if(this.mode == Browser.BrowsingMode.Private) {
         return false;
      } else if(this.history.currentIndex < 0) {
         return false;
      } else {
         HistoryEntryImpl e = this.history.current();
         return (e.pageFlags & 4) == 0;
      }
   }

   public void updateViewport() {
      // The overscroll effect is clipped to the area between the top inset and the view bottom.
      // When the keyboard is showing and fullscreen is off, the keyboard height is taken off the
      // bottom.
      AnimationHost animationHost = this.getRenderView() == null?null:this.getRenderView().overscroll;
      if(animationHost != null) {
         int viewportMaxHeight = 0;
         if(PreferenceStore2.getSettings().getFullscreenMode() == SettingsManager.FullscreenMode.DISABLED) {
            if(this.keyboardVisible) {
               viewportMaxHeight = this.keyboardHeight;
            }
         }

         int clipLeft = 0;
         int clipTop = this.topInset;
         int clipRight = this.viewWidth;
         int clipBottom = this.viewHeight - viewportMaxHeight;
         animationHost.clipRect.set(clipLeft, clipTop, clipRight, clipBottom);
      }

   }

   public int getScrollRange() {
      // Horizontal scroll limit, the scaled page width minus the view width.
      return this.zoomLevel - this.viewWidth;
   }

   public int getScrollHeight() {
      return this.clampScrollY(this.zoomLevel);
   }

   public final boolean isOperauiUrl(String url) {
      return url.startsWith("operaui://");
   }

   public final void commitLoad(boolean toCache, long nativeDoc, String url, String logicalUrl, String title, int securityFlags, int pageType) {
      // Native code leaves the outgoing document and its view state is saved before history
      // changes.
      this.unloadDocument(true);
      NavigationHistoryImpl history = this.history;
      int offset = this.historyOffset;
      // A forced fresh fetch overwrites the target entry instead of adding one.
      boolean urlChanged = this.noCache;
      // An entry that cannot be restored is dropped, with its document, when navigation moves away
      // from it. Its removal shifts the later entries left, so a negative offset moves one step
      // toward zero. For example, with current 3 and offset -1 the target becomes 2 + 0; with
      // offset +1 the target at 4 becomes index 3 = 2 + 1.
      if(history.currentIndex >= 0 && offset != 0 && !history.current().canRestore()) {
         history.items.remove(history.currentIndex--).document.release();
         if(offset < 0) {
            ++offset;
         }
      }

      int index = Math.max(history.currentIndex + offset, 0);
      HistoryEntryImpl entry;
      // A cacheable new load, or a target just past the last entry, creates a new entry. The page
      // size is carried over when the URL equals the current entry's URL.
      if(toCache && !urlChanged || index == history.items.size()) {
         int e = 0;
         HistoryEntryImpl var13;
         if(history.hasCurrent() && (var13 = history.current()).url.equals(url)) {
            e = var13.pageSize;
         }

         // Drop the entries after the new one.
         int size = history.items.size();
         // Forward history beyond the new position is dropped. For example, 6 entries, current 2
         // and offset 1 remove indexes 5, 4 and 3, and the new entry becomes index 3.
         int end = history.currentIndex + offset;
         while(size > end) {
            --size;
            history.items.remove(size).document.release();
         }

         entry = new HistoryEntryImpl(nativeDoc, ++history.lastId, url, logicalUrl, title, securityFlags, pageType, null);
         entry.pageSize = e;
         history.items.add(entry);
      } else {
         entry = history.items.get(index);
         // Without a new document, the entry keeps its own, which is how a cached back or forward
         // load shows again.
         if(nativeDoc != 0L) {
            entry.update(nativeDoc, url, logicalUrl, title, securityFlags, pageType);
         }
      }

      history.currentIndex = index;
      this.host.browserFragment.problemsManager.onLoadFinished(this, this.hasSecureLoad());
      // The shown document becomes the entry's document, so the entry's handle stays its owner.
      this.nativeDocument = entry.document.ptr;
      // The original URL is passed separately only for entries with load flags 101 or 115.
      this.delegate.onNavigated(entry.id, entry.url, entry.originalUrl, entry.loadFlags != 101 && entry.loadFlags != 115?null:entry.originalUrl, entry.title, false, null);
      this.resetLayout();
      this.delegate.setDisplayUrl(entry.url);
      this.delegate.setTitle(entry.title);
   }

   @Override
   public NavigationHistory getNavigationHistory(boolean t1) {
      // Each entry is copied, so a caller gets a snapshot, not the live entries.
      FilterableList navigationHistory = new MutableNavigationHistory(this.history.currentIndex);

      for(int i = 0; i < this.history.getCount(); ++i) {
         HistoryEntry e = this.history.getEntry(i);
         HistoryEntry copy = HistoryEntryData.copy(e, e.getTitle());
         navigationHistory.items.add(copy);
      }

      return navigationHistory;
   }

   @Override
   public void restoreHistory(NavigationHistory navigationHistory, int position) {
      this.pendingDraw = true;
      NavigationHistoryImpl entries = this.history;
      int count = navigationHistory.getCount();
      entries.items.clear();

      for(int i = 0; i < count; ++i) {
         HistoryEntry e = navigationHistory.getEntry(i);
         int id = e.getId();
         entries.lastId = Math.max(entries.lastId, id);
         entries.items.add(new HistoryEntryImpl(0L, id, e.getUrl(), e.getUrl(), e.getTitle(), 0, e.canRestore()?0:2, e.getViewState()));
      }

      entries.currentIndex = navigationHistory.getCurrentIndex();
      EventBus.post(new Browser.NavigationHistoryReloadedEvent(navigationHistory.getCurrentIndex()));
   }

   @Override
   public void setCallbacks(BrowserController.BrowserCallbacks callbacks) {
      // A serializer is created only when the callbacks belong to a tab, and it is keyed by that
      // tab's id.
      this.delegate = callbacks;
      if(callbacks.getTab() != null) {
         this.serializer = new OBMLSerializer(this, callbacks.getTab().getId());
      }

   }

   /** A page of its own, with no feed below it to jump to. */
   @Override
   public boolean isPrivate2() {
      return false;
   }

   @Override
   public TrackInfo getTrackInfo() {
      return this.contentBridge;
   }

   @Override
   public void setAttached(boolean active) {
      if(active == (activeView == this)) {
         return;
      }

      if(active) {
         OBMLView current = activeView;
         if(current != null) {
            current.host.setActiveView(current, false);
         }
      }

      this.host.setActiveView(this, active);
   }

   /** Whether a finger is on the page; putting one down counts as user input. */
   public void setTouching(boolean touching) {
      this.touching = touching;
      if(touching) {
         this.onUserInput();
      }
   }

   /**
    * Records the time that the scroll bar fade in paintFrame starts from. One idle check (message
    * 2) is queued per burst of input, and only while a GL view exists.
    */
   public void onUserInput() {
      this.lastInputTime = SystemClock.uptimeMillis();
      if(!this.inputScheduled && this.glView != null) {
         this.inputScheduled = true;
         handler.sendMessageDelayed(handler.obtainMessage(2, this), (long)scrollDefaultDelay);
      }

   }

   /**
    * Becoming active takes the GL view's size, lays out and paints unless paused. Becoming
    * inactive saves the view state without making native code leave the document. Either way, a
    * deferred restore reload may then be posted.
    */
   public void setActive(boolean s) {
      clearFocusedLink();
      if(s) {
         activeView = this;
         View view = (MiniGLView)this.glView;
         this.viewWidth = view.getWidth();
         this.viewHeight = view.getHeight();
         this.resetLayout();
         this.updateViewport();
         if(!paused) {
            this.paintFrame();
         }
      } else {
         this.unloadDocument(false);
         activeView = null;
      }

      this.scheduleRender();
   }

   @UsedByNative
   public static void repaintActiveDocument() {
      OBMLView view = activeView;
      if(view != null) {
         view.repaintDelayed(0);
      }

   }

   @UsedByNative
   public static void forceRenderDone() {
      OBMLView view = renderingView;
      if(view != null) {
         view.renderDone = true;
         view.requestRedraw();
      }

   }

   @UsedByNative
   private void foundText(int matchCount, int m, int left, int top, int width, int height) {
      if(m > 0) {
         nativeGetSmallestEnclosingTextAreaColumn(this.nativeDocument, left, top, width, height, tmpLocation);
         int pageTop = tmpLocation[0];
         int pageBottom = tmpLocation[1];
         int zoom = this.maxZoomScale;
         int fx = this.viewWidth;
         int fy = this.viewHeight - this.toolbarOffset;
         if(pageBottom > pageTop) {
            zoom = Math.min(this.documentScaleX * fx / (pageBottom - pageTop), zoom);
         }

         if(height > 0) {
            zoom = Math.min(this.documentScaleX * fy / height, zoom);
         }

         zoom = this.clampZoom(zoom);
         int x1 = this.scaleX(pageTop, top, zoom);
         int x2 = this.scaleX(pageBottom, top, zoom);
         int x;
         // A column wider than the view is centred on the match, clamped to the column's edges; a
         // narrower column is centred itself.
         if(x2 - x1 > fx) {
            x = nativeGetScaledX(this.nativeDocument, left, top, zoom);
            int x3 = this.scaleX(left + width, top, zoom);
            x = Math.max(Math.min(x2 - fx, (x3 + x - fx) / 2), x1);
         } else {
            x = (x1 + x2 - fx) / 2;
         }

         int y = nativeGetScaledY(this.nativeDocument, top, zoom);
         int y2 = this.scaleY(top + height, zoom);
         // The match is centred vertically, but never scrolled past its own top.
         y = Math.min((y2 + y - fy) / 2, y);
         this.zoomTo(zoom, x, y, true);
      }

      EventBus.post(new BrowserFindResultEvent(matchCount, m));
   }

   /**
    * Zoom at which the text box's text reaches the obml_text_size dimension, where max is the zoom
    * the box height was measured at. It never zooms out, and a change under 10% keeps the current
    * zoom. For example, with max 500, zoomLevel 500, a 16 px target and an 8 px box, the factor is
    * 2 and the result is clampZoom(1000).
    */
   public final int computeFitScale(int max) {
      int tbTop = this.scaleY(this.textBoxState.y, this.viewWidth);
      int tbHeight = (int)((float)(this.scaleY(this.textBoxState.y + this.textBoxState.height, this.viewWidth) - tbTop) * this.textBoxState.scale);
      float newScale = (float)this.getDimensionPx(com.opera.mini.pro.R.dimen.obml_text_size) / (float)tbHeight;
      float currentScale = (float)this.zoomLevel / (float)max;
      newScale = Math.max(newScale, currentScale);
      float canMove = newScale / currentScale;
      if(0.9F < canMove && canMove < 1.1F) {
         newScale = currentScale;
      }

      newScale *= (float)max;
      return this.clampZoom((int)newScale);
   }

   /**
    * Places the EditText over the native field in view coordinates at the given zoom; with no edit
    * running, the field state is dropped. The width is the field's scaled width, cut to the space
    * left before the view's right edge but kept at least the minimum width. For example, a 300 px
    * field 600 px from the left in an 800 px view gets 200 px.
    */
   public final void layoutTextBox(int scale) {
      if(!this.textBox.isEditing()) {
         this.textBoxState = null;
      } else {
         if(this.textBoxState != null) {
            int x1 = this.scaleX(this.textBoxState.x, this.textBoxState.y, scale);
            int y1 = this.scaleY(this.textBoxState.y, scale);
            int width = this.scaleX(this.textBoxState.x + this.textBoxState.width, this.textBoxState.y, scale) - x1;
            int minWidth = this.getDimensionPx(com.opera.mini.pro.R.dimen.obml_min_text_input_width);
            width = Math.min(Math.max(minWidth, this.viewWidth - (x1 - this.scrollX)), width);
            int height = this.scaleY(this.textBoxState.y + this.textBoxState.height, scale) - y1;
            InlineEditController editController = this.textBox;
            int left = x1 - this.scrollX;
            int top = y1 - this.scrollY;
            int textSize = (int)((float)height * this.textBoxState.scale);
            // The start and end margins are set once to Integer.MIN_VALUE, the unset value, so
            // that the left margin set below takes effect.
            if(editController.layoutParams == null) {
               ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)editController.editText.getLayoutParams();
               editController.layoutParams = layoutParams;
               layoutParams.setMarginStart(Integer.MIN_VALUE);
               layoutParams.setMarginEnd(Integer.MIN_VALUE);
            }

            ViewGroup.MarginLayoutParams params = editController.layoutParams;
            params.width = width;
            params.height = height;
            params.leftMargin = left;
            params.topMargin = top;
            // Text size follows the field's scaled height times the font scale, so the text grows
            // and shrinks with the zoom.
            editController.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textSize);
            editController.editText.requestLayout();
         }

      }
   }

   /**
    * Native code maps between scaled view pixels and document units at a zoom; the x mapping also
    * takes y, so it can differ by row.
    */
   public int getDocumentX(int screenX, int screenY, int forceZoom) {
      return nativeGetDocumentX(this.nativeDocument, screenX, screenY, forceZoom);
   }

   public int getDocumentY(int screenY, int forceZoom) {
      return nativeGetDocumentY(this.nativeDocument, screenY, forceZoom);
   }

   public final int scaleX(int documentX, int documentY, int zoom) {
      return nativeGetScaledX(this.nativeDocument, documentX, documentY, zoom);
   }

   public final int scaleY(int documentY, int zoom) {
      return nativeGetScaledY(this.nativeDocument, documentY, zoom);
   }

   /** Zooms out to fit the page width, keeping the middle of the view on the same part of the page. */
   public final void zoomToCurrentCenter() {
      int zoom = this.clampZoom(this.viewWidth);
      int halfWidth = this.viewWidth / 2;
      int halfHeight = this.viewHeight / 2;
      // The vertical centre stays on the same part of the page: it is converted to document units
      // at the old zoom and back at the new one. scrollX is kept and zoomTo clamps it.
      this.zoomTo(zoom, this.scrollX, this.scaleY(this.getDocumentY(this.scrollY + halfHeight, this.zoomLevel), zoom) - halfHeight, true);
   }

   public void commitTextBox() {
      if(this.textBox.isEditing()) {
         this.textBox.commitEdit(InlineEditController.EditAction.COMMIT);
      }

      this.textBoxState = null;
   }

   @UsedByNative
   private void openTextBox(String fieldId, String text, boolean multiline, boolean password, boolean goAction, int x, int y, int width, int height, Paint paint) {
      this.textBoxState = new TextBoxBounds(paint, x, y, width, height);
      InlineEditController editController = this.textBox;
      int passwordFlag = password?InputType.TYPE_TEXT_VARIATION_PASSWORD:0;
      int multilineFlag = multiline?InputType.TYPE_TEXT_FLAG_MULTI_LINE:0;
      editController.editText.setTypeface(paint.getTypeface());
      editController.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
      editController.editText.setTextScaleX(paint.getTextScaleX());
      editController.editText.setPaintFlags(paint.getFlags());
      editController.editText.setGravity(multiline?Gravity.TOP:Gravity.CENTER_VERTICAL);
      editController.editText.setImeOptions(goAction?EditorInfo.IME_ACTION_GO:EditorInfo.IME_ACTION_DONE);
      editController.editText.setInputType(passwordFlag | InputType.TYPE_CLASS_TEXT | multilineFlag);
      editController.editText.setTag(text);
      editController.editText.setVisibility(View.VISIBLE);
      editController.editText.setText(text);
      EditText editText = editController.editText;
      editText.setSelection(editText.getText().length());
      editController.editText.setVerticalScrollBarEnabled(multiline);
      editController.editText.requestFocus();
      editController.editText.removeCallbacks(editController.hideEditorTask);
      ViewUtils.showKeyboardFor(editController.editText);
      editController.browserView = this;
      editController.textBoxId = fieldId;
      editController.submitEnabled = goAction;
      this.nativeTextBoxChanged(this.nativeDocument, fieldId, "", false);
      ((MiniGLView)this.glView).invalidateTextInput();
   }

   @Override
   public boolean isShowingSavedPage() {
      // Saved pages are recognised by load flags of 107 on the current entry.
      return this.history.hasCurrent() && this.history.current().loadFlags == 107;
   }

   /**
    * Loads an entry relative to the current one, marked as not cacheable so that loadInternal may
    * reuse its loaded document. ignoreErrors forces a fresh fetch and swaps a compression-blocked
    * error page for the URL that was originally requested.
    */
   public final void reloadHistoryEntry(int relIndex, boolean ignoreErrors) {
      this.pendingDraw = false;
      HistoryEntryImpl e = this.history.items.get(this.history.currentIndex + relIndex);
      String url = ignoreErrors && this.isCompressionBlocked(e.url)?e.originalUrl:e.url;
      this.host.onUrlChanged(url);
      this.loadInternal(relIndex, false, ignoreErrors, false, url, (String)null, e, (NativeHandle)null, (String)null, 114);
   }

   @UsedByNative
   public void connecting() {
      if(this.pageLoadTracker != null) {
         if(this.connectingStartTime > 0L) {
            ;
         } else {
            this.connectingStartTime = SystemClock.uptimeMillis();
         }
      }
   }

   @UsedByNative
   public void processing(int pageType) {
      if(this.pageLoadTracker != null) {
         if(this.processingStartTime > 0L) {
            ;
         } else if(this.pageLoadStartTime == 0L) {
            ;
         } else {
            this.processingStartTime = SystemClock.uptimeMillis();
         }
      }
   }

   @UsedByNative
   private void loadingStopped(boolean extOk, boolean preloadUsed, boolean usedCache, boolean isEmpty, boolean isCertError, boolean blockedByOperator, boolean mTranscodeError, boolean mWrongTranscodeHostError, boolean wasStopped) {
      if(this.history.hasCurrent()) {
         this.history.current().usedCache = usedCache;
      }

      this.host.browserFragment.problemsManager.onLoadFinished(this, this.hasSecureLoad());
      String host;
      Boolean usedHttp;
      // Host and HTTP use are read from the document being fetched, which is freed here because it
      // was never committed, or else from the shown document.
      if(this.currentDocument.ptr != 0L) {
         host = nativeGetHost(this.currentDocument.ptr);
         usedHttp = usedHttpFor(this.currentDocument.ptr);
         this.currentDocument.release();
      } else if(this.nativeDocument != 0L) {
         host = nativeGetHost(this.nativeDocument);
         usedHttp = usedHttpFor(this.nativeDocument);
      } else {
         host = null;
         usedHttp = null;
      }

      // Finishing first posts the Actual phase if progressChanged never posted it, so both phases
      // are always reported in order.
      if(this.loadStage < 2) {
         this.loadStage = 2;
         EventBus.post(new ObmlPageLoadInfoEvent(ObmlPageLoadInfoEvent.LoadPhase.Actual, SystemClock.uptimeMillis() - this.pageLoadStartTime));
      }

      EventBus.post(new ObmlPageLoadInfoEvent(ObmlPageLoadInfoEvent.LoadPhase.Finished, SystemClock.uptimeMillis() - this.pageLoadStartTime));
      // Queued progress polls for this view are cancelled.
      handler.removeMessages(5, this);
      // When a preload was used, the loading indicator is left as it is.
      if(!preloadUsed) {
         this.delegate.onProgress(0, 0);
         this.delegate.setLoading(false);
      }

      // A successful load schedules a save of the page 10 s later, except in private mode; any
      // earlier pending save is cancelled first.
      if(extOk) {
         OBMLSerializer serializer = this.serializer;
         if(serializer != null && serializer.view.mode != Browser.BrowsingMode.Private) {
            OBMLSerializer.PendingSave var25 = serializer.pendingSave;
            var25.cancel();
            var25.scheduled = true;
            MainThread.postDelayed(var25, 10000L);
         }
      }

      String url;
      // With empty history and usedCache false, there is nothing to report or show.
      if(this.history.currentIndex < 0) {
         url = this.url;
         if(!usedCache) {
            return;
         }
      } else {
         url = this.history.current().url;
      }

      int reportedId = 0;
      if(this.pageLoadTracker != null) {
         reportedId = this.pageLoadTracker.report.tabId;
      }

      // Timing is reported only for timed loads that succeeded with usedCache false. A phase that
      // never happened is reported as -1, and the timing state is reset in every case.
      if(this.pageLoadStartTime > 0L) {
         if(extOk && !usedCache) {
            long loadTime = SystemClock.uptimeMillis() - this.pageLoadStartTime;
            if(this.pageLoadTracker != null) {
               long t1 = this.connectingStartTime > 0L?this.connectingStartTime - this.pageLoadStartTime:-1L;
               long t2 = this.processingStartTime > 0L?this.processingStartTime - this.pageLoadStartTime:-1L;
               this.pageLoadTracker.updateReport(url, IntValueEnum3.ONE, host, t1, t2, loadTime, usedHttp);
            }

            if(UrlUtils.isYoutubeUrl(url)) {
               EventBus.post(new YoutubeEvent(YoutubeEvent.Kind.URL_CHANGE, SettingsManager.CompressionMode.OBML, -1L));
            }
         }

         this.pageLoadTracker = null;
         this.pageLoadStartTime = 0L;
      }

      int err1 = com.opera.mini.pro.R.string.dialog_message_cannot_read_from_server;
      // Errors are shown only for loads that were not stopped and do not show a
      // compression-blocked page; those instead get the retry dialog with a forced fallback.
      if(!wasStopped && (!this.history.hasCurrent() || !this.isCompressionBlocked(this.history.current().url))) {
         if(usedCache) {
            if(mTranscodeError) {
               EventBus.post(FailedPageLoadEvent.create(this.delegate.getTab(), url, mWrongTranscodeHostError?LoadFailureReason.TRANSCODER_OOPS:LoadFailureReason.TRANSCODER_ERROR, reportedId, usedHttp));
               if(mWrongTranscodeHostError) {
                  this.showLoadError(com.opera.mini.pro.R.string.dialog_message_transcoder_oops, false);
               }
            } else {
               // An operaui URL is committed from the stored request URL before the error dialog.
               if(this.isOperauiUrl(url)) {
                  url = this.url;
                  this.documentLoadedFromFile(0L, url, "", false);
               }

               if(isCertError) {
                  this.delegate.showDialog(new OkDialogFactory(com.opera.mini.pro.R.string.dialog_title_connection_failed, com.opera.mini.pro.R.string.dialog_message_cert_failed));
               } else if(blockedByOperator) {
                  EventBus.post(FailedPageLoadEvent.create(this.delegate.getTab(), url, LoadFailureReason.BLOCKED_BY_OPERATOR, reportedId, usedHttp));
                  this.delegate.showDialog(new OkDialogFactory(com.opera.mini.pro.R.string.dialog_title_connection_failed, com.opera.mini.pro.R.string.dialog_message_content_blocked_by_operator));
               } else {
                  if(isEmpty) {
                     EventBus.post(FailedPageLoadEvent.create(this.delegate.getTab(), url, LoadFailureReason.CANNOT_READ, reportedId, usedHttp));
                  }

                  // An empty result keeps the cannot-read message; any other failure shows
                  // connection failed.
                  if(!isEmpty) {
                     err1 = com.opera.mini.pro.R.string.dialog_message_connection_failed;
                  }

                  this.showLoadError(err1, false);
               }
            }
         }
      } else {
         this.showLoadError(com.opera.mini.pro.R.string.dialog_message_cannot_read_from_server, true);
      }

      this.delegate.setDisplayUrl(url);
   }

   /**
    * The problems manager may show its own popup first. Otherwise a retry dialog replays the
    * stored load with noCache set, reusing the pending document as its base; after remove() has
    * nulled the delegate, it only logs.
    */
   public final void showLoadError(int messageResId, boolean forceNetFallback) {
      if(!this.host.browserFragment.problemsManager.showPopupIfNeeded(this, this.url, forceNetFallback)) {
         this.delegate.showDialog(new ConfirmDialogProvider(com.opera.mini.pro.R.string.dialog_title_connection_failed, messageResId, com.opera.mini.pro.R.string.retry_button, com.opera.mini.pro.R.string.cancel_button, new ConfirmDialogProvider.Listener() {
            @Override
            public void onResult(ConfirmDialogProvider.ButtonResult result) {
               if(result == ConfirmDialogProvider.ButtonResult.POSITIVE) {
                  if(OBMLView.this.delegate == null) {
                     StringUtils.logError("Null delegate");
                  } else {
                     OBMLView.this.loadInternal(OBMLView.this.historyOffset, OBMLView.this.cacheable, true, false, OBMLView.this.url, OBMLView.this.referer, (HistoryEntryImpl)null, OBMLView.this.pendingDocument, OBMLView.this.postBody, OBMLView.this.loadFlags);
                  }
               }

            }
         }));
      }

   }

   /**
    * The delegate gets the URL first; a true result means it took the navigation. The setup
    * address is never handed over, and a missing delegate is logged and leaves the load here.
    */
   public final boolean tryDelegateLoad(String url, String referer, int loadFlags, boolean internal) {
      if("server:setup".equals(url)) {
         return false;
      } else {
         boolean test = loadFlags != 120 && loadFlags != 114;
         BrowserController.BrowserCallbacks delegate = this.delegate;
         if(delegate == null) {
            StringUtils.logError("Null delegate");
            return false;
         } else {
            return delegate.handleUrl(url, referer, test, test, internal, true);
         }
      }
   }

   @UsedByNative
   private void showAuthenticationDialog(String urie, String realm, String key, String data) {
      AuthenticationDialog.Callback handler = new AuthenticationDialog.Callback() {
         @Override
         public void onCancel() {
            OBMLView.this.stopLoading(false);
         }

         @Override
         public void onCredentials(String username, String password) {
            String target = data;
            int userPos = target.indexOf("auth_user=%s");
            int passwordPos = target.indexOf("auth_password=%s");
            int rememberPos = target.indexOf("auth_remember=%d");
            // data is a URL template holding the placeholders auth_user=%s, auth_password=%s and
            // auth_remember=%d, in that order. Each index is moved past its name onto the
            // two-character placeholder, which is replaced by the URL-encoded value, and remember
            // is always 0. For example, user "a b" becomes "auth_user=a+b". If any placeholder is
            // missing, data is loaded unchanged.
            if(userPos >= 0 && passwordPos >= 0 && rememberPos >= 0) {
               // Move each position onto its placeholder.
               userPos += 10;
               passwordPos += 14;
               rememberPos += 14;
               String head = target.substring(0, userPos);
               String afterUser = target.substring(userPos + 2, passwordPos);
               String afterPassword = target.substring(passwordPos + 2, rememberPos);
               String tail = target.substring(rememberPos + 2);

               try {
                  target = head + URLEncoder.encode(username, "UTF-8") + afterUser + URLEncoder.encode(password, "UTF-8") + afterPassword + "0" + tail;
               } catch (UnsupportedEncodingException e) {
                  return;
               }
            }

            OBMLView view = OBMLView.this;
            // The filled URL is loaded on top of the current document with load flags 113.
            OBMLView.loadDocumentIn(view, 1, true, false, false, target, (String)null, view.nativeDocument, (String)null, 113);
         }
      };
      AuthenticationDialog dialog = new AuthenticationDialog(urie, realm, key, handler, this.mode != Browser.BrowsingMode.Private);
      this.delegate.showDialog(dialog);
   }

   @UsedByNative
   private void showSavePasswordDialog(String pageUrl, String passwordUrl, String login, String password, Map<String, String> postData) {
      if(this.mode != Browser.BrowsingMode.Private) {
         BookmarkStore.SaveResult saveResult = BookmarkStore.savePassword(pageUrl, passwordUrl, login, password, postData, true, true);
         if(saveResult != BookmarkStore.SaveResult.NOOP) {
            boolean replace = saveResult == BookmarkStore.SaveResult.REPLACED;
            this.delegate.showDialog(new RememberPasswordDialog(replace, new ConfirmDialogProvider.Listener() {
               @Override
               public void onResult(ConfirmDialogProvider.ButtonResult result) {
                  if(result == ConfirmDialogProvider.ButtonResult.POSITIVE) {
                     BookmarkStore.savePassword(pageUrl, passwordUrl, login, password, postData, true, false);
                  }

               }
            }));
         }
      }
   }

   @UsedByNative
   private void platformRequest(String url, String formUrl) {
      boolean consumed = false;
      if("om://searchengines/asktosetasdefault".equals(url) && formUrl != null && SearchEngineManager.instance.browserApi.shouldOverrideDefault(formUrl)) {
         this.delegate.showDialog(new SetDefaultSearchEngineAction(formUrl));
         consumed = true;
      }

      if(consumed) {
         this.lastPlatformUrl = url;
      } else if(ProtocolsHandler.handleUrl(url, formUrl, this.delegate.getTab())) {
         this.lastPlatformUrl = url;
      } else if(ExternalUrlHandler2.shouldOpenExternally(url)) {
         this.lastPlatformUrl = url;
         ProtocolsHandler.dispatchUrl(url, formUrl, true, this.delegate.getTab(), target -> this.openExternal(formUrl, target));
      } else {
         String scheme = UrlUtils.getScheme(url) + ":";

         // Shows the unknown-protocol dialog unless the scheme is listed in the
         // ignored_unknown_protocol_errors setting; create() returns null to suppress it. Ticking
         // the remember box appends the scheme to that setting.
         class UnknownProtocolDialogFactory implements DialogFactory, DialogInterface.OnClickListener {
            public AlertDialogBuilder dialog;

            @Override
            public OperaDialog create(Context context, Tab tab) {
               if(PreferenceStore2.getSettings().getStringSetting("ignored_unknown_protocol_errors").contains(StringUtils.newBuilder(":").append(scheme).toString())) {
                  return null;
               } else {
                  AlertDialogBuilder b = new AlertDialogBuilder(context);
                  b.setTitle(com.opera.mini.pro.R.string.unknown_protocol_dialog_title);
                  b.setMessageText(context.getString(com.opera.mini.pro.R.string.unknown_protocol_dialog, scheme));
                  b.setPositiveButton(com.opera.mini.pro.R.string.ok_button, this);
                  b.setRememberChoice(false, com.opera.mini.pro.R.string.unknown_protocol_dont_show_again);
                  b.setCanceledOnTouchOutside(false);
                  this.dialog = b;
                  return b;
               }
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
               if(this.dialog.isRememberChoiceChecked()) {
                  SettingsManager store = PreferenceStore2.getSettings();
                  store.setString("ignored_unknown_protocol_errors", store.getStringSetting("ignored_unknown_protocol_errors") + scheme);
               }

               dialog.dismiss();
            }
         }

         this.delegate.showDialog(new UnknownProtocolDialogFactory());
      }
   }

   @UsedByNative
   private void connectionEstablished() {
      // A connection opened, so the problems manager's pending check is cancelled.
      this.host.browserFragment.problemsManager.cancelPendingCheck();
   }

   @UsedByNative
   private void documentLoadedFromFile(long nativeDoc, String url, String referer, boolean isTempFile) {
      if(isTempFile) {
         this.loadDocument(1, false, true, false, url, this.referer, 0L, (String)null, this.loadFlags);
      } else {
         this.commitLoad(this.cacheable, nativeDoc, url, this.url, referer, this.loadFlags, 0);
      }

   }

   @Override
   @UsedByNative
   public void saveURL(String refererUrl, String contentType, String formUrl) {
      // The file name comes from the URL and content type. The download carries a referer header
      // only when formUrl is non-empty, and is marked private in private tabs.
      String downloadUrl = DownloadUtils.getFileNameFromHeader((String)null, refererUrl, contentType);
      DownloadManager downloadManager = AppContext.getDownloadManager();
      ObmlDownload task = new ObmlDownload(DownloadUtils.createDownloadFile(downloadUrl), contentType, refererUrl, (String)null, downloadUrl, 0L, 0, addReferer((String[])null, formUrl), this.mode == Browser.BrowsingMode.Private);
      downloadManager.addDownload(task, true, this);
   }

   @UsedByNative
   private void downloadFile(String url, String filename, String contentType, String description, int length, long modified, int etagLen, String[] headers, byte[] formBytes, String formUrl, int resumable) {
      if(!this.tryDelegateLoad(url, (String)null, this.loadFlags, false)) {
         url = url.replace("%20", " ");
         headers = addReferer(headers, this.referer);
         DownloadManager downloadManager = AppContext.getDownloadManager();
         ObmlDownload task = new ObmlDownload(DownloadUtils.createDownloadFile(url), filename, contentType, description, url, 0L, modified, length, 0, etagLen, headers, formBytes, this.mode == Browser.BrowsingMode.Private, formUrl, DownloadItem.DownloadState.PAUSED);
         downloadManager.addDownload(task, true, this);
      }

      this.stopLoading(false);
   }

   public void openExternal(String uri, String m) {
      this.delegate.getTab().loadUrl(m, uri, Browser.NavigationSource.External);
   }

   @SuppressLint("NewAggroObject")
   @UsedByNative
   private void newHeader(int titleIndex, int overrideHistory) {
      if(this.pageLoadStartTime > 0L && this.pageLoadTracker != null) {
         TripleLongRecord record = new TripleLongRecord();
         record.set(0, 1, SystemClock.uptimeMillis() - this.pageLoadStartTime);
         record.set(1, 1, (long)overrideHistory);
         record.set(2, 1, (long)titleIndex);
         PageLoadTimeTracker tracker = this.pageLoadTracker;
         PageLoadTimeTracker.ReportEvent report = tracker.report;
         if(report.startTime == null) {
            report.startTime = record;
         }

         tracker.report.endTime = record;
      }

   }

   @UsedByNative
   private void progressChanged(int lengthComputable, int maxProgress, int errorMessageId, int error, int _cookie) {
      // The first report at 100 posts the Transcode phase.
      if(lengthComputable == 100 && this.loadStage == 0) {
         this.loadStage = 1;
         EventBus.post(new ObmlPageLoadInfoEvent(ObmlPageLoadInfoEvent.LoadPhase.Transcode, SystemClock.uptimeMillis() - this.pageLoadStartTime));
      }

      // Progress is reported in the range 0..10000.
      int newValue;
      // Three modes. Byte counts (error below _cookie) map into 300..5000: 50 of 100 gives 2350.
      // With no total (errorMessageId 0), progress creeps a fifth of the way to 8000 or 6000, at
      // most 500 per call: 5000 goes to 5500. Otherwise the rest up to 10000 is scaled by
      // maxProgress / errorMessageId without being stored, so 6000 with 1/2 shows 8000.
      if(error < _cookie) {
         newValue = (int)((long)error * 4700L / (long)_cookie) + 300;
         this.progressValue = newValue;
      } else if(errorMessageId == 0) {
         newValue = this.progressValue + Math.min((Math.max((lengthComputable > 0?80:60) * 100, this.progressValue) - this.progressValue) / 5, 500);
         this.progressValue = newValue;
      } else {
         newValue = (int)((long)(10000 - this.progressValue) * (long)maxProgress / (long)errorMessageId) + this.progressValue;
      }

      BrowserProblemsManager var9 = this.host.browserFragment.problemsManager;
      boolean var10 = this.hasSecureLoad();
      // Below Android M, the problems manager is told the load finished once the first argument
      // passes 70.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M && lengthComputable > 70) {
         var9.onLoadFinished(this, var10);
      }

      // Above 9500 counts as done and polling stops; otherwise the next poll is queued in 200 ms.
      if(newValue > 9500) {
         newValue = 10000;
      } else {
         handler.sendMessageDelayed(handler.obtainMessage(5, this), 200L);
      }

      if(newValue == 10000 && this.loadStage < 2) {
         this.loadStage = 2;
         EventBus.post(new ObmlPageLoadInfoEvent(ObmlPageLoadInfoEvent.LoadPhase.Actual, SystemClock.uptimeMillis() - this.pageLoadStartTime));
      }

      this.delegate.onProgress(newValue, 10000);
   }

   @UsedByNative
   private void setZoomRange(int scale, int scaleSmall, int _big, int big, int minZoomScale) {
      this.documentScaleX = scale;
      this.documentScaleY = scaleSmall;
      this.minZoom = _big;
      this.maxZoom = big;
      this.maxZoomScale = minZoomScale;
   }

   @UsedByNative
   private void zoomToCenter(int scale, int centerX, int centerY) {
      // Centres the given scaled point; the toolbar offset is added because zoomTo subtracts it.
      this.zoomTo(scale, centerX - this.viewWidth / 2, centerY - this.viewHeight / 2 + this.toolbarOffset, true);
   }

   @UsedByNative
   private void downStats(int newHistoryIndex, int newPos, int oldIndex) {
      if(this.history.hasCurrent()) {
         this.history.current().pageSize = newHistoryIndex;
      }

      ObmlTrafficStats.add(newPos, oldIndex, 0);
   }

   @UsedByNative
   private void adsBlocked(int count) {
      // Blocked ads are counted and announced only while ad blocking is enabled.
      if(PreferenceStore2.getSettings().isAdBlockingEnabled()) {
         ObmlTrafficStats.add(0, 0, count);
         EventBus.post(new OBMLView.AdsBlockedEvent(this.delegate.getTab(), count));
      }

   }

   @UsedByNative
   private void showFileChooserDialog(String fileCookieId) {
      this.delegate.showFilePicker(FilePicker.DEFAULT_TYPES, false, new FilePicker.Callback() {
         @Override
         public void onResult(boolean success, String filename) {
            if(success && OBMLView.this.delegate != null) {
               String newName = filename;
               if(newName != null && newName.startsWith("file://")) {
                  newName = Uri.decode(newName).substring(7);
               }

               OBMLView.nativeSetFileForUpload(OBMLView.this.nativeDocument, fileCookieId, newName);
            }

         }
      });
   }

   @UsedByNative
   private void showJSDialog(int type, String title, String defaultValue, String description, String cancel, String href, String fallbackHref) {
      BrowserController.ConfirmListener listener = new BrowserController.ConfirmListener() {
         @Override
         public void onCancel() {
            if(fallbackHref != null) {
               OBMLView.loadDocumentIn(OBMLView.this, 1, true, false, false, fallbackHref, (String)null, OBMLView.this.nativeDocument, (String)null, 106);
            }

         }

         @Override
         public boolean isConfirmed() {
            return false;
         }

         @Override
         public void onInput(String text) {
            String _href = href;
            if(_href != null) {
               int indexPos = _href.indexOf("%s");
               if(indexPos >= 0 && text != null) {
                  _href = _href.substring(0, indexPos) + text;
               }

               OBMLView.loadDocumentIn(OBMLView.this, 1, true, false, false, _href, (String)null, OBMLView.this.nativeDocument, (String)null, 106);
            }

         }
      };
      // An empty description is replaced by the host of the loading URL, or of the current entry
      // when nothing is loading.
      if(TextUtils.isEmpty(description)) {
         description = AppUtils.extractHost(this.currentDocument.ptr != 0L?this.url:this.history.current().url);
      }

      if(type == 68) {
         this.delegate.showAlert(listener, description, defaultValue);
      } else if(type == 78) {
         this.delegate.showConfirm(listener, description, defaultValue);
      } else {
         this.delegate.showPrompt(listener, description, defaultValue, cancel);
      }

   }

   @UsedByNative
   private void closeClientPopup(int id) {
      TabManager tabManager = AppContext.getTabManager();
      Tab popup = null;
      if(id >= 0) {
         for(Tab tab : tabManager.tabs) {
            if(tab.getNativeId() == id) {
               popup = tab;
               break;
            }
         }

         if(popup != null) {
            tabManager.closeTab(popup, false);
         }
      }
   }

   @UsedByNative
   private void openClientPopup(int id) {
      // Opens a tab beside this one with a placeholder URL, carrying the native popup id that
      // closeClientPopup later looks up.
      AppContext.getTabManager().createTabAt(this.mode, this.delegate.getTab(), true, "javascript:void", Browser.NavigationSource.ObmlPopup, (String)null, id);
   }

   @UsedByNative
   private void selectWindowRequest(String title, String[] labels, byte[][] names, boolean binary, boolean multiple, int[] selected) {
      View container = (MiniGLView)this.glView;
      Context ctx = container.getContext();
      CommentDialog.Callback callback = new SelectCallback(this, title, names, multiple);
      CommentDialog current = CommentDialog.current;
      if(current != null) {
         current.dialog.dismiss();
      }

      (CommentDialog.current = new CommentDialog(ctx, labels, binary, selected, callback)).dialog.show();
   }

   @Override
   public boolean hasMediaLinks() {
      // Both the media links channel flag 4 and the native document must report links.
      return this.nativeDocument == 0L?false:MediaLinksChannel.instance.get().getFlags().has(4) && nativeHasMediaLinks(this.nativeDocument);
   }

   @Override
   public void showMediaDownloads() {
      // The second source is chosen when there are at least two and low quality is not preferred;
      // otherwise the first. Links without sources are skipped, and nothing opens when there are
      // no links.
      MediaLink[] links = nativeGetMediaLinks(this.nativeDocument);
      if(links != null && links.length != 0) {
         ArrayList<MediaDownloadItem> mediaItems = new ArrayList<>(links.length);
         boolean preferAudio = MediaDownloadsFragment.isLowQualityPreferred();
         int var5 = links.length;

         for(int var6 = 0; var6 < var5; ++var6) {
            MediaLink link = links[var6];
            MediaLinkSource[] as = link.sources;
            if(as != null && as.length >= 1) {
               int srcId = preferAudio || as.length < 2?0:1;
               MediaLinkSource var10 = as[srcId];
               mediaItems.add(new MediaDownloadItem(link.title, var10.url, link.thumbnailUrl, var10.mimeType, var10.size, link.id));
            }
         }

         boolean var11 = this.mode == Browser.BrowsingMode.Private;
         MediaDownloadsFragment.show(new ShowFragmentRequest(), mediaItems, var11, Browser.RenderProfile.OBML, (String)null);
      }
   }

   @UsedByNative
   private void mediaLinksChanged() {
      EventBus.post(new MediaLinksChangedEvent(this.delegate.getTab()));
   }

   @Override
   public boolean isSavable() {
      return nativeIsSavable(this.nativeDocument);
   }

   @Override
   public boolean savePage(String filename, String url) {
      // The native data is released whether or not writing succeeds. The file gets a unique name
      // in the saved pages location and is then registered as a saved-page favorite, titled with
      // filename or else the entry title.
      long nativeObml = nativeGetObmlData(this.nativeDocument);
      String path = MediaScanner.createUniqueFileName(SavedPagesLocation.provider.get().getPath()).getPath();
      boolean saved = saveObmlData(nativeObml, path);
      releaseObmlData(nativeObml);
      if(!saved) {
         return false;
      } else {
         HistoryEntryImpl h = this.history.current();
         String title = filename == null?h.title:filename;
         SavedPageHolder savedPageHolder = (SavedPageHolder)AppContext.getFavoriteManager();
         NativeFavorites favorites = savedPageHolder.nativeFavorites;
         GURL gURL = MiscUtils.toGurl(url);
         savedPageHolder.addFavorite(new SavedPageFileItem(NativeFavorites.nativeCreateSavedPage(favorites.nativeHandle, title, gURL, path)), savedPageHolder.savedPagesRoot);
         return true;
      }
   }

   /**
    * A load in progress is stopped through loadingStopped, which frees the loading document;
    * otherwise native code stops the shown page. lastPlatformUrl is cleared, so a later header for
    * that URL navigates again.
    */
   public final void stopLoading(boolean hard) {
      this.lastPlatformUrl = null;
      if(this.currentDocument.ptr != 0L) {
         this.stopLoadingInternal(false, hard, false);
      } else if(this.nativeDocument != 0L) {
         nativeStopLoadingPage(this.nativeDocument);
      }

      this.host.browserFragment.problemsManager.checker.cancel();
   }

   /**
    * Maps its three flags onto the first three loadingStopped arguments and passes false for the
    * rest.
    */
   public final void stopLoadingInternal(boolean fastProcessing, boolean wasStopped, boolean srcUnsupported) {
      this.loadingStopped(fastProcessing, wasStopped, srcUnsupported, false, false, false, false, false, false);
   }

   public TouchSwipeHandler getRenderView() {
      RenderLifecycle view = this.glView;
      return view != null?((MiniGLView)view).touchHandler:null;
   }

   @Override
   public void onHidden() {
   }

   @Override
   public void setRenderProfile(Browser.RenderProfile type) {
   }

   @Override
   public void setSearchQuery(String query) {
   }

   @Override
   public BrowserController.BrowserCallbacks getCallbacks() {
      return this.delegate;
   }

   @Override
   public boolean canNavigate() {
      return BrowserControllers.canNavigate(this);
   }

   @Override
   public boolean canGoBack() {
      NavigationHistoryImpl entries = this.history;
      // Checks that the neighbouring index lies within the list; with empty history (currentIndex
      // -1), canGoForward tests index 0.
      int index = entries.currentIndex - 1;
      return index >= 0 && index < entries.getCount();
   }

   @Override
   public boolean canGoForward() {
      NavigationHistoryImpl entries = this.history;
      int index = entries.currentIndex + 1;
      return index >= 0 && index < entries.getCount();
   }

   @Override
   public PageContent getPageContent() {
      return null;
   }

   @Override
   public Browser.BrowsingMode getMode() {
      return this.mode;
   }

   @Override
   public void goForward() {
      this.goBackOrForward(1);
   }

   /** A document is being fetched until the load finishes or stops. */
   @Override
   public boolean isLoading() {
      return this.currentDocument.ptr != 0L;
   }

   @Override
   public boolean isPrivate() {
      return this.mode == Browser.BrowsingMode.Private;
   }

   @Override
   public boolean isReady() {
      return this.nativeDocument != 0L;
   }

   @Override
   public boolean isSuspended() {
      return paused;
   }

   @Override
   public void setProgress(int progress) {
      this.delegate.onProgress(progress, 100);
   }

   @Override
   public void setTitle(String title) {
      this.delegate.setTitle(title);
   }

   @Override
   public void setUrl(String url) {
      this.delegate.setDisplayUrl(url);
   }

   @Override
   public void showUi() {
   }

   @Override
   public void hideUi() {
   }

   @Override
   public void addCloseListener(Browser.CloseCallback closeCallback) {
      this.closeListeners.add(closeCallback);
   }

   @Override
   public Browser.RenderProfile getType() {
      return Browser.RenderProfile.OBML;
   }

   @Override
   public void onContextMenuClosed(ContextMenu2 menu) {
      clearFocusedLink();
   }

   @Override
   public void takeScreenshot(Browser.ScreenshotCallback callback, int width, int height) {
      // Captures from the current scroll, below the action bar height, at a zoom no smaller than
      // the bitmap width. A failed allocation or a native error returns null to the callback, and
      // the bitmap is released on error.
      BitmapAllocator bitmap = BitmapAllocator.allocate(width, height, Bitmap.Config.RGB_565, -1, "browser");
      int zoom = Math.max(this.zoomLevel, width);
      int x = this.scrollX;
      int y = this.scrollY + this.host.hostState.toolbar.mActionBarHeight;
      if(bitmap == null) {
         callback.onScreenshot(null);
      } else {
         ObmlScreenshotListener listener = new ObmlScreenshotListener(this, bitmap, callback);
         try {
            nativeDrawScreenshot(this.nativeDocument, bitmap.bitmap, x, y, zoom, width, listener);
         } catch (Throwable e) {
            bitmap.release();
            callback.onScreenshot(null);
         }
      }
   }

   public static native void callInMain();

   public static native void clearFocusedLink();

   public static native void glPaused();

   public static native void glSurfaceChanged(int width, int height);

   public static native boolean isSecure(long document);

   public static native void markActive(long document);

   public static native void nativeCancelFind(long document);

   public static native void nativeDiscardPreloadedFacebook();

   public static native void nativeDrawScreenshot(long document, Bitmap bitmap, int x, int y, int zoom, int width, OBMLScreenshotReceiver receiver);

   public static native void nativeForceRender(long document, int x, int y, int width, int height, int zoom);

   public static native void nativeGLSurfaceCreated(int width, int height);

   public static native int nativeGetDocumentX(long document, int x, int y, int zoom);

   public static native int nativeGetDocumentY(long document, int y, int zoom);

   public static native String nativeGetHost(long document);

   public static native MediaLink[] nativeGetMediaLinks(long document);

   public static native long nativeGetObmlData(long document);

   public static native int nativeGetScaledX(long document, int x, int y, int zoom);

   public static native int nativeGetScaledY(long document, int y, int zoom);

   public static native void nativeGetSmallestEnclosingTextAreaColumn(long document, int x, int y, int width, int height, int[] result);

   public static native void nativeGetTextAreaBoundingBox(long document, int x, int y, int width, int height, int[] result);

   public static native int nativeGetUsedHttp(long document);

   public static native boolean nativeHasMediaLinks(long document);

   public static native boolean nativeHasSize(long document);

   public static native boolean nativeIsPreloadedPage(long document);

   public static native boolean nativeIsSavable(long document);

   public static native void nativeLeaveDocument(long document);

   public static native void nativeOnShowPress(long document, int x, int y, int zoom);

   public static native void nativePaintFrame(long document, int scrollX, int scrollY, int viewWidth, int viewHeight, int documentWidth, int documentHeight, int zoom, int toolbarOffset, int topInset, int bottomInset, int scrollBarAlpha, int thumbState, int thumbLeft, int thumbTop, int thumbOffset);

   public static native void nativePreloadFacebook(int width, int height, String url);

   public static native void nativeRelease(long document);

   public static native void nativeSelectionEnable(long document, boolean enable, int x, int y);

   public static native int[] nativeSelectionGetEndArea(long document);

   public static native int[] nativeSelectionGetStartArea(long document);

   public static native String nativeSelectionGetText(long document);

   public static native boolean nativeSelectionHasText(long document);

   public static native void nativeSelectionSetEnd(long document, int x, int y);

   public static native void nativeSelectionSetStart(long document, int x, int y);

   public static native void nativeSetCovered(boolean covered);

   public static native void nativeSetFileForUpload(long document, String fileCookieId, String path);

   public static native void nativeStaticInit(int highlightColor);

   public static native void nativeStopLoadingPage(long document);

   public static native void releaseObmlData(long data);

   public static native boolean saveObmlData(long data, String path);

   public static native void setScrollBarDimensions(int thickness, int padding);

   public static native void setThumbScroller(int[] first, int[] second, int width, int height);

   public static native void textInputSetText(long document, int x, int y, String text);

   public final native void nativeFind(long document, String query);

   public final native void nativeFindNext(long document);

   public final native void nativeFindPrevious(long document);

   public final native void nativeGLPaint();

   public final native BrowserContextMenuInfo nativeGetContextMenuInfo(long document, int x, int y, int zoom);

   public final native long nativeLoadDocument(String url, String referer, long document, String postBody, int tabId, int privateFlags, int screenWidth, int screenHeight, int loadFlags, boolean preload, int pageLoadId);

   public final native void nativeLoadDocumentFromFile(String path);

   public final native void nativeOnTap(long document, int x, int y, int zoom);

   public final native int nativeProcessPreloadEvents(long document, int tabId);

   public final native void nativeScrollToContentMagic(long document, int zoom);

   public final native void nativeSetVisibleArea(long document, int x, int y, int width, int height, int zoom, boolean fullscreen, boolean animating, boolean zoomAnimating, int targetX, int targetY, int targetWidth, int targetHeight, int targetZoom, boolean paused);

   public final native void nativeTextBoxChanged(long document, String fieldId, String text, boolean cleared);

   public final native void nativeUpdateAutoCompleteValues(long document, boolean force);

   public final native void nativeUpdateProgress(long document);

   public final native void nativeUpdateZoomRange(long document, int width, int height);

   public final native void setSelectValue(long document, String name, byte[][] values, int[] selected, boolean multiple);

   @UsedByNative
   public static void requestCallInMain() {
      handler.sendEmptyMessage(0);
   }

   @UsedByNative
   private void repaintDelayed(int delay) {
      handler.sendMessageDelayed(handler.obtainMessage(1, this), (long)delay);
   }

   public static void handleRedrawMessage(OBMLView v) {
      v.requestRedraw();
   }

   /**
    * Message 2: keeps coming back until input has been idle for the scroll delay. With a delay of
    * 300 and input 100 ms ago, it checks again in 200 ms. Once idle, a redraw starts the scroll
    * bar fade and a later onUserInput may queue a new check.
    */
   public static void checkScrollIdle(OBMLView v) {
      long curTime = SystemClock.uptimeMillis();
      long delaySinceLast = curTime - v.lastInputTime;
      if(delaySinceLast >= (long)scrollDefaultDelay) {
         v.requestRedraw();
      }

      if(delaySinceLast < (long)scrollDefaultDelay) {
         handler.sendMessageDelayed(handler.obtainMessage(2, v), (long)scrollDefaultDelay - delaySinceLast);
      } else {
         v.inputScheduled = false;
      }

   }

   public interface OBMLScreenshotReceiver {
      @UsedByNative
      void receiveScreenshot(Bitmap bitmap);
   }

   public static class PreloadFacebookEvent {
      public final ModeValue state;

      public PreloadFacebookEvent(ModeValue statusValue) {
         this.state = statusValue;
      }

   }

   public static class AdsBlockedEvent {
      public final Tab tab;
      public final int count;

      public AdsBlockedEvent(Tab tab, int count) {
         this.tab = tab;
         this.count = count;
      }

   }

   /**
    * Every method acts on activeView, so it must only run while a view is active.
    */
   public static class ScrollCallback implements AnimationHost.ScrollTarget {
      @Override
      public void invalidate() {
         OBMLView.activeView.requestRedraw();
      }

      @Override
      public int getScrollOffset() {
         OBMLView view = OBMLView.activeView;
         // Offsets are shifted by topInset, so the top of the page is 0 for the overscroll helper.
         return view.scrollY + view.topInset;
      }

      @Override
      public void onScrollEnd() {
      }

      @Override
      public void onScrollStart() {
         TopBarController.setAutoHideEnabled(false);
      }

      @Override
      public int getScrollExtent() {
         return OBMLView.activeView.getScrollHeight() + OBMLView.activeView.topInset;
      }

      @Override
      public void stopScroll() {
         OBMLView.activeView.close();
      }

      @Override
      public void scrollTo(int y) {
         OBMLView.activeView.close();
         OBMLView view = OBMLView.activeView;
         // Scrolling to 0 also reveals the top bar.
         view.applyScrollAndZoom(view.scrollX, y - view.topInset, view.zoomLevel, 0, 0, 0, true, false);
         if(y == 0) {
            TopBarController.reveal(true);
         }

      }
   }

   /**
    * Snapshot of what native code found at a long-pressed point, used to build the context menu.
    */
   public class OBMLBrowserContextMenuInfo implements BrowserContextMenuInfo {
      public final boolean isLink;
      public final boolean hasTextSelection;
      public final boolean isTextEdit;
      public final String linkUrl;
      public final String linkText;
      public final String imageUrl;
      public final String pageTitle;
      public final int touchX;
      public final int touchY;

      public OBMLBrowserContextMenuInfo(boolean isLink, boolean hasTextSelection, boolean isTextEdit, boolean isTextField, String linkUrl, String linkText, String imageUrl, String pageTitle, int touchX, int touchY) {
         this.isLink = isLink;
         this.hasTextSelection = hasTextSelection;
         this.isTextEdit = isTextEdit;
         this.linkUrl = linkUrl;
         this.linkText = linkText;
         this.imageUrl = imageUrl;
         this.pageTitle = pageTitle;
         this.touchX = touchX;
         this.touchY = touchY;
      }

      public void openContextMenu() {
         OBMLView view = OBMLView.this;
         OBMLView.clearFocusedLink();
         view.delegate.showContextMenu(new ContextMenuRequest(view, this.touchX, this.touchY));
      }

      @Override
      public boolean isVideo() {
         return false;
      }

      @Override
      public boolean isEditable() {
         return this.isTextEdit;
      }

      @Override
      public boolean isLink() {
         return this.isLink;
      }

      @Override
      public String getLinkText() {
         return this.linkText;
      }

      @Override
      public boolean isAudio() {
         return false;
      }

      public boolean isEmail() {
         return false;
      }

      @Override
      public BrowserController getDelegate() {
         return OBMLView.this;
      }

      @Override
      public void paste() {
         OBMLView.this.setInputFocus2(this.touchX, this.touchY);
      }

      public boolean isPhoneNumber() {
         return false;
      }

      @Override
      public boolean isSelection() {
         // Asks native code at call time whether there is selectable text at the touch point.
         return OBMLView.this.hasSelectionText(this.touchX, this.touchY);
      }

      @Override
      public boolean isTextSelected() {
         return this.hasTextSelection;
      }

      @Override
      public String getLinkUrl() {
         return this.linkUrl;
      }

      @Override
      public String getImageUrl() {
         return this.imageUrl;
      }

      public boolean hasLinkText() {
         return !TextUtils.isEmpty(this.linkText);
      }

      public boolean isPlugin() {
         return false;
      }

      public String getShareText() {
         return this.linkText;
      }

      @Override
      public String getPageTitle() {
         return this.pageTitle;
      }

      @Override
      public String getPageUrl() {
         return OBMLView.this.url;
      }

      @Override
      public boolean isImage() {
         return this.imageUrl != null;
      }

      @Override
      public boolean isCopyable() {
         return false;
      }

      @Override
      public boolean isDownloadable() {
         return false;
      }

      @Override
      public boolean isShareable() {
         return false;
      }

      @Override
      public void dismiss() {
      }
   }

   /**
    * One navigation entry. Its NativeHandle owns the loaded document, which may be absent.
    */
   public static class HistoryEntryImpl implements HistoryEntry {
      /**
       * elapsedRealtime deadline after which the loaded document is not reused; 0 means no
       * deadline.
       */
      public long expiryTime;
      public int pageSize;
      public boolean usedCache;
      public final NativeHandle document;
      public int id;
      public String url;
      public String originalUrl;
      public String title;
      public int loadFlags;
      public int pageFlags;
      /**
       * The 12-byte view state from saveViewState. The constructor keeps only arrays of exactly 12
       * bytes and stores null otherwise.
       */
      public byte[] viewState;

      public HistoryEntryImpl(long doc, int index, String url, String logicalUrl, String title, int securityFlags, int type, byte[] extradata) {
         this.document = new NativeHandle(doc);
         this.id = index;
         this.url = url;
         this.originalUrl = logicalUrl;
         this.title = title;
         this.loadFlags = securityFlags;
         this.pageFlags = type;
         this.viewState = extradata == null || extradata.length != 12?null:extradata;
      }

      @Override
      public boolean canRestore() {
         // An entry whose pageFlags have the 2 bit set cannot be restored, so commitLoad drops it
         // when navigation leaves it.
         return (this.pageFlags & 2) == 0;
      }

      @Override
      public byte[] getViewState() {
         return this.viewState;
      }

      /**
       * The old document is released only when a different one replaces it.
       */
      public void update(long doc, String url, String logicalUrl, String title, int securityFlags, int type) {
         NativeHandle handle = this.document;
         if(handle.ptr != doc) {
            handle.release();
            handle.ptr = doc;
         }

         this.url = url;
         this.originalUrl = logicalUrl;
         this.title = title;
         this.loadFlags = securityFlags;
         this.pageFlags = type;
      }

      @Override
      public int getId() {
         return this.id;
      }

      @Override
      public String getTitle() {
         return this.title;
      }

      @Override
      public String getUrl() {
         return this.url;
      }
   }

   /**
    * A currentIndex of -1 means empty history; ids come from incrementing lastId, which starts at
    * -1.
    */
   public static class NavigationHistoryImpl extends FilterableList<HistoryEntryImpl> {
      public int lastId = -1;

      public NavigationHistoryImpl() {
         super(-1, new ArrayList<>());
      }

      /**
       * Frees every document, then empties the list.
       */
      public void releaseAll() {
         int size = this.items.size();
         for(int i = 0; i < size; ++i) {
            this.items.get(i).document.release();
         }

         this.items.clear();
         this.currentIndex = -1;
      }

      @Override
      public void keepCurrentOnly() {
         if(this.currentIndex >= 0 && this.items.size() > 1) {
            HistoryEntryImpl e = this.items.remove(this.currentIndex);
            this.releaseAll();
            this.items.add(e);
            this.currentIndex = 0;
         }

      }

      /**
       * Callers check hasCurrent() first, since an empty history has no current entry.
       */
      public HistoryEntryImpl current() {
         return this.items.get(this.currentIndex);
      }

      public boolean hasCurrent() {
         return this.currentIndex >= 0;
      }
   }

   /**
    * Runs on the main looper. Each message carries its view as the object, except message 0.
    */
   public static class MessageHandler implements Handler.Callback {
      @Override
      public boolean handleMessage(Message m) {
         OBMLView v = (OBMLView)m.obj;
         switch(m.what) {
         case 0:
            OBMLView.callInMain();
            break;
         case 1:
            OBMLView.handleRedrawMessage(v);
            break;
         case 2:
            OBMLView.checkScrollIdle(v);
            break;
         case 3:
            // Message 3 ends a frame: it fires a finished forced render's callback once, advances
            // the zoom animation or delivers a pending selection change, then allows the next
            // frame and replays a request made meanwhile.
            if(v.renderDone) {
               v.renderDone = false;
               Browser.CloseCallback callback = OBMLView.renderCallback;
               if(callback != null) {
                  callback.onClose();
                  OBMLView.renderCallback = null;
               }
            }

            if(v.animStartZoom != 0) {
               v.animateZoom();
            } else if(v.selectionPending) {
               v.selectionPending = false;
               if(v.getRenderView() != null) {
                  v.getRenderView().onSelectionChanged();
               }
            }

            v.redrawScheduled = false;
            if(v.redrawPending) {
               v.requestRedraw();
            }
            break;
         case 4:
            // Message 4 is the deferred restore reload. If the serializer's stale file, or else
            // its main file, exists and is cached for the current entry's URL, the entry points at
            // that file, so the reload reads the saved copy.
            String newURI = null;
            OBMLSerializer serializer = v.serializer;
            if(serializer != null) {
               String oldURI = v.history.current().url;
               File f = serializer.staleFile;
               if(f == null) {
                  f = serializer.obmlFile;
               }

               if(f.exists() && oldURI.equals(OBMLSerializer.getCachedObmlUrl(f.getAbsolutePath()))) {
                  newURI = StringUtils.newBuilder("file://").append(f.getAbsolutePath()).toString();
               }

               if(newURI != null) {
                  v.history.current().url = newURI;
               }
            }

            v.reload();
            break;
         case 5:
            // Message 5 polls progress on the document being fetched, or on the shown one when
            // nothing is loading.
            long document = v.currentDocument.ptr == 0L?v.nativeDocument:v.currentDocument.ptr;
            v.nativeUpdateProgress(document);
            break;
         default:
            return false;
         }

         return true;
      }
   }

   /**
    * Owns one native document pointer, where 0 means empty.
    */
   public static class NativeHandle {
      public long ptr;

      public NativeHandle() {
         this.ptr = 0L;
      }

      public NativeHandle(long nativePtr) {
         this.ptr = nativePtr;
      }

      /**
       * The pointer is zeroed before the native release, so releasing twice frees the document
       * once.
       */
      public void release() {
         long h = this.ptr;
         if(h == 0L) {
            return;
         }

         this.ptr = 0L;
         OBMLView.nativeRelease(h);
      }
   }
}
