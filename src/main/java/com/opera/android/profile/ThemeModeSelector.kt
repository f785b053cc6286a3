/*
 * Draws a checkable tile over an inflated caption and icon: a rounded outline, plus a filled
 * corner circle with a tinted check mark when checked. A click only ever checks the tile, and
 * checking it unchecks every other ThemeModeSelector under the same parent, so a group of them
 * behaves like radio buttons. Outline and circle colours come from OperaThemeManager on every
 * draw, while the check tint comes from checkColor in drawableStateChanged.
 */
package com.opera.android.profile

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.SoundEffectConstants
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.opera.android.OperaThemeManager
import com.opera.android.custom_views.LayoutDirectionRelativeLayout
import com.opera.android.custom_views.StylingImageView
import com.opera.android.custom_views.StylingTextView
import com.opera.android.loc.Localize
import com.opera.mini.pro.R
import unnamed.StyleableAttrs
import unnamed.ViewUtils

class ThemeModeSelector : LayoutDirectionRelativeLayout, Checkable {
    private val caption: StylingTextView
    private val icon: StylingImageView
    private val checkColor: ColorStateList
    private val outlineWidth: Int
    private val circleRadius: Int
    private val checkIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_check_9dp, null)
    private val cornerRadius = resources.getDimensionPixelSize(
        R.dimen.theme_selector_outline_corner_radius).toFloat()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private var checked = false
    /**
     * Called from setChecked after each real state change, including when this selector is
     * unchecked because a sibling was checked.
     */
    @JvmField
    var listener: OnCheckedChangeListener? = null

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Inflation must come first, because the !! on the lookups below throws if the layout
        // lacks either id.
        inflate(context, R.layout.theme_mode_selector, this)
        caption = findViewById<StylingTextView>(R.id.theme_mode_selector_caption)!!
        icon = findViewById<StylingImageView>(R.id.theme_mode_selector_icon)!!

        // The run block sets caption and icon, recycles the typed array and returns the check
        // colour; without a checkColor attribute the tint is white, which under MULTIPLY leaves
        // the check icon's colours unchanged.
        checkColor = context.obtainStyledAttributes(attrs, StyleableAttrs.ThemeModeSelector).run {
            if (hasValue(R.styleable.ThemeModeSelector_caption)) {
                caption.text = Localize.getStringFromArray(this, R.styleable.ThemeModeSelector_caption)
            }

            // icon resource attribute
            if (hasValue(2)) {
                icon.setImageResource(getResourceId(2, 0))
            }

            val color = getColorStateList(R.styleable.ThemeModeSelector_checkColor)
                ?: ColorStateList.valueOf(Color.WHITE)

            recycle()
            color
        }

        isFocusable = true
        isClickable = true

        outlineWidth = resources.getDimensionPixelSize(R.dimen.theme_selector_outline_width)
        circleRadius = resources.getDimensionPixelSize(R.dimen.theme_selector_circle_radius)

        fillPaint.style = Paint.Style.FILL
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = outlineWidth.toFloat()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Runs after the children are drawn, so the outline, circle and check mark paint on top of
        // the caption and icon.
        super.dispatchDraw(canvas)

        bounds.set(Rect(0, 0, canvas.width, canvas.height))

        val borderColor = if (isChecked) OperaThemeManager.accentColor else {
            ContextCompat.getColor(context,
                if (!OperaThemeManager.isDarkStyle()) R.color.theme_shade_low_light
                else R.color.theme_shade_low_dark
            )
        }
        fillPaint.color = borderColor
        strokePaint.color = borderColor

        // The stroke is centred on the path, so the inset subtracts half its width: with
        // circleRadius 12 and outlineWidth 2 the path sits 11 px in and the stroke covers 10 to 12
        // px from each edge; integer halving gives an outlineWidth of 3 the same 11 px inset.
        bounds.inset(
            (circleRadius - outlineWidth / 2).toFloat(),
            (circleRadius - outlineWidth / 2).toFloat()
        )
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint)

        bounds.set(Rect(0, 0, canvas.width, canvas.height))
        if (isChecked) {
            canvas.drawCircle(
                circleRadius.toFloat(),
                circleRadius.toFloat(),
                circleRadius.toFloat(),
                fillPaint
            )

            // Shrinks bounds to the circle's square so the icon is centred in the circle; with
            // circleRadius 12 and a 10 px wide icon, left is 12 - 5 = 7 and right is 12 + 5 = 17.
            bounds.right = (circleRadius * 2).toFloat()
            bounds.bottom = (circleRadius * 2).toFloat()
            checkIcon?.let {
                Rect().run {
                    left = (bounds.width() / 2 - it.intrinsicWidth / 2).toInt()
                    right = (bounds.width() / 2 + it.intrinsicWidth / 2).toInt()
                    top = (bounds.height() / 2 - it.intrinsicHeight / 2).toInt()
                    bottom = (bounds.height() / 2 + it.intrinsicHeight / 2).toInt()

                    it.bounds = this
                    it.draw(canvas)
                }
            }
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        val color = checkColor.getColorForState(drawableState, Color.WHITE)
        checkIcon?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    override fun onThemeRefresh() {
        refreshDrawableState()
        invalidate()
    }

    override fun isChecked() = checked

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.isChecked = isChecked
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.isChecked = isChecked
    }

    override fun performClick(): Boolean {
        // Toggling before super.performClick means any click listener already sees the new checked
        // state.
        toggle()

        val handled = super.performClick()
        // View.performClick plays the click sound itself when a click listener handled the click,
        // so it is played here only when none did.
        if (!handled) playSoundEffect(SoundEffectConstants.CLICK)

        return handled
    }

    override fun setChecked(checked: Boolean) {
        // A repeat call with the same value does nothing, which also stops the sibling sweep from
        // recursing, since unchecking a sibling never starts another sweep.
        if (this.checked != checked) {
            this.checked = checked
            invalidate()

            // The listener fires before the siblings are cleared, so while it runs another
            // selector may still be checked; each sibling that gets cleared then fires its own
            // listener.
            listener?.onCheckedChanged(this)
            if (this.checked && parent != null) {
                ViewUtils.forEachViewOfType(parent as View, ThemeModeSelector::class.java) {
                    if (it !== this) it.setChecked(false)
                }
            }
        }
    }

    override fun toggle() {
        // Only checks: a checked tile stays checked when clicked and is cleared only by
        // setChecked(false), called directly or through a sibling being checked.
        if (!isChecked) {
            setChecked(true)
        }
    }

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(selector: ThemeModeSelector)
    }
}
