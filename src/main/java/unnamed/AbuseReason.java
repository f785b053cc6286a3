/*
 * Defines six shared report reasons, each pairing a string resource for its label with a numeric
 * code from 0 (OTHER) to 5 (RACIAL). Equality and hashing look only at the code, so any instance
 * built with the same code stands in for the matching constant.
 */
package unnamed;

import com.opera.mini.pro.R;

public class AbuseReason {

    public static final AbuseReason OTHER = new AbuseReason(R.string.comments_abuse_other, 0);

    public static final AbuseReason SPAM = new AbuseReason(R.string.comments_abuse_spam, 1);

    public static final AbuseReason VULGAR = new AbuseReason(R.string.comments_abuse_vulgar, 2);

    public static final AbuseReason RUDE = new AbuseReason(R.string.comments_abuse_rude, 3);

    public static final AbuseReason OFFENSIVE =
        new AbuseReason(R.string.comments_abuse_offensive, 4);

    public static final AbuseReason RACIAL = new AbuseReason(R.string.comments_abuse_racial, 5);

    public final int labelResId;

    public final int reasonCode;

    public AbuseReason(int labelResId, int reasonCode) {
        this.labelResId = labelResId;
        this.reasonCode = reasonCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || AbuseReason.class != obj.getClass()) return false;
        AbuseReason other = (AbuseReason) obj;
        // The label plays no part here: new AbuseReason(anyLabel, 1) equals SPAM and hashes to 1.
        return reasonCode == other.reasonCode;
    }

    @Override
    public int hashCode() {
        return reasonCode;
    }
}
