/*
 * Callbacks for an MRAIDView: ready, close, expand, and a resize that takes four ints and returns
 * a boolean.
 */
package unnamed;

import com.opera.ad.mraid.MRAIDView;

public interface MraidViewListener
{
    void onReady(final MRAIDView p0);
    
    boolean onResize(final MRAIDView p0, final int p1, final int p2, final int p3, final int p4);
    
    void onClose(final MRAIDView p0);
    
    void onExpand(final MRAIDView p0);
}
