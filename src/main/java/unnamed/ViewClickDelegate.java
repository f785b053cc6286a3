/*
 * Wraps a plain click listener in a SingleClickListener and forwards every click that reaches
 * onSingleClick to it.
 */
package unnamed;

import android.view.View;

public final class ViewClickDelegate extends SingleClickListener
{
    public final View.OnClickListener listener;

    public ViewClickDelegate(View.OnClickListener clickListener)
    {
        listener = clickListener;
    }

    @Override
    public void onSingleClick(View view)
    {
        listener.onClick(view);
    }
}
