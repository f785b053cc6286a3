/*
 * Controller for a pair of fragments. On each onStart it builds an output endpoint and an input
 * endpoint from its two factories, using outFragment and inFragment, and binds each one to itself.
 * On onPause it closes whichever endpoints exist, so a pause before any start finds both null and
 * does nothing. Every onStart replaces both fields with new endpoints.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.List;

public class ChannelPair<Out extends ChannelEndpoint, In extends ChannelEndpoint> extends FragmentPairController {
    public interface Listener<Art> {
        void onEmpty();
        void onLoaded(List<Art> in);
    }

    public interface FragmentFactory<T> {
        T create(Fragment fragment);
    }

    public Out outValue;
    public In inValue;
    public final FragmentFactory<Out> outFactory;
    public final FragmentFactory<In> inFactory;

    public ChannelPair(FragmentFactory<Out> outFactory, FragmentFactory<In> inFactory) {
        this.outFactory = outFactory;
        this.inFactory = inFactory;
    }

    @Override
    public void onPause() {
        if (null != outValue) {
            outValue.close();
        }

        if (null != inValue) {
            inValue.close();
        }
    }

    @Override
    public void onStart() {
        outValue = outFactory.create(outFragment);
        inValue = inFactory.create(inFragment);
        // Binding happens only after both endpoints exist, so neither is bound while its partner
        // is still unset.
        outValue.bindOutput(this);
        inValue.bindInput(this);
    }
}
