package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The phone-source step of the phone-number flow, shown for the source the navigator hands it. */
public final class PhoneSourceFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);

    public PhoneSource source;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final PhoneSourceFragment create(PhoneSource source) {
            PhoneSourceFragment fragment = new PhoneSourceFragment();
            fragment.source = source;
            return fragment;
        }
    }
}
