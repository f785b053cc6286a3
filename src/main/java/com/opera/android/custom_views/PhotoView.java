/*
 * Camera capture view. PhotoOverlay paints a mask over the preview with a shutter circle near the
 * bottom and switch-camera and flash glyphs in a strip along the top. While painting, it records
 * each button's hit rectangle, and onTouchEvent tests touches against those rectangles. Until
 * onFirstFrame marks the overlay visible, the overlay is solid black. Pressing the shutter fades
 * in a black veil through setTargetAlpha, shows the spinner and posts the capture to
 * CameraManager's worker handler. onPictureTaken then either passes the JPEG to listener and
 * closes, or on null data hides the spinner and fades the veil out.
 */
package com.opera.android.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.opera.android.utilities.CameraManager;
import com.opera.mini.pro.R;

import unnamed.GlyphDrawableLoader;
import unnamed.PhotoViewCameraListener;
import unnamed.ViewUtils;

public class PhotoView extends GenericCameraView implements CameraManager.JpegCallback
{
    /**
     * Immutable pair of a JPEG callback and a visibility flag.
     */
    public static class ShowEvent
    {
        public final CameraManager.JpegCallback listener;
        public final boolean visible;

        public ShowEvent(CameraManager.JpegCallback listener, boolean visible)
        {
            this.listener = listener;
            this.visible = visible;
        }
    }

    /**
     * Touch state for one overlay button. bounds is the hit area written by
     * PhotoOverlay.drawContent, so a button can only be hit after it has been drawn once. tracking
     * marks a gesture that began inside it, and highlighted follows whether the finger is over it
     * now.
     */
    public static class ButtonState
    {
        public final RectF bounds = new RectF();
        public final int buttonId;

        public boolean enabled;
        public boolean tracking;
        public boolean highlighted;

        public ButtonState(int buttonId)
        {
            // Buttons start enabled. onFirstFrame and updateFlashButton turn the switch and flash
            // buttons off when the camera lacks them.
            enabled = true;
            this.buttonId = buttonId;
        }

    }

    public static class PhotoOverlay extends Overlay.MaskPainter
    {
        /**
         * Half-transparent black behind idle buttons. The active color is half-transparent grey,
         * used for the shutter while it is pressed.
         */
        static final int BUTTON_MASK_COLOR = 0x80000000;
        static final int BUTTON_ACTIVE_MASK_COLOR = 0x80808080;

        public final Overlay overlay;

        public boolean dimmed;
        public boolean visible;

        /**
         * Glyph for the current flash mode, picked from flashGlyphs by updateFlashGlyph.
         */
        public Drawable flashGlyph;
        /**
         * Drives the alpha of the black capture veil. While its value is above zero or it is
         * running, drawContent paints the veil instead of the buttons.
         */
        public final ValueAnimator animator = new ValueAnimator();
        public final RectF shutterBounds = new RectF();
        public final RectF overlayBounds = new RectF();
        public final RectF clipBounds = new RectF();

        public final ButtonState shutterButton;
        public final ButtonState flashButton;
        public final ButtonState switchButton;

        public final Drawable[] flashGlyphs;
        /**
         * Width of the widest flash glyph, so the flash slot and hit area keep one size whatever
         * mode is shown.
         */
        public int flashGlyphWidth;
        public float targetAlpha;

        public final Drawable switchGlyph;
        public final int buttonPadding;
        public final float buttonRadius;

        public PhotoOverlay(Overlay overlay)
        {
            this.overlay = overlay;
            shutterButton = new ButtonState(R.id.shutter);
            flashButton = new ButtonState(R.id.flash);
            switchButton = new ButtonState(R.id.cam_switch);
            flashGlyphs = new Drawable[CameraManager.FlashMode.values().length];
            maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            animator.setFloatValues(0.0f);
            animator.cancel();
            Context context = overlay.getContext();
            // Entries 0, 1 and 2 hold the off, auto and on glyphs. updateFlashGlyph indexes this
            // array by FlashMode ordinal, so this order has to match the enum.
            flashGlyphs[0] = GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_flash_off);
            flashGlyphs[1] = GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_flash_auto);
            flashGlyphs[2] = GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_flash_on);
            for (Drawable drawable : flashGlyphs)
            {
                int currentMax = flashGlyphWidth;
                int glyphWidth = drawable.getIntrinsicWidth();
                flashGlyphWidth = Math.max(currentMax, glyphWidth);
            }

            switchGlyph = GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_switch_camera);
            buttonPadding = this.overlay.getResources().getDimensionPixelSize(R.dimen.camera_button_padding);
            // Upper bound for the shutter radius, three quarters of the action bar height.
            // drawContent can shrink it on small overlays.
            buttonRadius = context.getResources().getDimension(R.dimen.fragment_action_bar_height) * 0.75f;
        }

        @Override
        public void drawContent(Canvas canvas, Rect clipBounds)
        {
            int width = overlay.getWidth();
            int height = overlay.getHeight();
            if (!visible)
            {
                maskPaint.setColor(Color.BLACK);
                canvas.drawRect(0.0f, 0.0f, width, height, maskPaint);
            } else
            {
                float alpha = (Float)animator.getAnimatedValue();
                // Buttons are drawn only when no veil is showing, meaning the animator value is
                // zero and it is not running. Every other case falls through to the veil branch
                // below.
                if (!(alpha > 0.0f) && !animator.isRunning())
                {
                    overlayBounds.set(0.0f, 0.0f, width, height);
                    this.clipBounds.set(clipBounds);
                    final RectF overlayRect = overlayBounds;
                    final RectF clip = this.clipBounds;
                    final float w = overlayRect.width();
                    final float h = overlayRect.height();
                    float yBase;
                    // The top strip is as tall as the switch glyph plus padding above and below.
                    // Both glyphs are centred vertically in it.
                    int glyphAreaHeight = buttonPadding * 2 + switchGlyph.getIntrinsicHeight();
                    if(switchButton.enabled || flashButton.enabled)
                    {
                        maskPaint.setColor(BUTTON_MASK_COLOR);
                        canvas.drawRect(overlayRect.left, overlayRect.top, overlayRect.right, overlayRect.top + glyphAreaHeight, maskPaint);
                        int dir = 0;
                        boolean rtl = ViewUtils.isRtl(overlay);
                        int xFlashBase;

                        // LTR lays buttons out leftwards from the right edge (dir 1), and RTL lays
                        // them out rightwards from the left edge (dir -1). Take a 1000 px overlay,
                        // 10 px padding, a 40 px switch glyph and a 30 px widest flash glyph: LTR
                        // puts the switch at 950..990 and starts the flash at x 900.
                        if(rtl)
                        {
                            dir = -1;
                            xFlashBase = (int)overlayRect.left;
                        } else
                        {
                            dir = 1;
                            xFlashBase = (int)overlayRect.right;
                        }

                        yBase = (glyphAreaHeight / 2.0f) + overlayRect.top;
                        if(switchButton.enabled)
                        {
                            final int gW = switchGlyph.getIntrinsicWidth();
                            final int gH = switchGlyph.getIntrinsicHeight();
                            int xSwitchBase = xFlashBase - buttonPadding*dir;
                            if(!rtl)
                            {
                                xSwitchBase -= gW*dir;
                            }
                            final int gYBase = (int)(yBase - (gH / 2.0f));
                            switchGlyph.setBounds(xSwitchBase, gYBase, xSwitchBase + gW, gYBase + gH);
                            // In RTL the glyph's left edge was placed first, so the cursor steps
                            // past its width only after setBounds.
                            if(rtl)
                            {
                                xSwitchBase -= gW*dir;
                            }
                            xSwitchBase -= this.buttonPadding*dir;
                            // The flash button is laid out next to the switch button
                            xFlashBase = xSwitchBase;
                            switchGlyph.draw(canvas);
                            switchButton.bounds.set(switchGlyph.getBounds());
                            // The hit area reaches one padding beyond the glyph on every side, for
                            // example 940..1000 for the switch above.
                            switchButton.bounds.inset(-this.buttonPadding, -this.buttonPadding);
                        }

                        if(flashButton.enabled)
                        {
                            final int flashWidth = flashGlyph.getIntrinsicWidth();
                            final int flashHeight = flashGlyph.getIntrinsicHeight();
                            final int yFlashBase = (int)(yBase - (flashHeight / 2.0f));
                            int xSwitchBase = xFlashBase;
                            xSwitchBase -= buttonPadding*dir;
                            if(!rtl)
                            {
                                // LTR reserves the widest glyph's width, so the flash glyph's left
                                // edge stays put when the mode changes.
                                xSwitchBase -= dir*flashGlyphWidth;
                            }
                            flashGlyph.setBounds(xSwitchBase, yFlashBase, xSwitchBase + flashWidth, yFlashBase + flashHeight);
                            flashGlyph.draw(canvas);
                            // Hit width uses flashGlyphWidth, not the current glyph's width, to
                            // match the reserved slot.
                            flashButton.bounds.set(xSwitchBase, yFlashBase, xSwitchBase + flashGlyphWidth, yFlashBase + flashHeight);
                            flashButton.bounds.inset(-buttonPadding, -buttonPadding);
                        }
                    }

                    final float smaller = Math.min(w, h);
                    // Radius is capped at a twelfth of the smaller side. A 1080x1920 overlay
                    // allows 90 px, so a buttonRadius of 84 px is kept.
                    float radius = Math.min(buttonRadius, smaller / 12f);
                    float cx = overlayRect.left + (w /2.0f);
                    // The centre sits two radii above the clip bottom, leaving one radius of
                    // margin below the circle.
                    float cy = clip.bottom - (radius * 2.0f);
                    shutterBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
                    maskPaint.setColor(shutterButton.highlighted ? BUTTON_ACTIVE_MASK_COLOR : BUTTON_MASK_COLOR);
                    canvas.drawArc(shutterBounds, 0.0f, 360.0f, false, maskPaint);
                    maskPaint.setColor(Color.WHITE);
                    maskPaint.setStyle(Paint.Style.STROKE);
                    // A white ring over the translucent fill, an eighth of the radius wide but
                    // never under 2 px.
                    maskPaint.setStrokeWidth(Math.max(2.0f, radius / 8.0f));
                    canvas.drawArc(shutterBounds, 0.0f, 360.0f, false, maskPaint);
                    // maskPaint is shared by all drawing paths, so FILL is restored after the
                    // ring.
                    maskPaint.setStyle(Paint.Style.FILL);
                    // The hit area grows by two radii on each side, a square six radii wide around
                    // the visible circle.
                    shutterBounds.inset(radius * -2, radius * -2);
                    shutterButton.bounds.set(shutterBounds);
                    return;
                }
                if(alpha > 0)
                {
                    // Alpha 0..1 maps onto 0..255, so 0.5 gives a black alpha of 127.
                    maskPaint.setColor(Color.argb((int)(255 * alpha), 0, 0, 0));
                    canvas.drawRect(0.0f, 0.0f, width, height, maskPaint);
                }
                if(animator.isRunning())
                {
                    // The animator has no update listener, so the overlay requests the next frame
                    // itself while the fade runs.
                    overlay.invalidate();
                }
            }
        }

        public void setTargetAlpha(float value)
        {
           // Starts from the animator's current value, so reversing mid-fade continues smoothly.
           // Duration is 150 ms per full unit of change: 0 to 1 takes 150 ms, and 0.4 back to 0
           // takes 60 ms.
           if(value != targetAlpha)
           {
               targetAlpha = value;
               float current = (Float)animator.getAnimatedValue();
               animator.cancel();
               animator.setFloatValues(new float[] {
                   current, targetAlpha
               });
               animator.setDuration((long)(Math.abs(targetAlpha - current) * 150));
               animator.start();
               overlay.invalidate();
           }
        }
    }

    public CameraManager.JpegCallback listener;
    public PhotoOverlay overlay2;
    public Spinner spinner;

    public PhotoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public static void refreshFlashButton(PhotoView view)
    {
        view.updateFlashButton();
    }

    @Override
    public void onPictureTaken(byte[] data, int quality)
    {
        // Results that arrive after the view was closed are dropped.
        if (isClosed())
        {
            return;
        }
        // Null data means the capture produced nothing. Hiding the spinner and fading the veil out
        // brings the buttons back.
        if (data == null)
        {
            spinner.setVisibility(View.INVISIBLE);
            overlay2.setTargetAlpha(0.0f);
            return;
        } else
        {
            // On success the JPEG and quality go to listener and this view closes, so listener
            // must be set before a capture.
            listener.onPictureTaken(data, quality);
            close();
            return;
        }
    }

    @Override
    public Overlay.MaskPainter createOverlayPainter(Overlay overlay)
    {
        // Kept in overlay2, which the frame, flash and touch methods all dereference.
        overlay2 = new PhotoOverlay(overlay);
        return overlay2;
    }

    @Override
    public void setCallback(CameraManager.OpenCallback callback)
    {
        CameraManager.openPreferred(callback);
    }

    @Override
    public void onFirstFrame()
    {
        // Reveals the overlay and enables switching only when more than one camera exists. It then
        // syncs the flash button with the opened camera.
        overlay2.visible = true;
        overlay2.overlay.invalidate();
        overlay2.switchButton.enabled = CameraManager.hasMultipleCameras();
        updateFlashButton();
    }

    public final void updateFlashButton()
    {
        // Flash is offered only with more than one supported mode, since cycling needs a second
        // mode. The overlay is redrawn only when the enabled flag actually changes.
        boolean hasFlash = cameraManager.flashControl.supportedModes.size() > 1;
        if (overlay2.flashButton.enabled != hasFlash)
        {
            overlay2.flashButton.enabled = hasFlash;
            overlay2.overlay.invalidate();
        }
        if (!overlay2.flashButton.enabled)
        {
            return;
        } else
        {
            updateFlashGlyph();
            return;
        }
    }

    public final void updateFlashGlyph()
    {
        // Picks the glyph for the camera's current mode and redraws so it appears.
        overlay2.flashGlyph = overlay2.flashGlyphs[cameraManager.flashControl.flashMode.ordinal()];
        overlay2.overlay.invalidate();
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        spinner = (Spinner)findViewById(R.id.spinner);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean result = false;
        // Touches are ignored with no camera, which includes the time after a camera switch clears
        // cameraManager, and while a capture runs.
        if(cameraManager == null || cameraManager.inCapture)
        {
            return false;
        }
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // Hit-tested in this order. Each button keeps its own tracking state, so several buttons
        // can process the same event.
        ButtonState buttons[] = {
            overlay2.shutterButton, overlay2.switchButton, overlay2.flashButton
        };
        for(int i = 0; i < buttons.length; i++)
        {
            ButtonState button = buttons[i];
            if(!button.enabled)
            {
                continue;
            }
            boolean insideButton = button.bounds.contains(x, y);
            // Only ACTION_DOWN decides which buttons a gesture belongs to. Later events affect
            // only buttons whose bounds held the down point.
            if(action == MotionEvent.ACTION_DOWN)
            {
                button.tracking = insideButton;
            }
            if(!button.tracking)
            {
                continue;
            }

            // UP and CANCEL both end tracking. pressed is true only while the finger is inside and
            // the gesture goes on.
            boolean cancelled = action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP;
            boolean pressed = insideButton && !cancelled;
            if(cancelled)
            {
                button.tracking = false;
            }
            // An unchanged highlight means no redraw and no click. An UP inside always changes it,
            // because the button was highlighted while the finger was inside.
            if(button.highlighted == pressed)
            {
                continue;
            }

            button.highlighted = pressed;
            overlay2.overlay.invalidate();
            // A click fires only on ACTION_UP inside the bounds. CANCEL, or lifting outside, only
            // clears the highlight.
            if(!insideButton || action != MotionEvent.ACTION_UP)
            {
                continue;
            }

            result = true;
            int buttonId = button.buttonId;

            if(cameraManager == null)
            {
                continue;
            }

            if(buttonId == R.id.shutter)
            {
                if(overlay2.dimmed)
                {
                    overlay2.dimmed = false;
                    overlay2.overlay.invalidate();
                }

                // The veil fades in and the spinner shows before the capture is posted.
                // onPictureTaken undoes both when no data comes back.
                overlay2.setTargetAlpha(1.0f);
                spinner.setVisibility(View.VISIBLE);

                final CameraManager cm = cameraManager;
                if(!cm.inCapture)
                {
                    // Posts message 5 to the worker handler with a CapturedPicture built from this
                    // view and the camera manager.
                    CameraManager.workerHandler.obtainMessage(5, new CameraManager.CapturedPicture(this, cm)).sendToTarget();
                } else
                {
                    // If a capture is already running, posts message 2 with the manager and
                    // resolves this request as empty at once, which restores the buttons.
                    CameraManager.workerHandler.obtainMessage(2, cm).sendToTarget();
                    onPictureTaken(null, 0);
                }
            } else if(buttonId == R.id.flash)
            {
                final CameraManager cm = cameraManager;
                final CameraManager.FlashController flash = cm.flashControl;
                // Wraps past the end. For example, the last of three supported modes selects
                // entry 0.
                int idx = (flash.supportedModes.indexOf(flash.flashMode) + 1) % flash.supportedModes.size();
                // If the current mode is missing from the list, indexOf gives -1 and the index
                // comes out as 0, so the first supported mode is set.
                flash.setFlashMode(flash.supportedModes.get(idx));
                updateFlashGlyph();
            } else if(buttonId == R.id.cam_switch)
            {
                CameraManager cm = cameraManager;
                // Clearing cameraManager first makes onTouchEvent ignore input until a new manager
                // is assigned.
                cameraManager = null;
                PhotoViewCameraListener cListener = new PhotoViewCameraListener(this);
                int cameraId = cm.cameraId;
                CameraManager.releaseAndWait(cm);
                // The old camera is released and waited for before the next id opens. The id
                // wraps, so with two cameras id 1 opens id 0.
                CameraManager.open(cListener, (cameraId + 1) % Camera.getNumberOfCameras(), true);
            }
        }

        // True only when a button click was handled on this event.
        return result;
    }


}
