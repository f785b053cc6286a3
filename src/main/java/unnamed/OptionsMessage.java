/*
 * Message holding fifteen indexed option fields, 0 to 14, registered in the constructor and
 * combined one by one in mergeFrom. Each merge passes the incoming message's value first and this
 * message's value second, then stores any non-null result back into this message.
 */
package unnamed;

public class OptionsMessage extends BinaryMessage {

    public OptionsMessage() {
        // Both constructor arguments go to BinaryMessage unchanged.
        super(938, -1);
        // Every index is registered with the same default arguments; an index added here also
        // needs a matching block in mergeFrom.
        this.putWithDefault(0, 0, false, null);
        this.putWithDefault(1, 0, false, null);
        this.putWithDefault(2, 0, false, null);
        this.putWithDefault(3, 0, false, null);
        this.putWithDefault(4, 0, false, null);
        this.putWithDefault(5, 0, false, null);
        this.putWithDefault(6, 0, false, null);
        this.putWithDefault(7, 0, false, null);
        this.putWithDefault(8, 0, false, null);
        this.putWithDefault(9, 0, false, null);
        this.putWithDefault(10, 0, false, null);
        this.putWithDefault(11, 0, false, null);
        this.putWithDefault(12, 0, false, null);
        this.putWithDefault(13, 0, false, null);
        this.putWithDefault(14, 0, false, null);
    }

    @Override
    public int getTypeId() {
        // Fixed identifier, the same for every instance.
        return -1314040107;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage message) {
        // The cast means that merging any other BinaryMessage subclass throws ClassCastException
        // before any field changes.
        OptionsMessage other = (OptionsMessage) message;

        // A null merged value leaves field 0 as it was; every other index follows the same rule.
        Object optShowWebpage = mergeObjects(other.getField(0), getField(0));
        if (optShowWebpage != null) {
            // Merged values are stored with 1 as the second argument, while the constructor
            // registered every field with 0.
            this.putObject(0, 1, optShowWebpage);
        }

        Object optManageQuickDials = mergeObjects(other.getField(1), getField(1));
        if (optManageQuickDials != null) {
            this.putObject(1, 1, optManageQuickDials);
        }

        Boolean optManageNewsSources = mergeObjects(other.getField(2), getField(2));
        if (optManageNewsSources != null) {
            this.putObject(2, 1, optManageNewsSources);
        }

        Object optShowHypeNewsFeed = mergeObjects(other.getField(3), getField(3));
        if (optShowHypeNewsFeed != null) {
            this.putObject(3, 1, optShowHypeNewsFeed);
        }

        Boolean optUseSpecialFonts = mergeObjects(other.getField(4), getField(4));
        if (optUseSpecialFonts != null) {
            this.putObject(4, 1, optUseSpecialFonts);
        }

        Boolean optShowQuickDialAnimation = mergeObjects(other.getField(5), getField(5));
        if (optShowQuickDialAnimation != null) {
            this.putObject(5, 1, optShowQuickDialAnimation);
        }

        Boolean optHypeNewsPushNotifications = mergeObjects(other.getField(6), getField(6));
        if (optHypeNewsPushNotifications != null) {
            this.putObject(6, 1, optHypeNewsPushNotifications);
        }

        Object optShowNewsFirst = mergeObjects(other.getField(7), getField(7));
        if (optShowNewsFirst != null) {
            this.putObject(7, 1, optShowNewsFirst);
        }

        Boolean optShowDetailedUploadProgress = mergeObjects(other.getField(8), getField(8));
        if (optShowDetailedUploadProgress != null) {
            this.putObject(8, 1, optShowDetailedUploadProgress);
        }

        Boolean optShowPopularHypers = mergeObjects(other.getField(9), getField(9));
        if (optShowPopularHypers != null) {
            this.putObject(9, 1, optShowPopularHypers);
        }

        Object optSupportOrientationChanges = mergeObjects(other.getField(10), getField(10));
        if (optSupportOrientationChanges != null) {
            this.putObject(10, 1, optSupportOrientationChanges);
        }

        // Index 11 is the only field combined with addLongs. Both stored values must be Long or
        // null; otherwise the cast throws ClassCastException partway through, after indices 0 to
        // 10 have already been updated.
        Long optKeyboardUsageCount = addLongs((Long) other.getField(11), (Long) getField(11));
        if (optKeyboardUsageCount != null) {
            this.putObject(11, 1, optKeyboardUsageCount);
        }

        Boolean optSkipUploaderShutdown = mergeObjects(other.getField(12), getField(12));
        if (optSkipUploaderShutdown != null) {
            this.putObject(12, 1, optSkipUploaderShutdown);
        }

        Boolean optShowEditMode = mergeObjects(other.getField(13), getField(13));
        if (optShowEditMode != null) {
            this.putObject(13, 1, optShowEditMode);
        }

        Object optIgnoreTlsErrors = mergeObjects(other.getField(14), getField(14));
        if (optIgnoreTlsErrors != null) {
            this.putObject(14, 1, optIgnoreTlsErrors);
        }

        // Returns this message, not the argument, so calls can be chained.
        return this;
    }
}
