/*
 * Immutable value holder for a formatted total-saved string, a pages-opened count and a
 * blocked-ads count, compared, hashed and printed over all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DataSavingsModel {

    public final String formattedTotalSaved;
    public final int pagesOpened;
    public final long blockedAds;

    public DataSavingsModel(String totalSaved, int pagesOpened, long blockedAds) {
        // Kotlin's parameter check throws at construction if totalSaved is null, so
        // formattedTotalSaved is non-null for every instance.
        Intrinsics.checkNotNullParameter(totalSaved, "totalSaved");
        this.formattedTotalSaved = totalSaved;
        this.pagesOpened = pagesOpened;
        this.blockedAds = blockedAds;
    }

    public boolean equals(Object other) {
        // Identity short-circuits to true; any other object must be a DataSavingsModel with an
        // equal string, page count and ad count.
        if (this != other) {
            if (other instanceof DataSavingsModel) {
                DataSavingsModel dataSavingsModel = (DataSavingsModel) other;
                return Intrinsics.areEqual(this.formattedTotalSaved, dataSavingsModel.formattedTotalSaved) && this.pagesOpened == dataSavingsModel.pagesOpened && this.blockedAds == dataSavingsModel.blockedAds;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String totalSaved = this.formattedTotalSaved;
        // Combines the fields as (h(string) * 31 + pagesOpened) * 31 + Long.hashCode(blockedAds);
        // for example, string hash 0, 2 pages and 5 ads give (0 * 31 + 2) * 31 + 5 = 67.
        return ((((totalSaved != null ? totalSaved.hashCode() : 0) * 31) + this.pagesOpened) * 31) + Long.hashCode(this.blockedAds);
    }

    public String toString() {
        StringBuilder append = new StringBuilder("DataSavingsModel(totalSaved=").append(this.formattedTotalSaved).append(", pagesOpened=").append(this.pagesOpened).append(", blockedAds=");
        append.append(this.blockedAds);
        append.append(")");
        return append.toString();
    }
}
