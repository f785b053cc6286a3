/*
 * Hosts an image editor that reads input and output locations and output settings from its
 * arguments, and restores the model, history, selected tool and properties from saved state. A
 * model listener records each added, removed or changed object in history, which drives undo and
 * the discard prompt. The view wires the tool picker, canvas taps, history buttons and sidebar to
 * selectedTool and properties, and recomputes system UI flags whenever the tool or overlay state
 * changes. Back first clears a selected tool; after that it asks to discard if anything can be
 * undone, or else finishes the activity. Done launches a save coroutine, and saveBitmap renders
 * the editor view to a bitmap scaled to the output's size limit.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.opera.hype.image.editor.BaseText
import com.opera.hype.image.editor.EditImage
import com.opera.hype.image.editor.Emoji
import com.opera.hype.image.editor.History
import com.opera.hype.image.editor.ImageModel
import com.opera.hype.image.editor.ImageObject
import com.opera.hype.image.editor.OutputProperties
import com.opera.hype.image.editor.Properties
import com.opera.hype.image.editor.Text
import com.opera.hype.image.editor.Tool
import com.opera.hype.image.editor.WatermarkStrategy
import com.opera.hype.lifecycle.Scoped
import com.opera.mini.pro.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Implements EmojiFragment.Listener so the emoji picker can hand the chosen emoji back through
 * onEmojiSelected.
 */
class ImageEditorFragment : Fragment(R.layout.hype_ie_fragment), EmojiFragment.Listener {

    private lateinit var input: Uri

    private lateinit var output: Uri

    private lateinit var outputProperties: OutputProperties

    private lateinit var model: ImageModel

    private lateinit var history: History

    /**
     * True while the editor reports that an object is being edited; combined with selectedTool so
     * that system UI flags are refreshed on each change.
     */
    private val overlayVisible = MutableStateFlow(false)

    /**
     * Null means no tool is selected; its ordinal is saved under "tool" and restored in onCreate.
     */
    internal val selectedTool = MutableStateFlow<Tool?>(null)

    private val properties = MutableStateFlow(Properties())

    /**
     * Set by ToolsObservable whenever tools is assigned; when true, Done saves directly and the
     * only tool is preselected.
     */
    internal var hasSingleTool = false

    /**
     * Each assignment runs ToolsObservable, which updates hasSingleTool.
     */
    private var tools: List<Tool> by ToolsObservable(Tool.values().toList(), Tool.values().toList(), this)

    /**
     * Tap location passed to showEmojiAt; it is null when the picker was opened from the tool
     * picker, and then the emoji goes to the default location.
     */
    private var lastLocation: PointF? = null

    /**
     * A new Done tap cancels the previous save job before it launches another.
     */
    private var saveJob: Job? = null

    private var views: ImageEditorViewBinding by Scoped(ViewLifecycleProvider(this))

    /**
     * Holds the editor view found by saveBitmap; it is cleared in onDestroyView so that no view
     * outlives its layout.
     */
    private var viewCache = hashMapOf<Int, View>()

    /**
     * Built on first use; onDestroyView checks isInitialized so that it never creates a dialog
     * only to cancel it.
     */
    private val discardDialog = lazy {
        requireActivity().run {
            AlertDialog.Builder(this)
                .setTitle(R.string.hype_ie_discard_title)
                .setMessage(R.string.hype_ie_discard_message)
                .setPositiveButton(R.string.hype_ie_discard_positive_button, DiscardClickListener(this))
                .setNegativeButton(R.string.hype_ie_discard_negative_button, null)
                .create()
        }
    }

    /**
     * With a tool selected, back only deselects that tool.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (selectedTool.value != null) {
                selectedTool.value = null
            } else {
                handleBackPress()
            }
        }
    }

    private val emojiFragment by lazy {
        EmojiFragment().apply {
            listener = this@ImageEditorFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this, backCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to Uri.EMPTY; onViewCreated skips decoding when input is
        // Uri.EMPTY.
        input = arguments?.getParcelable("input") ?: Uri.EMPTY
        output = arguments?.getParcelable("output") ?: Uri.EMPTY
        outputProperties = arguments?.getParcelable("output-properties")
            ?: OutputProperties(Bitmap.CompressFormat.PNG, 100, null, "", "", WatermarkStrategy.DEFAULT)

        // A saved model and history take precedence over a fresh model built from input.
        model = savedInstanceState?.getParcelable("model") ?: ImageModel(input, PointF())
        history = savedInstanceState?.getParcelable("history") ?: History()

        // Registered after the restore, so that restoring state pushes nothing; each later add,
        // removal or change becomes a history entry.
        model.listeners.add(object : ImageModel.Listener {
            override fun onObjectAdded(obj: ImageObject) {
                history.push(History.Entry(History.Entry.Action.ADDED, obj, null))
            }

            override fun onObjectRemoved(obj: ImageObject) {
                history.push(History.Entry(History.Entry.Action.REMOVED, obj, null))
            }

            override fun onChange(change: ImageModel.Change) {
                history.push(History.Entry(History.Entry.Action.CHANGED, change, null))
            }
        })

        // Assigned before the tool restore below so that hasSingleTool is already current when it
        // is read.
        tools = arguments?.getParcelableArrayList<Tool>("tools") ?: Tool.values().toList()

        // No saved state or -1 means no saved tool: a single-tool editor preselects that tool,
        // otherwise none is selected. For example, tools=[TEXT] with no state gives TEXT, and a
        // saved 2 gives Tool.values()[2].
        selectedTool.value = savedInstanceState?.getInt("tool", -1).let {
            if (it == null || it < 0) return@let if (hasSingleTool) tools[0] else null
            Tool.values()[it]
        }

        properties.value = savedInstanceState?.getParcelable("properties") ?: Properties()
        // Added pictures go to this editor's output.
        ImageStore.open(requireContext().contentResolver, output, outputProperties)
    }

    internal fun modelOf() = model

    internal suspend fun saveBitmap(context: Context): Bitmap? {
        // Looks up the editor view once per view lifecycle and caches it in viewCache.
        val editor = (viewCache[R.id.editor] ?: view
            ?.findViewById<View>(R.id.editor)
            ?.also {
                viewCache[R.id.editor] = it
            }) as EditImage

        // The zoom goes back to 1 about the current center, with no animation, before drawing.
        with(editor.imageView.view.zoomer) {
            val f = center

            zoomTo(1F, f.x, f.y, 0)
        }

        // The picture as edited: the image with its objects as the editor draws them, made no
        // larger than the output's size limit.
        if (editor.width == 0 || editor.height == 0) return null
        val bitmap = Bitmap.createBitmap(editor.width, editor.height, Bitmap.Config.ARGB_8888)
        editor.draw(Canvas(bitmap))
        val max = outputProperties.maxSize ?: return bitmap
        // The smaller of 1 and the two max/size ratios is used, so the image is never enlarged.
        // For example, 2000x1000 with a max of 1000x1000 gives 0.5 and a 1000x500 result.
        val scale = minOf(1f, max.x.toFloat() / bitmap.width, max.y.toFloat() / bitmap.height)
        // coerceAtLeast(1) keeps each side at least one pixel wide when the scale is tiny.
        return if (scale < 1f) Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1),
            (bitmap.height * scale).toInt().coerceAtLeast(1), true) else bitmap
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vb = ImageEditorViewBinding.bind(view)

        views = vb

        // The lambda ignores the overlay value, but each emission from either flow still reapplies
        // the flags; collection runs in the view lifecycle scope.
        combine(selectedTool, overlayVisible) { tool, _ ->
            updateSystemUi(tool)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        ViewCompat.setOnApplyWindowInsetsListener(vb.root) {
            _, insets ->

            val actionMb = resources.getDimensionPixelSize(R.dimen.hype_ie_nav_action_margin)
            val toolMb = resources.getDimensionPixelSize(R.dimen.hype_ie_tool_margin_bottom)
            val historyMb = resources.getDimensionPixelSize(R.dimen.hype_ie_history_action_margin_bottom)

            val set = ConstraintSet().apply {
                clone(vb.root)
                setMargin(vb.actionDone.id, ConstraintSet.TOP, insets.systemWindowInsetTop + actionMb)
                setMargin(vb.actionBack.id, ConstraintSet.TOP, insets.systemWindowInsetTop + actionMb)

                // Each Tool's nameRes is used as a view id; requireViewById throws if the layout
                // has no such view.
                Tool.values().map {
                    ViewCompat.requireViewById<ImageView>(vb.root, it.nameRes)
                }.forEach {
                    setMargin(it.id, ConstraintSet.BOTTOM, insets.systemWindowInsetBottom + toolMb)
                }
            }

            set.applyTo(vb.root)

            // Passes the left and right insets on, with top and bottom set to zero because they
            // are handled by the margins above.
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.Builder(insets).apply {
                setSystemWindowInsets(
                    Insets.of(
                        insets.systemWindowInsetLeft,
                        0,
                        insets.systemWindowInsetRight,
                        0
                    )
                )
            }.build()
        }

        vb.actionBack.setOnClickListener {
            handleBackPress()
        }

        vb.actionDone.setOnClickListener {
            // With a single tool, or no tool selected, Done saves and finishes; otherwise it only
            // closes the current tool.
            if (hasSingleTool || selectedTool.value == null) {
                saveJob?.cancel()
                saveJob = viewLifecycleOwner.lifecycleScope.launch {
                    SaveAndFinishCoroutine(this@ImageEditorFragment)()
                }
            } else {
                selectedTool.value = null
            }
        }

        vb.editImage.apply {
            listener = object : EditImage.EditListener {
                // Returns true when the tap is handled: the emoji tool opens the picker at the
                // tap, and the text tool adds an empty text there.
                override fun onCanvasTap(location: PointF): Boolean =
                    when (selectedTool.value) {
                        Tool.EMOJI -> {
                            showEmojiAt(location)

                            true
                        }
                        Tool.TEXT -> {
                            vb.editImage.addText("", location)

                            true
                        }
                        else -> false
                    }

                override fun onEditingChanged(edit: Boolean) {
                    overlayVisible.value = edit
                }

                override fun onTextSelected(obj: BaseText) {
                    when (obj) {
                        is Text -> {
                            selectedTool.value = Tool.TEXT

                            // Picks the palette entry whose color equals the text's color, keeps
                            // the current color when none matches, and takes the inverted flag
                            // from the text.
                            properties.value = Properties(
                                PaletteColor.values()
                                    .firstOrNull {
                                            color ->

                                        color.getColor(view.context) == obj.color
                                    } ?: (properties.value as Properties).color,
                                obj.inverted
                            )
                        }
                        is Emoji -> {
                            selectedTool.value = Tool.EMOJI
                        }
                    }
                }
            }
        }.model = model
        // The picture being edited.
        if (input != Uri.EMPTY) {
            // Decodes the input into the image view during view creation.
            requireContext().contentResolver.openInputStream(input)?.use {
                vb.editImage.imageView.view.setImageBitmap(BitmapFactory.decodeStream(it))
            }
        }

        ToolPicker(
            vb.root,
            tools
        ) {

            // Tapping the selected tool again deselects it; choosing emoji opens the picker with
            // no location, and choosing text adds a default text.
            val t = if (selectedTool.value == it) null else it

            selectedTool.value = t

            when (t) {
                Tool.EMOJI -> showEmojiAt(null)
                Tool.TEXT -> vb.editImage.addText()
                else -> {}
            }
        }

        HistoryButtons(vb, history)

        EditorSidebar(vb, properties)

        // After recreation the emoji picker may already exist under its tag, so its listener is
        // pointed back at this instance.
        if (savedInstanceState != null) {
            parentFragmentManager.findFragmentByTag(EmojiFragment.TAG)?.apply {
                (this as EmojiFragment).listener = this@ImageEditorFragment
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the history notifier's listener when the view goes away.
        history.notifier.listener = null

        if (discardDialog.isInitialized()) {
            discardDialog.value.cancel()
        }

        viewCache.clear()
    }

    override fun onEmojiSelected(emoji: String) {
        val eiv = views.editImage

        // Uses the location stored by showEmojiAt, or the default location when the picker was
        // opened without a tap.
        val obj = Emoji(
            emoji,
            if (lastLocation == null) {
                with(BaseText.Companion) { defaultLocation }
            } else {
                requireNotNull(lastLocation)
            },
            1f,
            0f
        )

        // Adding through the model triggers the history listener, so the emoji can be undone.
        eiv.model.addObject(obj)

        // If the new emoji has a box, the active box is deactivated.
        eiv.findBox(obj)?.let { eiv.deactivateBox(false) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("model", model)
        outState.putParcelable("history", history)
        // -1 marks no selected tool, matching the check in onCreate.
        outState.putInt("tool", selectedTool.value?.ordinal ?: -1)
        outState.putParcelable("properties", properties.value)
    }

    private fun handleBackPress() {
        // Any undoable entry counts as unsaved edits, so the user must confirm before leaving.
        if (history.canUndo()) {
            discardDialog.value.show()
        } else {
            requireActivity().finish()
        }
    }

    private fun updateSystemUi(tool: Tool?) {
        @Suppress("DEPRECATION")
        views.root.systemUiVisibility = if (tool != null && tool.isDrawing) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }
    }

    private fun showEmojiAt(location: PointF?) {
        // Stored before the picker is shown; onEmojiSelected reads it when the choice comes back.
        lastLocation = location

        emojiFragment.show(
            parentFragmentManager,
            EmojiFragment.TAG
        )
    }
}
