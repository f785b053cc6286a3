/*
 * Drives one onboarding page made of four views. update resets the info, image, question and
 * footer views through NotificationHelper. onAttach builds a sticky ScrollOffsetHelper for the
 * transition step and gives each view an offset in turn. Detaching does nothing.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

public class AdBlockPage extends FragmentViewHolder {
    public final View infoView = this.findView(R.id.onboard_adblock_info);
    public final View imageView = this.findView(R.id.adblock_image);
    public final View questionView = this.findView(R.id.onboard_adblock_enable_question);
    public final View footerView = this.findView(R.id.footer);

    public AdBlockPage(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onDetach(FragmentTransition step) {
    }

    @Override
    public void update() {
        View [] views = new View []{this.infoView, this.imageView,this.questionView, this.footerView};
        NotificationHelper.resetViews(views);
    }

    @Override
    public void onAttach(FragmentTransition step) {
        ScrollOffsetHelper animation = ScrollOffsetHelper.createSticky(this,step);
        animation.setOffset(this.infoView, 600, 350);
        // Each of these calls passes the helper's previousOffset field as read at that moment, so
        // these calls stay in this order.
        animation.addOffset(this.imageView,50, animation.previousOffset);
        animation.addOffset(this.questionView,50, animation.previousOffset);
        animation.applyScroll(this.footerView,50);
    }
}
