/*
 * Keeps a text view's horizontal gravity matched to the direction of its text. The helper caches
 * whether the text reads right to left; refresh re-checks it and, on a change, reapplies gravity
 * in modes 2 and 3 and tells every listener. Mode 1 leaves gravity as set, while other modes have
 * adjustGravity swap in a left or right value.
 */
package unnamed;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextViewGravityHelper<V extends TextView & TextViewGravityHelper.GravityHost<? extends V>> {
    public final V view;
    public final List<GravityListener> listeners = new ArrayList<>();
    public int mode = 1;
    public boolean active;

    public TextViewGravityHelper(V view) {
        this.view = view;
        this.active = isRtlText();
    }

    public final void applyGravity() {
        if (this.mode != 1) {
            ((GravityHost) this.view).setGravity2(this.adjustGravity(this.view.getGravity()));
        }
    }

    public final int computeDirectionalGravity(int gravity, boolean isRtl) {
        // Returns 3 (left) or 5 (right). Modes 5 and 6 follow only the host: 5 picks the side its
        // layout starts on, and 6 the other. Modes 2 and 3 follow the text: with RTL text and an
        // LTR host, mode 2 maps to 6, giving 5, so text aligns where it begins; mode 3 aligns it
        // to its end. Other modes give 0.
        switch (gravity) {
            case 2:
                return this.computeDirectionalGravity(isRtl == this.active ? 5 : 6, isRtl);
            case 3:
                return this.computeDirectionalGravity(isRtl != this.active ? 5 : 6, isRtl);
            case 5:
                return isRtl ? 5 : 3;
            case 6:
                return isRtl ? 3 : 5;
            default:
                return 0;
        }
    }

    public void refresh() {
        boolean current = this.isRtlText();
        if (current == this.active) {
        } else {
            this.active = current;
            boolean shouldApply;

            switch (this.mode) {
                case 2:
                case 3:
                    shouldApply = true;
                    break;
                default:
                    shouldApply = false;
            }

            if (shouldApply) {
                this.applyGravity();
            }

            for (GravityListener listener : this.listeners) {
                listener.onDirectionChanged(this.active);
            }
        }
    }

    public int adjustGravity(int originalGravity) {
        if (this.mode == 1) {
            return originalGravity;
        } else {
            boolean isRtl = ((GravityHost) this.view).isRtl();
            // The mask clears the horizontal bits and the relative-direction flag before the
            // chosen side is ORed in.
            return originalGravity & 0xFF7FFFF8 | this.computeDirectionalGravity(this.mode, isRtl);
        }
    }

    public final boolean isRtlText() {
        if (this.view.getTransformationMethod() instanceof PasswordTransformationMethod) {
            return false;
        }
        String text = this.view.getText().toString();
        Context context = this.view.getContext();
        int direction = AppUtils.getTextDirection(text);
        // Direction 2 means undetermined by the text; fall back to the context's layout direction
        return (direction == 2 ? AppUtils.isRtlLayout(context) : direction) == 1;
    }

    public interface GravityHost<W extends TextView & GravityHost<? extends W>> {
        boolean isRtl();
        void setGravity2(int gravity);
    }

    public interface GravityListener {
        void onDirectionChanged(boolean isRtl);
    }
}
