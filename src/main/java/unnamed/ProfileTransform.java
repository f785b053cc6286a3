package unnamed;

import androidx.arch.core.util.Function;

/** The profile item can be clicked everywhere but on the profile page itself. */
public class ProfileTransform implements Function<Boolean, Boolean> {
    @Override
    public Boolean apply(Boolean isProfilePage) {
        return !Boolean.TRUE.equals(isProfilePage);
    }
}
