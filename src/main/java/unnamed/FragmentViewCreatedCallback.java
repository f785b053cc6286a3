/*
 * One-shot fragment lifecycle callback that waits until the view of one given fragment is created,
 * then unregisters itself and has the adapter place that view in the given container; events for
 * other fragments are ignored.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class FragmentViewCreatedCallback extends FragmentManager.FragmentLifecycleCallbacks {
   public final FragmentStateAdapter adapter;
   public final Fragment a;
   public final FrameLayout b;

   public FragmentViewCreatedCallback(FragmentStateAdapter adapter, Fragment fragment, FrameLayout container) {
      super();
      this.adapter = adapter;
      this.a = fragment;
      this.b = container;
   }

   @Override
   public void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle savedState) {
      if(fragment == this.a) {
         // Unregistering before the add keeps the callback from acting twice on the same fragment.
         fragmentManager.unregisterFragmentLifecycleCallbacks(this);
         this.adapter.addViewToContainer(view, this.b);
      }
   }
}
