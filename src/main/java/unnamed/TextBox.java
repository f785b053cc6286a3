/*
 * Builds the on-screen view for a text or emoji object in an image editor and keeps it aligned
 * with the object's model. The constructor inflates the layout, checks that every required child
 * view is present and styles the edit text from the object. updateLayout then maps the object's
 * location, scale and rotation through the given Dimensions onto the frame's scale, margins and
 * rotation. The remove button and the three handles are counter-scaled so they do not grow with
 * the object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.opera.hype.image.editor.BaseText;
import com.opera.hype.image.editor.Emoji;
import com.opera.hype.image.editor.ImageModel;
import com.opera.hype.image.editor.ImageObject;
import com.opera.hype.image.editor.TextBoxEditText;
import com.opera.hype.image.editor.TextBoxFrame;
import com.opera.mini.pro.R;

import java.util.List;

public final class TextBox {
    public final BaseText baseText;
    public final Function0<ImageModel> model;
    public final TextBoxBinding binding;
    public final TextBoxFrame frame;
    public final TextBoxEditText editText;
    /**
     * The remove button and the three handles, which updateLayout rescales.
     */
    public final List<View> controls;

    public TextBox(Context context, BaseText obj, Function0<ImageModel> model) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(obj, "obj");
        Intrinsics.checkNotNullParameter(model, "model");
        this.baseText = obj;
        this.model = model;
        final View itemView =
            LayoutInflater.from(context).inflate(R.layout.hype_ie_text_box, null, false);
        // i always holds the ID being looked up, so the exception at the end names the first
        // required child that was missing.
        int i = ViewIds3.content;
        TextBoxEditText div = ((TextBoxEditText) itemView.findViewById(ViewIds3.content));
        if (((div) != null)) {
            i = ViewIds3.control_handle_bottom_end;
            View div2 = itemView.findViewById(ViewIds3.control_handle_bottom_end);
            if (((div2) != null)) {
                i = ViewIds3.control_handle_bottom_start;
                View div3 = itemView.findViewById(ViewIds3.control_handle_bottom_start);
                if (((div3) != null)) {
                    i = ViewIds3.control_handle_top_start;
                    View div4 = itemView.findViewById(ViewIds3.control_handle_top_start);
                    if (((div4) != null)) {
                        i = ViewIds3.control_remove;
                        ImageView div5 = ((ImageView) itemView.findViewById(ViewIds3.control_remove));
                        if (((div5) != null)) {
                            final TextBoxBinding $this$apply = new TextBoxBinding(
                                (TextBoxFrame) itemView,
                                div,
                                div2,
                                div3,
                                (div4),
                                div5
                            );
                            // The root gets a fresh view ID and carries this TextBox as a tag
                            // under hype_ie_text_tag, so code that holds only the view can reach
                            // its TextBox.
                            Intrinsics.checkNotNullExpressionValue(($this$apply), "it");
                            ($this$apply.root).setId(View.generateViewId());
                            ($this$apply.root).setTag(ViewIds3.hype_ie_text_tag, this);
                            // Appearance-change animations are turned off when the root has a
                            // layout transition. The edit text's saved state is also disabled, so
                            // a view-state restore cannot replace what applyTo sets.
                            LayoutTransition layoutTransition = ($this$apply.root).getLayoutTransition();
                            if (((layoutTransition) != null)) {
                                layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
                            }
                            ($this$apply.content).setSaveEnabled(false);
                            View bottomEndHandle;
                            View bottomStartHandle;
                            View topStartHandle;
                            this.binding = ($this$apply);
                            final TextBoxFrame frame = this.binding.root;
                            Intrinsics.checkNotNullExpressionValue(frame, "views.root");
                            this.frame = frame;
                            final TextBoxEditText editText = this.binding.content;
                            Intrinsics.checkNotNullExpressionValue(editText, "views.content");
                            this.editText = editText;
                            bottomEndHandle = this.binding.controlHandleBottomEnd;
                            bottomStartHandle = this.binding.controlHandleBottomStart;
                            topStartHandle = this.binding.controlHandleTopStart;
                            // Stored in this order: remove button, bottom-end, bottom-start and
                            // top-start handle.
                            this.controls = CoroutineBuilders.listOf(this.binding.controlRemove, bottomEndHandle, bottomStartHandle, topStartHandle);
                            // Text style and content come from the model object once all views
                            // exist.
                            obj.applyTo(this.editText);
                            // Emoji boxes get their own padding, with the same value on both
                            // sides.
                            if (((obj) instanceof Emoji)) {
                                int bottomPadding;
                                int topPadding;
                                int sidePadding;
                                View itemView2 = this.binding.root;
                                Intrinsics.checkNotNullExpressionValue(itemView2, "views.root");
                                Resources res = itemView2.getResources();
                                sidePadding = res.getDimensionPixelSize(R.dimen.hype_ie_text_box_content_padding_emoji_side);
                                topPadding = res.getDimensionPixelSize(R.dimen.hype_ie_text_box_content_padding_emoji_top);
                                bottomPadding = res.getDimensionPixelSize(R.dimen.hype_ie_text_box_content_padding_emoji_bottom);
                                this.binding.content.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
                            }
                            // Only TEXT objects get an enabled edit text; any other type gets a
                            // disabled one.
                            this.editText.setEnabled(((obj.getType()) == (ImageObject.ObjectType.TEXT)));
                            // The background stays set but becomes fully transparent.
                            frame.getBackground().setAlpha(0);
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i)));
    }

    public
    final void updateLayout(Dimensions dimens) {
        Intrinsics.checkNotNullParameter(dimens, "dimens");
        // Example: object scale 2 gives the controls 0.5. The frame is scaled by 2 times zoom, so
        // the controls end up at zoom size.
        final float controlScale = 1f / this.baseText.getScale();
        for (View control : this.controls) {
            Intrinsics.checkNotNullExpressionValue(control, "control");
            control.setScaleX(controlScale);
            control.setScaleY(controlScale);
        }
        final TextBoxFrame $this$apply = frame;
        // Before the first layout, width and height are 0, so the frame is measured with
        // UNSPECIFIED specs to get its natural size.
        if (!(ExternalAppChecker.isLaidOut($this$apply))) {
            final int m24 = 0;
            final int m22 = android.view.View.MeasureSpec.makeMeasureSpec(m24, m24);
            $this$apply.measure(m22, m22);
        }
        // The laid-out size wins when it is positive; otherwise the measured size is used.
        Integer width =
            (!(Integer.valueOf($this$apply.getWidth()).intValue() > 0) ? null : Integer.valueOf($this$apply.getWidth()));
        int measuredWidth = width != null ? width : $this$apply.getMeasuredWidth();
        Integer height =
            (!(Integer.valueOf($this$apply.getHeight()).intValue() > 0) ? null : Integer.valueOf($this$apply.getHeight()));
        int measuredHeight = height != null ? height : $this$apply.getMeasuredHeight();
        float locationX = dimens.zoom;
        // Frame scale is object scale times zoom; for example, scale 1.5 with zoom 2 gives 3.
        $this$apply.setScaleX((this.baseText.getScale() * locationX));
        float locationY = dimens.zoom;
        $this$apply.setScaleY((this.baseText.getScale() * locationY));
        // Model coordinates are scaled per axis and then shifted by dimens.offset; dimens.position
        // is overwritten as scratch space.
        float screenX =
            (this.baseText.getLocation().x * dimens.scale.x);
        float screenY =
            (this.baseText.getLocation().y * dimens.scale.y);
        dimens.position.x = screenX;
        dimens.position.y = screenY;
        dimens.position.offset(dimens.offset.x, dimens.offset.y);
        // The two terms always sum to minus half the unscaled width. Example: width 100 and scaleX
        // 3 give -150 + 100 = -50. Because view scaling pivots on the center by default, the
        // scaled frame ends up centered on the position.
        float rotated =
            (((-measuredWidth) * $this$apply.getScaleX()) / 2f);
        float topSpanDiff =
            (((-measuredHeight) * $this$apply.getScaleY()) / 2f);
        float xOffset = ((($this$apply.getScaleX() - 1f) * measuredWidth) / 2f);
        float yOffset = ((($this$apply.getScaleY() - 1f) * measuredHeight) / 2f);
        int x = (int) (dimens.position.x + rotated + xOffset);
        int y = (int) (dimens.position.y + topSpanDiff + yOffset);
        Intrinsics.checkNotNullParameter($this$apply, "$this$setLayoutMargins");
        ViewGroup.LayoutParams params = $this$apply.getLayoutParams();
        ViewGroup.MarginLayoutParams lp = params instanceof ViewGroup.MarginLayoutParams
            ? (ViewGroup.MarginLayoutParams) params : null;
        if (lp != null) {
            boolean updated3 = false;
            // 0x80000000 is Integer.MIN_VALUE; a coordinate equal to it leaves that margin
            // untouched.
            if (x != 0x80000000) {
                if (lp.leftMargin != x) {
                    lp.leftMargin = x;
                    updated3 = true;
                } else {
                    updated3 = false;
                }
            } else {
                updated3 = false;
            }
            boolean updated4 = updated3;
            if (y != 0x80000000) {
                int topTransition = lp.topMargin;
                if (topTransition != y) {
                    lp.topMargin = y;
                    updated4 = true;
                } else {
                    updated4 = updated3;
                }
            } else {
                updated4 = updated3;
            }
            // setLayoutParams runs only when a margin changed, so unchanged calls request no new
            // layout.
            if (updated4) {
                $this$apply.setLayoutParams(lp);
            }
        }
        // Rotation is read from the object's rotation delegate.
        $this$apply.setRotation(((Number) this.baseText.rotationDelegate.getValue(this.baseText, BaseText.properties[3])).floatValue());
        String str = "Updating view for " + this + ": loc=[" + x + ", " + y + "], rotation=" + $this$apply.getRotation() + ", scale=" + $this$apply.getScaleX();
    }

    @Override
    public String toString() {
        // Shows the model object and the frame view.
        return "TextBox(obj=" + this.baseText + ", view=" + this.frame + ')';
    }
}
