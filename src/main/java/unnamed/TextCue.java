/*
 * Holds a text cue with a start and end time on top of the base Cue fields. The mutable Builder
 * starts from the reset defaults. In build it replaces unset line, position and anchor values with
 * values derived from the alignment code, and shrinks size to what fits from the anchor. It then
 * maps the code to a Layout.Alignment.
 */
package unnamed;

import android.text.Layout;

public final class TextCue extends Cue {

    public final long startTime;
    public final long endTime;

    public TextCue(
            long startTime,
            long endTime,
            CharSequence text,
            Layout.Alignment textAlignment,
            float line,
            int lineType,
            int lineAnchor,
            float position,
            int positionAnchor,
            float size) {
        super(
                text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, size);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Builds {@link TextCue} instances.
     */
    public static class Builder {

        public long startTime;
        public long endTime;
        public CharSequence text;
        // 1 and 4 align to the start, 2 centers, 3 and 5 align to the end.
        public int textAlignment;
        public float line;
        public int lineType;
        public int lineAnchor;
        public float position;
        public int positionAnchor;
        public float size;

        /**
         * Calls reset, so a new builder starts from the same defaults as one that is reset for
         * reuse.
         */
        public Builder() {
            reset();
        }

        // -3.4028235E38F marks an unset dimension, Integer.MIN_VALUE an unset anchor.
        public void reset() {
            startTime = 0;
            endTime = 0;
            text = null;
            // Defaults: centered text, line type 1, line, position and anchor unset, full size.
            textAlignment = 2;
            line = -3.4028235E38F;
            lineType = 1;
            lineAnchor = 0;
            position = -3.4028235E38F;
            positionAnchor = Integer.MIN_VALUE;
            size = 1.0f;
        }

        public TextCue build() {
            if (lineType == 0 && (line < 0.0f || line > 1.0f)) {
                // Fractional lines that are unset or outside [0, 1] fall back to 1.0.
                line = 1.0f;
            }
            if (position == -3.4028235E38F) {
                // Example: alignment 4 puts an unset position at 0.0, alignment 5 at 1.0, and any
                // other code at 0.5.
                position =
                        textAlignment == 4
                                ? 0.0f
                                : textAlignment == 5 ? 1.0f : 0.5f;
            }
            if (positionAnchor == Integer.MIN_VALUE) {
                // An unset anchor follows the alignment: 0 for codes 1 and 4, 2 for codes 3 and 5,
                // 1 otherwise.
                positionAnchor =
                        textAlignment == 1 || textAlignment == 4
                                ? 0
                                : textAlignment == 3 || textAlignment == 5
                                ? 2
                                : 1;
            }

            float maxSize;
            // maxSize is the room between the position and the edge the cue grows toward. Example:
            // anchor 1 at position 0.7 gives (1 - 0.7) * 2 = 0.6, so a size of 1.0 becomes 0.6;
            // anchor 0 at position 0.25 gives 0.75.
            switch (positionAnchor) {
                case 0:
                    maxSize = 1.0f - position;
                    break;
                case 1:
                    maxSize =
                            position <= 0.5f ? position * 2.0f : (1.0f - position) * 2.0f;
                    break;
                case 2:
                    maxSize = position;
                    break;
                default:
                    // An explicitly set anchor outside 0 to 2 throws here.
                    throw new IllegalStateException(String.valueOf(positionAnchor));
            }
            // build writes the derived line, position, anchor and size back into the builder, so a
            // later build without reset starts from them.
            size = Math.min(size, maxSize);
            ArrayUtil.castNonNull(text);
            Layout.Alignment alignment;
            switch (textAlignment) {
                case 1:
                case 4:
                    alignment = Layout.Alignment.ALIGN_NORMAL;
                    break;
                case 2:
                    alignment = Layout.Alignment.ALIGN_CENTER;
                    break;
                case 3:
                case 5:
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                    break;
                default:
                    // Alignment codes outside 1 to 5 pass a null alignment to the cue.
                    alignment = null;
                    break;
            }
            return new TextCue(
                    startTime,
                    endTime,
                    text,
                    alignment,
                    line,
                    lineType,
                    lineAnchor,
                    position,
                    positionAnchor,
                    size);
        }
    }
}
