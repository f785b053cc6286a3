/*
 * Bindable with separate callbacks for a view's click and long click.
 */
package unnamed;

import android.view.View;

public interface ViewClickListener extends Bindable
{
    void onClick(View p0);
    
    void onLongClick(View p0);
}
