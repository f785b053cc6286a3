/*
 * Wraps a provider object and exposes its phone multi-factor entries as a list of MultiFactorInfo.
 */
package unnamed;

import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.internal.zzau;
import com.google.firebase.auth.internal.zzp;

import java.util.ArrayList;
import java.util.List;

public final class MultiFactorInfoList {
    public final zzp provider;

    public MultiFactorInfoList(zzp provider) {
        Preconditions2.checkNotNull(provider);
        this.provider = provider;
    }

    public final List<MultiFactorInfo> getMultiFactorInfos() {
        // When provider.l is null the result is ImmutableList.empty(). Otherwise each entry of its
        // list a is copied into a new ArrayList, so callers get a separate list.
        zzau zzau = this.provider.l;
        if (zzau != null) {
            ArrayList arrayList = new ArrayList();
            for (PhoneMultiFactorInfo phoneMultiFactorInfo : zzau.a) {
                arrayList.add(phoneMultiFactorInfo);
            }
            return arrayList;
        }
        return ImmutableList.empty();
    }
}
