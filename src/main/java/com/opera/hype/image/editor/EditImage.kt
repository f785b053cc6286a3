/*
 * Shows an image in a FrameLayout and lets the user draw pen, blur and cutout strokes on it and
 * place, move, rotate and scale text boxes over it. Touch events go to a gesture handler for the
 * text boxes and to a stroke tracker; a finished stroke is thinned, divided by the current scale
 * and added to the ImageModel as a Path, Blur or Cutout, depending on mode. Drawing runs in passes
 * set by dispatchDraw and read by drawChild: the image child, then the model objects and the live
 * stroke, then the text-box frames. Text boxes are child views tagged with their TextBox, and at
 * most one of them is active.
 */
package com.opera.hype.image.editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Region
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw

import com.opera.mini.pro.R

import java.util.ArrayList
import java.util.BitSet

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.properties.Delegates

import unnamed.AppUtils2.marginLayoutParams
import unnamed.BlurTool
import unnamed.CutoutColorHolder
import unnamed.Dimensions
import unnamed.DrawContext
import unnamed.EditImageController
import unnamed.EditImageModelListener
import unnamed.EditImageOverlay
import unnamed.FocusCallback
import unnamed.FocusController
import unnamed.ImageHolder
import unnamed.IntPair
import unnamed.StrokeCallback
import unnamed.TextBox
import unnamed.TextInputTracker
import unnamed.TouchGestureDetector
import unnamed.TouchStrokeTracker

/**
 * View that holds the image, the model drawn over it, the stroke tools and the text boxes, and
 * receives finished strokes from strokeTracker through the TouchStrokeTracker.Callback methods.
 */
class EditImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, val imageScale: Float = 1f
) : FrameLayout(context, attrs, defStyleAttr), TouchStrokeTracker.Callback {

    /**
     * Set only by activateBox and cleared by deactivateBox, which commits or drops its text.
     */
    var activeBox: TextBox? = null

    var listener: EditListener? = null

    /**
     * Added first with match-parent size; drawChild tells this child apart from the text boxes by
     * identity.
     */
    val imageView = ImageHolder(EditImageOverlay(context, null, 0, 6)).also {
        it.view.id = generateViewId()
        addView(it.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    val modelListener = EditImageModelListener(this)
    var model = ImageModel(Uri.EMPTY, PointF())
        set(value) {
            // Reassigning the same instance returns here, so its objects are not removed and added
            // again.
            if (field === value) return
            field.listeners.remove(modelListener)
            // Done without committing, so the active box's unsaved text is not written into the
            // model being replaced.
            deactivateBox(commit = false)

            // Remove all objects connected to views
            field.forEach { obj ->
                modelListener.onObjectRemoved(obj)
            }

            // Set a new model
            field = value
            // The listener is registered before the new objects are reported, so every later
            // change to the new model also reaches it.
            field.listeners.add(modelListener)

            // Attach supported objects
            field.forEach { modelListener.onObjectAdded(it) }
        }

    val gestureDetector = TouchGestureDetector(context, GestureHandler())
    val drawContext = DrawContext(context, Dimensions(), null, false, 8)
    val renderQueue = EditImageController(this)
    val strokeTracker = TouchStrokeTracker(StrokeCallback(this), this)
    /**
     * Chooses which object a finished stroke becomes and which live stroke dispatchDraw shows.
     */
    var mode: EditMode = EditMode.VIEW
    /**
     * Written only by dispatchDraw and read by drawChild to pick the children of the current pass.
     */
    var drawStage: DrawStage = DrawStage.NONE
    val focusController = FocusController(FocusCallback(this))
    /**
     * Pen and cutout use separate holders, so each keeps its own colour.
     */
    val penTool = CutoutColorHolder(this)
    val blurTool = BlurTool(this)
    val textStyle = TextStyle()
    val cutoutTool = CutoutColorHolder(this)

    init {
        // Clears the ViewGroup default that skips drawing the view itself.
        setWillNotDraw(false)
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Ends the interacting state that onGestureStarted turned on.
     */
    override fun onReset() {
        focusController.setInteracting(false)
    }

    /**
     * Thins the stroke with the Ramer–Douglas–Peucker method, converts its points to image units
     * and adds one model object for PEN, BLUR or CUTOUT mode.
     */
    override fun onGestureFinished(path: android.graphics.Path, points: List<PointF>) {
        var target = points

        val metrics = resources.displayMetrics
        // One dp truncated to whole pixels: at a density of 2.75 this gives 2, and below density 1
        // it gives 0, so every point off the line is kept.
        val threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics).toInt().toFloat()
        // Simplify the stroke: keep only the points that lie farther than the threshold
        // from the segment between their kept neighbours
        if (target.size > 2) {
            // Squared distances are compared, so no square root is taken.
            val thresholdSq: Float = threshold * threshold
            // indices of the kept points
            val result = BitSet(target.size)
            // Both ends of the stroke are always kept.
            result.set(0)
            result.set(target.size - 1)
            // stack of [start, end] pairs
            val stack = ArrayList<IntPair>()
            // An explicit stack stands in for recursion, so long strokes do not deepen the call
            // stack.
            stack.add(IntPair(0, target.size - 1))
            while (stack.isNotEmpty()) {
                val segment = stack.removeAt(stack.size - 1)
                val start = segment.x
                val end = segment.y
                var maxDistSq = 0f
                var maxIndex = -1
                // A segment with no interior points leaves maxDistSq at 0 and is never split.
                for (i in start + 1 until end) {
                    val current = target[i]
                    val lineStart = target[start]
                    val lineEnd = target[end]
                    var px = lineStart.x; var py = lineStart.y
                    var dx = lineEnd.x - px
                    var dy = lineEnd.y - py
                    // When both ends coincide, the distance is measured to that single point.
                    if (dx != 0f || dy != 0f) {
                        // Projection of the point onto the line as a fraction of the segment;
                        // below 0 the start is nearest, above 1 the end. Example: start (0,0), end
                        // (10,0), point (5,3) gives 0.5, nearest point (5,0), squared distance 9,
                        // which is kept with a threshold of 2 (squared 4).
                        val along = ((current.x - lineStart.x) * dx + (current.y - lineStart.y) * dy) / (dx * dx + dy * dy)
                        if (along > 1) { px = lineEnd.x; py = lineEnd.y } else if (along > 0) {
                            px += dx * along
                            py += dy * along
                        }
                    }
                    dx = current.x - px
                    dy = current.y - py
                    val distSq = dx * dx + dy * dy
                    // Strict comparison: among equal distances the first index wins.
                    if (distSq > maxDistSq) { maxDistSq = distSq; maxIndex = i }
                }
                // maxIndex is always set here, because exceeding the threshold needs a distance
                // above 0.
                if (maxDistSq > thresholdSq) {
                    result.set(maxIndex)
                    stack.add(IntPair(start, maxIndex))
                    stack.add(IntPair(maxIndex, end))
                }
            }
            val simplified = ArrayList<PointF>()
            // Set bits are read in ascending order, so the stroke keeps its point order.
            var index = result.nextSetBit(0)
            while (index >= 0) {
                simplified.add(points[index])
                index = result.nextSetBit(index + 1)
            }
            target = simplified
        }
        val strokePoints = target
        // The points are changed in place, dividing view pixels by the current scale per axis.
        renderQueue.withDimensions { dimensions ->
            strokePoints.forEach { it.set(it.x / dimensions.scale.x, it.y / dimensions.scale.y) }
        }

        // TEXT, EMOJI, VIEW and FREEZE strokes add nothing to the model.
        val touch: BasePath? = when (mode) {
            EditMode.PEN -> Path(target, penTool.color)
            EditMode.BLUR -> Blur(target)
            EditMode.CUTOUT -> Cutout(target, cutoutTool.color)
            else -> null
        }
        touch?.let(model::addObject)
    }

    /**
     * Runs when a stroke begins; in cutout mode the earlier cutouts are cleared first, so the new
     * one replaces them.
     */
    override fun onGestureStarted() {
        val erase = mode == EditMode.CUTOUT
        // A new cutout replaces the previous ones
        if (erase) {
            // Collected into a separate list before removing, so the model is not changed while it
            // is being iterated.
            val cutouts = model.filterIsInstance<Cutout>()
            cutouts.forEach { model.removeObject(it) }
        }
        focusController.setInteracting(true)
    }

    // Children are drawn in passes: the image first, then the model objects and the
    // stroke being drawn, then the remaining children (text boxes)
    override fun dispatchDraw(canvas: Canvas) {
        // Reset first so that an early return leaves drawChild drawing nothing.
        drawStage = DrawStage.NONE

        // With no image loaded, nothing is drawn, not even the text boxes.
        if (imageView.view.drawable == null) {
            return
        }
        // When update returns false, the rest of the frame is skipped.
        if (!renderQueue.withDimensions { canvas.drawColor(Color.BLACK) }) {
            return
        }

        drawStage = DrawStage.IMAGE
        // First pass: drawChild lets only the image view through.
        super.dispatchDraw(canvas)
        drawStage = DrawStage.CONTENT

        // Draw the blurred image while blurring
        if (mode == EditMode.BLUR) {
            // Drawn with the image view's matrix so the blurred copy lines up with the image
            // beneath it.
            val blurredBitmap = blurTool.bitmap
            if (blurredBitmap != null) {
                renderQueue.withDimensions {
                    canvas.drawBitmap(blurredBitmap, imageView.view.imageMatrix, null)
                }
            }
        }

        // Draw the model objects, then darken everything outside the cutouts
        renderQueue.draw(canvas) { c, dimensions ->
            var hasCutouts = false
            // drawContext is shared and refreshed every frame before any object draws.
            drawContext.dimensions = dimensions
            drawContext.blurred = blurTool.bitmap
            // Objects draw in model order, so later ones cover earlier ones.
            model.objects.forEach {
                if (it is Cutout) hasCutouts = true
                it.draw(c, drawContext)
            }

            if (hasCutouts) {
                // save and restore keep the cutout clips from reaching the live stroke and the
                // text boxes.
                c.save()
                for (obj in model.objects) {
                    if (obj !is Cutout) continue
                    // Each cutout path is removed from the clip, so the fill reaches only the area
                    // outside every cutout; a Cutout without a path throws.
                    c.clipPath(
                        obj.path?.scaled(drawContext.dimensions.scale) ?:
                        throw UnsupportedOperationException("Cutouts support only path drawing"),
                        Region.Op.DIFFERENCE
                    )
                }
                // In preview the outside is dimmed with black at alpha 204 of 255 (about 80%);
                // otherwise SRC mode with a transparent colour clears those pixels.
                if (drawContext.preview) c.drawColor(ColorUtils.setAlphaComponent(Color.BLACK, 204))
                else c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
                c.restore()
            }
        }

        // Draw the stroke being drawn
        when (mode) {
            // The live stroke is drawn from the tracker's path in view coordinates, on the canvas
            // without the image offset.
            EditMode.PEN -> {
                val paint = penTool.cutout.applyStrokeWidth(
                    penTool.view.resources, imageView.view.currentScale
                ).apply {
                    color = penTool.color
                }
                canvas.drawPath(strokeTracker.path, paint)
            }
            EditMode.CUTOUT -> {
                val paint = cutoutTool.cutout.applyStrokeWidth(
                    cutoutTool.view.resources, imageView.view.currentScale
                ).apply {
                    color = cutoutTool.color
                }
                canvas.drawPath(strokeTracker.path, paint)
            }
            else -> {
            }
        }

        // Draw the rest (text boxes)
        drawStage = DrawStage.REST
        // Second pass: every child except the image view, that is the text-box frames.
        super.dispatchDraw(canvas)
        drawStage = DrawStage.NONE
    }

    /**
     * In the NONE and CONTENT stages no child is drawn.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // Only the children belonging to the current pass are drawn
        val value: Boolean
        when (drawStage) {
            DrawStage.IMAGE -> {
                if (child != imageView.view) value = false
                else value = super.drawChild(canvas, child, drawingTime)
            }
            DrawStage.REST -> {
                if (child == imageView.view) value = false
                else value = super.drawChild(canvas, child, drawingTime)
            }
            else -> value = false
        }
        return value
    }

    /**
     * Already active: nothing happens. Otherwise the previous box is committed first.
     */
    fun activateBox(activeBox: TextBox, showIme: Boolean = false) {
        if (this.activeBox === activeBox) return
        deactivateBox(commit = true)
        // Set before requestFocus, so the focus listener's own activateBox call returns early.
        this.activeBox = activeBox

        if (showIme) {
            activeBox.editText.apply {
                // The keyboard is shown only if the edit field actually took focus.
                if (requestFocus()) {
                    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
        activeBox.controls.forEach { it.visibility = View.VISIBLE }
        activeBox.frame.background.alpha = 0xff
        // Listener is told about every activation, including by tap, focus or the end of a drag.
        listener?.onTextSelected(activeBox.baseText)
    }

    fun addText(text: String = "", location: PointF = PointF(0.5f, 0.4f)) {
        val baseText = Text(text, location, 1f, 0f, textStyle.color, textStyle.inverted)
        val box = createBox(baseText)
        // Mirrors changes of the text into the edit field until deactivateBox commits the text to
        // the model and clears this listener.
        baseText.onChangeListener = { baseText.applyTo(box.editText) }
        activateBox(box, true)
    }

    /**
     * Builds a TextBox for the text, wires its editor, layout, focus, remove and typing listeners,
     * and adds its frame as a child.
     */
    fun createBox(baseText: BaseText): TextBox {
        val box = TextBox(context, baseText) { model }
        box.frame.apply {
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { it.gravity = Gravity.TOP or Gravity.LEFT }
            layoutParams = lp
        }
        // Placed from the current dimensions now, and again on every layout change of the frame.
        renderQueue.withDimensions { box.updateLayout(it) }

        box.editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    deactivateBox(true)
                    true
                }
                else -> false
            }
        }
        box.frame.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            renderQueue.withDimensions { box.updateLayout(it) }
        }
        // Gaining focus activates the box; losing it commits only when this box is the active one.
        box.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) activateBox(box)
            else if (activeBox == box) deactivateBox(commit = true)
        }

        box.binding.controlRemove.setOnClickListener {
            // Text already in the model is removed from it; text that never got there only has its
            // box removed.
            if (model.contains(baseText))
                model.removeObject(baseText)
            else
                removeBox(baseText)

            // cancel running gesture
            with(gestureDetector) {
                // A synthetic ACTION_CANCEL ends any gesture still running on the removed box.
                val time = SystemClock.uptimeMillis()
                val event =
                    MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                onTouchEvent(event)
                event.recycle()
            }
        }

        // Typing is reported to the focus controller as interaction.
        box.editText.addTextChangedListener(TextInputTracker { focusController.setInteracting(it); Unit })

        addView(box.frame)
        return box
    }

    /**
     * Returns false when no box was active; onSingleTapConfirmed uses this to consume a tap that
     * only closed a box.
     */
    fun deactivateBox(commit: Boolean): Boolean {
        val box = activeBox ?: return false
        // Cleared before clearFocus, so the focus listener sees another active box and does not
        // deactivate again.
        activeBox = null

        if (commit) {
            with(box) {
                baseText.value = editText.text.toString()
            }
            // The box reads the view's current model through the lambda given in createBox.
            val model = box.model()

            // Add a text that got content to the model, remove one that became blank
            val exist = model.contains(box.baseText)
            // Empty or whitespace-only text counts as blank, so "  " is dropped, or removed if
            // already in the model.
            val state = box.baseText.value.isNotBlank()
            if (!exist && state) {
                // Once the text is in the model, it no longer writes itself back into the edit
                // field.
                box.baseText.onChangeListener = null
                model.addObject(box.baseText)
            } else if (exist && !state) {
                model.removeObject(box.baseText)
            }
        }
        // Hide the keyboard
        with (box.editText) {
            clearFocus()
            // No window token means the field is detached, so hiding the keyboard is skipped.
            if (windowToken != null) {
                val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(windowToken, 0)
            }
        }
        box.controls.forEach { it.visibility = View.GONE }
        box.frame.background.alpha = 0

        // A box whose text is not in the model has nothing to show
        if (!model.contains(box.baseText)) {
            removeView(box.frame)
        }

        return true
    }

    /**
     * Matches with equals on BaseText, taking the first box in child order.
     */
    fun findBox(baseText: BaseText): TextBox? = boxes().firstOrNull { it.baseText == baseText }

    // Text boxes are found through the tags of their frames
    fun boxes(): Sequence<TextBox> = children.mapNotNull { it.getTag(R.id.hype_ie_text_tag) as? TextBox }

    /**
     * Removes every child frame tagged with a box for this text, without committing the active box
     * if it is one of them.
     */
    fun removeBox(baseText: BaseText) {
        val box = activeBox
        if (box != null && box.baseText == baseText) deactivateBox(commit = false)
        children
            .filter { (it.getTag(R.id.hype_ie_text_tag) as? TextBox)?.baseText == baseText }
            .forEach { removeView(it) }
    }

    /**
     * Copies the text's state into its edit field and re-lays the box out; with no box found,
     * nothing happens.
     */
    fun refreshBox(baseText: BaseText) {
        val box = findBox(baseText)
        if (box != null) {
            baseText.applyTo(box.editText)
            renderQueue.withDimensions(box::updateLayout)
        }
    }

    /**
     * Once the gesture detector consumes an event, the parent takes the stream, so the text-box
     * children stop receiving it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(ev)) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    // Touches on the canvas go to the text-box gestures and to the stroke being drawn
    override fun onTouchEvent(event: MotionEvent): Boolean =
        gestureDetector.onTouchEvent(event) or strokeTracker.onTouch(this, event)

    /**
     * onCanvasTap's result becomes the result of a tap that lands outside every box.
     */
    interface EditListener {
        fun onEditingChanged(active: Boolean)
        fun onTextSelected(baseText: BaseText)
        fun onCanvasTap(pos: PointF): Boolean
    }

    /**
     * Colour and inversion used for new text; each change redraws the view.
     */
    inner class TextStyle {
        var color: Int by Delegates.observable(Color.WHITE) { _, _, _ -> invalidate() }
        var inverted: Boolean by Delegates.observable(true) { _, _, _ -> invalidate() }
    }

    enum class TouchOp {
        MOVE, TRANSFORM;
    }

    /**
     * The box being dragged, the part of it that was hit (a handle or the frame), and whether to
     * move or transform it.
     */
    data class TouchTarget(
        val box: TextBox,
        val view: View,
        val op: TouchOp
    )

    /**
     * Turns touches on text boxes into moves, or into scale and rotation from a corner handle, and
     * handles taps on boxes and on the canvas.
     */
    inner class GestureHandler : GestureDetector.SimpleOnGestureListener(), TouchGestureDetector.Listener {

        /**
         * Reused buffers, so hit tests and transforms do not allocate per event.
         */
        val hitRect = Rect()
        val inverseMatrix = Matrix()
        /**
         * One-element array that carries the scale out of the withDimensions lambda.
         */
        val scaleHolder = floatArrayOf(0f)
        val maxScale = 1.5f
        val hitSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics).toInt()
        /**
         * Every change redraws, so handle state is shown at once.
         */
        var target: TouchTarget? by Delegates.observable<TouchTarget?>(null) { _, _, _ -> invalidate() }

        override fun onTransformStart(startX: Float, startY: Float) = Unit

        /**
         * MOVE adds the distance to the frame translation. TRANSFORM sets the scale to the
         * distance from the frame centre to the start point, divided by the handle's distance from
         * that centre, and turns the frame by the angle the drag sweeps.
         */
        override fun onTransform(startX: Float, startY: Float, distanceX: Float, distanceY: Float) {
            val touch = target ?: return
            when (touch.op) {
                TouchOp.MOVE -> {
                    touch.box.frame.translationX += distanceX
                    touch.box.frame.translationY += distanceY
                }
                TouchOp.TRANSFORM -> {
                    val frame = touch.box.frame
                    val cx = frame.width / 2
                    val cy = frame.height / 2
                    val distance = hypot(
                        frame.left + cx - startX, frame.top + cy - startY)
                    // The handle's offset from the frame centre, in the frame's own unrotated
                    // coordinates.
                    val touchOffsetX = touch.view.x + touch.view.width / 2 - cx
                    val touchOffsetY = touch.view.y + touch.view.height / 2 - cy
                    val touchDistance = hypot(touchOffsetX, touchOffsetY)
                    // Degrees to radians.
                    val rotationRad = (frame.rotation / 180f * PI).toFloat()
                    // Direction from the box centre to the touched view, rotated with the box
                    val directionX = (cos(rotationRad) * touchOffsetX - sin(
                        rotationRad) * touchOffsetY) / touchDistance
                    val directionY = (touchOffsetY * cos(
                        rotationRad
                    ) + touchOffsetX * sin(rotationRad)) / touchDistance
                    // Drag vector split into a part across the handle direction (normal) and a
                    // part along it.
                    val normal = distanceY * directionX + -directionY * distanceX
                    val along = distanceY * directionY + distanceX * directionX
                    renderQueue.withDimensions { dimensions ->
                        val scale = (distance / touchDistance).coerceAtMost(maxScale * dimensions.zoom)
                        frame.scaleX = scale
                        frame.scaleY = scale
                        frame.rotation += Math.toDegrees(atan2(normal, distance + along).toDouble()).toFloat()
                    }
                }
            }
            invalidate()
        }

        /**
         * Cursors in all boxes are hidden while a transform runs.
         */
        override fun onTransformingChanged(active: Boolean) {
            boxes().forEach { it.editText.isCursorVisible = !gestureDetector.isTransforming }
        }

        /**
         * Writes the final geometry back into the text, in image units, then activates the box.
         */
        override fun onTransformEnd(startX: Float, startY: Float) {
            val touch = target ?: return
            target = null
            when (touch.op) {
                TouchOp.MOVE -> {
                    val position = PointF()
                    renderQueue.withDimensions { dimensions ->
                        val frame = touch.box.frame
                        position.set(
                            (frame.x + frame.width / 2f) / dimensions.scale.x,
                            (frame.y + frame.height / 2f) / dimensions.scale.y
                        )
                    }
                    // Centre of the frame divided by the scale per axis.
                    touch.box.baseText.location = position
                    // The translation is cleared only after the next layout and just before the
                    // following draw.
                    touch.box.frame.doOnLayout { view ->
                        view.invalidate()
                        view.doOnPreDraw {
                            view.translationX = 0f
                            view.translationY = 0f
                        }
                    }
                }
                TouchOp.TRANSFORM -> {
                    renderQueue.withDimensions { dimensions ->
                        scaleHolder[0] = touch.box.frame.scaleX / dimensions.zoom
                    }
                    val rotation = touch.box.frame.rotation
                    touch.box.baseText.scale = scaleHolder[0]
                    touch.box.baseText.rotation = rotation
                }
            }
            activateBox(touch.box)
        }

        /**
         * On a hit, the active box is committed and haptic feedback is played before the target is
         * built.
         */
        fun findTouchTarget(event: MotionEvent, op: TouchOp, selector: TextBox.() -> View): TouchTarget? =
            findBoxAt(event, selector)?.let { box ->
                deactivateBox(commit = true)
                box.editText.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                val view = box.selector()
                TouchTarget(box, view, op)
            }

        // The last box hit wins, as it is drawn on top
        fun findBoxAt(event: MotionEvent, selector: TextBox.() -> View): TextBox? = boxes().lastOrNull { box ->
            val view = box.selector()
            // Hit rect of the frame in this view's coordinates, or of a child in the frame's
            // coordinates.
            view.getHitRect(hitRect)

            val inRange: Boolean
            // For a child, the touch is mapped back through the inverse of the frame's matrix; if
            // that matrix cannot be inverted, the plain check is used.
            if (box.frame != view && box.frame.matrix.invert(inverseMatrix)) {
                // The hit rect of a child is in the frame's untransformed coordinates
                val mlp = box.frame.marginLayoutParams
                val x = event.x - mlp.leftMargin
                val y = event.y - mlp.topMargin
                // Works on a copy, so the caller's event is left untouched; the copy is recycled
                // in finally.
                val offsetEvent = MotionEvent.obtain(event.downTime, event.eventTime,
                    event.action, x, y, event.metaState)
                try {
                    offsetEvent.transform(inverseMatrix)
                    inRange = hitRect.contains(offsetEvent.x.toInt(), offsetEvent.y.toInt())
                } finally { offsetEvent.recycle() }
            } else {
                inRange = hitRect.contains(event.x.toInt(), event.y.toInt())
            }
            inRange
        }

        /**
         * Three handles are tried in order. A hit sets a TRANSFORM target; either way false is
         * returned, since super.onDown returns false.
         */
        override fun onDown(event: MotionEvent): Boolean {
            val op = TouchOp.TRANSFORM
            return (findTouchTarget(event, op) { binding.controlHandleTopStart }
                ?: findTouchTarget(event, op) { binding.controlHandleBottomStart }
                ?: findTouchTarget(event, op) { binding.controlHandleBottomEnd })?.let {
                target = it
                false
            } ?: super.onDown(event)
        }

        /**
         * A press shown on a frame starts a move, unless a handle press already set a target.
         */
        override fun onShowPress(event: MotionEvent) {
            if (null != target) return
            target = findTouchTarget(event, TouchOp.MOVE) { frame }
        }

        /**
         * A tap on an inactive box activates it; a tap on the active box is not consumed.
         * Otherwise the active box is committed, or the tap goes to the listener in image units.
         */
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            val box = findBoxAt(event) { frame }
            if (box != null) {
                if (box == activeBox) return false
                activateBox(box)
                return true
            }
            if (deactivateBox(commit = true)) return true
            // tap outside of any box
            val position = PointF()
            renderQueue.withDimensions { dimensions ->
                position.set(event.x / dimensions.scale.x, event.y / dimensions.scale.y)
            }
            return listener?.onCanvasTap(position) ?: false
        }
    }

    enum class EditMode {
        BLUR, PEN, TEXT, EMOJI, CUTOUT, VIEW, FREEZE;
    }

    enum class DrawStage {
        NONE, IMAGE, CONTENT, REST;
    }
}

/**
 * Runs the block with the controller's dimensions through update and returns update's result.
 */
private inline fun EditImageController.withDimensions(crossinline block: (Dimensions) -> Unit): Boolean =
    update { block(it); Unit }

// Draws in image coordinates: the canvas is moved to the image's offset for the block
private inline fun EditImageController.draw(canvas: Canvas, crossinline block: (Canvas, Dimensions) -> Unit): Boolean =
    update {
        // restoreToCount also drops any saves the block leaves open, so the offset never outlives
        // the call.
        val count = canvas.save()
        canvas.translate(it.offset.x, it.offset.y)
        block(canvas, it)
        canvas.restoreToCount(count)
        Unit
    }
