/*
 * Groups view holders under string keys and keeps one MaskGroup per key with the inactive and
 * playing mask views found in those holders. addHolder registers a holder and its masks. When no
 * animator is running, it also sets each new mask's alpha and visibility from the group's state.
 * removeHolder unregisters a holder. When a key's last holder leaves, it drops the group, cancels
 * its animations and pending update runnable, and clears selectedKey if it was that key.
 */
package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemMaskTracker {

    public Map<String, List<ViewHolderBase>> holdersByKey = new HashMap<>();
    public Map<String, MaskGroup> masksByKey = new HashMap<>();

    public String selectedKey;

    public void addHolder(String key, ViewHolderBase viewHolderBase) {
        // The first holder for a key creates the list and the group together, then calls itself
        // once, and that call now finds the list.
        List<ViewHolderBase> list = this.holdersByKey.get(key);
        if (list == null) {
            this.holdersByKey.put(key, new ArrayList());
            this.masksByKey.put(key, new MaskGroup());
            addHolder(key, viewHolderBase);
            return;
        }
        list.add(viewHolderBase);
        MaskGroup maskGroup = this.masksByKey.get(key);
        View inactiveMask = viewHolderBase.itemView.findViewById(R.id.inactive_mask);
        if (inactiveMask != null) {
            List<View> inactiveMasks = maskGroup.inactiveMasks;
            if (!inactiveMasks.contains(inactiveMask)) {
                // While either animator runs, a new mask keeps its current look for the animation
                // to handle, but it is still added to the group.
                if (maskGroup.inactiveAnimator == null && maskGroup.playingAnimator == null) {
                    // An inactive group hides its inactive masks (alpha 0, GONE). Otherwise they
                    // are shown at alpha 0.9.
                    if (maskGroup.inactive) {
                        inactiveMask.setAlpha(0.0f);
                        inactiveMask.setVisibility(View.GONE);
                    } else {
                        inactiveMask.setAlpha(0.9f);
                        inactiveMask.setVisibility(View.VISIBLE);
                    }
                }
                maskGroup.inactiveMasks.add(inactiveMask);
            }
        }
        View playingMask = viewHolderBase.itemView.findViewById(R.id.playing_mask);
        if (playingMask != null) {
            List<View> playingMasks = maskGroup.playingMasks;
            if (!playingMasks.contains(playingMask)) {
                if (maskGroup.inactiveAnimator == null && maskGroup.playingAnimator == null) {
                    // A playing mask is shown only when the group is playing and an earlier
                    // playing mask is already visible. The first playing mask of a group therefore
                    // always starts hidden.
                    if (maskGroup.playing && !maskGroup.playingMasks.isEmpty() && maskGroup.playingMasks.get(0).getVisibility() == View.VISIBLE) {
                        playingMask.setAlpha(0.9f);
                        playingMask.setVisibility(View.VISIBLE);
                    } else {
                        playingMask.setAlpha(0.0f);
                        playingMask.setVisibility(View.GONE);
                    }
                }
                maskGroup.playingMasks.add(playingMask);
            }
        }
    }

    public void removeHolder(String key, ViewHolderBase viewHolderBase) {
        // The key must already have been added with addHolder. Otherwise maskGroup is null.
        MaskGroup maskGroup = this.masksByKey.get(key);
        View inactiveMask = viewHolderBase.itemView.findViewById(R.id.inactive_mask);
        if (inactiveMask != null) {
            maskGroup.inactiveMasks.remove(inactiveMask);
        }
        View playingMask = viewHolderBase.itemView.findViewById(R.id.playing_mask);
        if (playingMask != null) {
            maskGroup.playingMasks.remove(playingMask);
        }
        List<ViewHolderBase> list = this.holdersByKey.get(key);
        // Cleanup runs only when this call removed the holder and left the list empty. Removing a
        // holder that is not there changes only the mask lists.
        if (list != null && list.remove(viewHolderBase) && list.isEmpty()) {
            this.holdersByKey.remove(key);
            MaskGroup removed = this.masksByKey.remove(key);
            removed.cancelAnimations();
            removed.handler.removeCallbacks(removed.updateRunnable);
            if (key.equals(this.selectedKey)) {
                this.selectedKey = null;
            }
        }
    }
}
