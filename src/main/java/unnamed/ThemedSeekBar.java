/*
 * SeekBar that also draws tick marks through a SeekBarTintHelper and keeps the tick mark
 * drawable's state in step with the view's state. The constructor checks the theme and loads the
 * helper's attributes using seekBarStyle as the default style.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ThemedSeekBar extends SeekBar
{
	public final SeekBarTintHelper tintHelper;

	public ThemedSeekBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, AttrRes.seekBarStyle);
		ThemeUtils.checkAppCompatTheme(this, this.getContext());
		tintHelper = new SeekBarTintHelper(this);
		tintHelper.loadFromAttributes(attributeSet, AttrRes.seekBarStyle);
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();
		SeekBarTintHelper helper = tintHelper;
		Drawable tickMark = helper.tickMark;
		// The view is invalidated only when setState reports that the tick mark's appearance
		// changed.
		if (tickMark != null && tickMark.isStateful() && tickMark.setState(helper.view.getDrawableState())) {
			helper.view.invalidateDrawable(tickMark);
		}
	}

	@Override
	public void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();
		Drawable tickMark = tintHelper.tickMark;
		if (tickMark != null) {
			tickMark.jumpToCurrentState();
		}
	}

	@Override
	public synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Tick marks are drawn after the superclass, on top of what it draws.
		tintHelper.drawTickMarks(canvas);
	}
}
