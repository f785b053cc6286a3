/*
 * Holds a message with thirty-four numbered fields, 0 through 33, stored in the BinaryMessage base
 * class and read through getField. Most fields are lists that the getters expose as read-only
 * views, returning null when a field is absent. Fields 0 and 15 also have view getters that obtain
 * a list when theirs is missing or empty. Fields 10 and 27 hold single nested messages. mergeFrom
 * combines another PageData into this one field by field: it concatenates the lists, merges the
 * two nested messages, and replaces only those fields whose combined result is non-null.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The field indexes used by the getters and by mergeFrom must match those registered in the
 * constructor. The getters cast getField results to List without checking the element type, so a
 * field holding a non-list fails at the cast.
 */
public class PageData extends BinaryMessage {
    /**
     * Passes two fixed values to the base class, then registers fields 0 through 33 in ascending
     * order, each with 0 and null as its default arguments.
     */
    public PageData() {
        super(938, 1);
        // Each call registers one field index. Adding a field therefore takes a matching call
        // here, a getter, and a branch in mergeFrom.
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
        putWithDefault(5, 0, false, null);
        putWithDefault(6, 0, false, null);
        putWithDefault(7, 0, false, null);
        putWithDefault(8, 0, false, null);
        putWithDefault(9, 0, false, null);
        putWithDefault(10, 0, false, null);
        putWithDefault(11, 0, false, null);
        putWithDefault(12, 0, false, null);
        putWithDefault(13, 0, false, null);
        putWithDefault(14, 0, false, null);
        putWithDefault(15, 0, false, null);
        putWithDefault(16, 0, false, null);
        putWithDefault(17, 0, false, null);
        putWithDefault(18, 0, false, null);
        putWithDefault(19, 0, false, null);
        putWithDefault(20, 0, false, null);
        putWithDefault(21, 0, false, null);
        putWithDefault(22, 0, false, null);
        putWithDefault(23, 0, false, null);
        putWithDefault(24, 0, false, null);
        putWithDefault(25, 0, false, null);
        putWithDefault(26, 0, false, null);
        putWithDefault(27, 0, false, null);
        putWithDefault(28, 0, false, null);
        putWithDefault(29, 0, false, null);
        putWithDefault(30, 0, false, null);
        putWithDefault(31, 0, false, null);
        // Field 32 is the only one registered with true as the third argument. getExtras and the
        // merge branch for 32 otherwise handle it like the other list fields.
        putWithDefault(32, 0, true, null);
        putWithDefault(33, 0, false, null);
    }

    /** Wraps field 0; a missing or empty field is replaced by a newly created list. */
    public List<ContentRule> getItemsView() {
        // The stored object is cast to a list without an element-type check. TrackedList receives
        // the field index 0 together with the list.
        List<ContentRule> data = (List<ContentRule>) getField(0);
        // A present, non-empty list is wrapped as is. For example, a field 0 holding two rules
        // returns a TrackedList over those same two rules.
        if (data != null && !data.isEmpty()) {
            return new TrackedList<>(0, data);
        }
        // Both a null field and an empty list reach this point. StringUtils.createList is called
        // with this message, index 0 and the argument 1, and the list it returns is wrapped
        // instead.
        data = StringUtils.createList(this, 0, 1);
        return new TrackedList<>(0, data);
    }

    /**
     * Unlike getItemsView, this creates nothing: a missing field 0 yields null and a present one
     * yields an unmodifiable view. Writes through the view throw UnsupportedOperationException,
     * while later changes to the stored list stay visible through it.
     */
    public List<ContentRule> getItems() {
        List<ContentRule> data = (List<ContentRule>) getField(0);
        return data == null ? null : Collections.unmodifiableList(data);
    }

    /**
     * Same pattern as getItems, applied to field 1. Callers must check for null, because an absent
     * field is not turned into an empty list.
     */
    public List<ContentException> getTags() {
        List<ContentException> data = (List<ContentException>) getField(1);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<ThemeColor> getGroups() {
        List<ThemeColor> data = (List<ThemeColor>) getField(2);
        return data == null ? null : Collections.unmodifiableList(data);
    }

    public List<SearchSuggestion> getLinks() {
        List<SearchSuggestion> data = (List<SearchSuggestion>) getField(3);
        return data == null ? null : Collections.unmodifiableList(data);
    }

    /**
     * Reads field 33, the highest registered index, although this getter sits among the
     * low-numbered ones. Getter order does not follow field order, so check the index rather than
     * the position when editing.
     */
    public List<LanguageFlag> getBadges() {
        List<LanguageFlag> data = (List<LanguageFlag>) getField(33);
        return data == null ? null : Collections.unmodifiableList(data);
    }

    public List<SearchEngineRef> getRows() {
        List<SearchEngineRef> data = (List<SearchEngineRef>) getField(4);
        return data == null ? null : Collections.unmodifiableList(data);
    }

    public List<SearchEngineFlag> getColumns() {
        List<SearchEngineFlag> data = (List<SearchEngineFlag>) getField(5);
        return data == null ? null : Collections.unmodifiableList(data);
    }

    /**
     * getFilters reads field 7, while getSorts below reads field 6, so these two appear in reverse
     * index order.
     */
    public List<SearchEngineOption> getFilters() {
        List<SearchEngineOption> data = (List<SearchEngineOption>) getField(7);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<SearchEngineUrl> getSorts() {
        List<SearchEngineUrl> data = (List<SearchEngineUrl>) getField(6);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<SearchHistory> getIcons() {
        List<SearchHistory> data = (List<SearchHistory>) getField(8);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<LanguageOption> getLanguages() {
        List<LanguageOption> data = (List<LanguageOption>) getField(9);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    /**
     * Reads field 25, which mergeFrom handles right after field 24.
     */
    public List<ShortcutItem> getRanges() {
        List<ShortcutItem> data = (List<ShortcutItem>) getField(25);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<BookmarkItem> getNotes() {
        List<BookmarkItem> data = (List<BookmarkItem>) getField(11);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<SearchProvider> getOptions() {
        List<SearchProvider> data = (List<SearchProvider>) getField(12);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<PropertyBag> getFlags() {
        List<PropertyBag> data = (List<PropertyBag>) getField(13);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    /**
     * Field 32 is the one registered with true in the constructor, yet it is read here the same
     * way as every other list field.
     */
    public List<PairRecord> getExtras() {
        List<PairRecord> data = (List<PairRecord>) getField(32);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<ThemeData> getHeaders() {
        List<ThemeData> data = (List<ThemeData>) getField(14);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    /**
     * getFooters reads field 30 and getLabels below reads field 29, again in reverse index order.
     */
    public List<PrivacyData> getFooters() {
        List<PrivacyData> data = (List<PrivacyData>) getField(30);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<PrivacyFlag> getLabels() {
        List<PrivacyFlag> data = (List<PrivacyFlag>) getField(29);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    /** Wraps field 15; a missing or empty field is replaced by a newly created list. */
    public List<MessageRecord2> getValuesView() {
        List<MessageRecord2> data = (List<MessageRecord2>) getField(15);
        if (data != null && !data.isEmpty()) {
            return new TrackedList<>(15, data);
        }
        // The arguments have the same shape as in getItemsView, with 15 in place of 0. The index
        // passed here and the one passed to TrackedList must stay equal.
        data = StringUtils.createList(this, 15, 1);
        return new TrackedList<>(15, data);
    }

    /**
     * Read-only counterpart of getValuesView for field 15. It returns null rather than creating a
     * list, so this getter can report field 15 as absent where getValuesView would supply a list.
     */
    public List<MessageRecord2> getValues() {
        List<MessageRecord2> data = (List<MessageRecord2>) getField(15);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<ValueAggregate> getKeys() {
        List<ValueAggregate> data = (List<ValueAggregate>) getField(16);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    @Override
    public int getTypeId() {
        // A fixed identifier for this message type; it does not depend on any field value.
        return 1551478017;
    }

    public List<NotificationData> getEvents() {
        List<NotificationData> data = (List<NotificationData>) getField(17);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<DownloadRule> getRules() {
        List<DownloadRule> data = (List<DownloadRule>) getField(20);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<DownloadData> getSlots() {
        List<DownloadData> data = (List<DownloadData>) getField(18);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<SearchEngineData> getTokens() {
        List<SearchEngineData> data = (List<SearchEngineData>) getField(19);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<StringArrayValue> getMarkers() {
        List<StringArrayValue> data = (List<StringArrayValue>) getField(28);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<OptionsMessage> getPeriods() {
        List<OptionsMessage> data = (List<OptionsMessage>) getField(21);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<MergeableRecord4> getSegments() {
        List<MergeableRecord4> data = (List<MergeableRecord4>) getField(26);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    /**
     * Merges other into this object in place and returns this. For each field, the value from
     * other is passed first and the value held here second. List fields go through concatLists,
     * and fields 10 and 27 go through mergeMessages. A field is overwritten only when the combined
     * value is non-null, so a null result leaves this object's current value in place.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        // Each local below receives the combined result for exactly one field index and is used
        // only by that field's branch.
        List<ContentRule> mergedItems;
        List<ContentException> mergedTags;
        List<ThemeColor> mergedGroups;
        List<SearchSuggestion> mergedLinks;
        List<SearchEngineRef> mergedRows;
        List<SearchEngineFlag> mergedColumns;
        List<SearchEngineUrl> mergedSorts;
        List<SearchEngineOption> mergedFilters;
        List<SearchHistory> mergedIcons;
        List<LanguageOption> mergedLanguages;
        PageMetadata mergedMetadata;
        List<BookmarkItem> mergedNotes;
        List<SearchProvider> mergedOptions;
        List<PropertyBag> mergedFlags;
        List<ThemeData> mergedHeaders;
        List<MessageRecord2> mergedValues;
        List<ValueAggregate> mergedKeys;
        List<NotificationData> mergedEvents;
        List<DownloadData> mergedSlots;
        List<SearchEngineData> mergedTokens;
        List<DownloadRule> mergedRules;
        List<OptionsMessage> mergedPeriods;
        List<TagEntry> mergedScores;
        List<KeywordEntry> mergedLevels;
        List<LabelEntry> mergedTimes;
        List<ShortcutItem> mergedRanges;
        List<MergeableRecord4> mergedSegments;
        WidgetListMessage mergedWidgetList;
        List<StringArrayValue> mergedMarkers;
        List<PrivacyFlag> mergedLabels;
        List<PrivacyData> mergedFooters;
        List<CouldBeSettings> mergedWeights;
        List<LanguageFlag> mergedBadges;
        List<PairRecord> mergedExtras;
        // The cast requires other to be a PageData. Any other BinaryMessage subtype throws
        // ClassCastException here, before any field of this object is changed.
        PageData otherRecords = (PageData) other;
        // Example: if other's field 0 holds one rule and this message's holds two, concatLists
        // receives those two lists in that order. Its non-null result replaces field 0 through
        // putObject with the second argument 1, as every branch below does.
        mergedItems = BinaryMessage.concatLists((List<ContentRule>) otherRecords.getField(0), (List<ContentRule>) getField(0));
        if (mergedItems != null) {
            putObject(0, 1, mergedItems);
        }
        mergedTags = BinaryMessage.concatLists((List<ContentException>) otherRecords.getField(1), (List<ContentException>) getField(1));
        if (mergedTags != null) {
            putObject(1, 1, mergedTags);
        }
        mergedGroups = BinaryMessage.concatLists((List<ThemeColor>) otherRecords.getField(2), (List<ThemeColor>) getField(2));
        if (mergedGroups != null) {
            putObject(2, 1, mergedGroups);
        }
        mergedLinks = BinaryMessage.concatLists((List<SearchSuggestion>) otherRecords.getField(3), (List<SearchSuggestion>) getField(3));
        if (mergedLinks != null) {
            putObject(3, 1, mergedLinks);
        }
        mergedRows = BinaryMessage.concatLists((List<SearchEngineRef>) otherRecords.getField(4), (List<SearchEngineRef>) getField(4));
        if (mergedRows != null) {
            putObject(4, 1, mergedRows);
        }
        mergedColumns = BinaryMessage.concatLists((List<SearchEngineFlag>) otherRecords.getField(5), (List<SearchEngineFlag>) getField(5));
        if (mergedColumns != null) {
            putObject(5, 1, mergedColumns);
        }
        mergedSorts = BinaryMessage.concatLists((List<SearchEngineUrl>) otherRecords.getField(6), (List<SearchEngineUrl>) getField(6));
        if (mergedSorts != null) {
            putObject(6, 1, mergedSorts);
        }
        mergedFilters = BinaryMessage.concatLists((List<SearchEngineOption>) otherRecords.getField(7), (List<SearchEngineOption>) getField(7));
        if (mergedFilters != null) {
            putObject(7, 1, mergedFilters);
        }
        mergedIcons = BinaryMessage.concatLists((List<SearchHistory>) otherRecords.getField(8), (List<SearchHistory>) getField(8));
        if (mergedIcons != null) {
            putObject(8, 1, mergedIcons);
        }
        mergedLanguages = BinaryMessage.concatLists((List<LanguageOption>) otherRecords.getField(9), (List<LanguageOption>) getField(9));
        if (mergedLanguages != null) {
            putObject(9, 1, mergedLanguages);
        }
        // Field 10 holds a single nested message, so it is merged with mergeMessages rather than
        // concatenated, and the result is cast back to PageMetadata.
        mergedMetadata = (PageMetadata) BinaryMessage.mergeMessages((BinaryMessage) otherRecords.getField(10), (BinaryMessage) getField(10));
        if (mergedMetadata != null) {
            putObject(10, 1, mergedMetadata);
        }
        mergedNotes = BinaryMessage.concatLists((List<BookmarkItem>) otherRecords.getField(11), (List<BookmarkItem>) getField(11));
        if (mergedNotes != null) {
            putObject(11, 1, mergedNotes);
        }
        mergedOptions = BinaryMessage.concatLists((List<SearchProvider>) otherRecords.getField(12), (List<SearchProvider>) getField(12));
        if (mergedOptions != null) {
            putObject(12, 1, mergedOptions);
        }
        mergedFlags = BinaryMessage.concatLists((List<PropertyBag>) otherRecords.getField(13), (List<PropertyBag>) getField(13));
        if (mergedFlags != null) {
            putObject(13, 1, mergedFlags);
        }
        mergedHeaders = BinaryMessage.concatLists((List<ThemeData>) otherRecords.getField(14), (List<ThemeData>) getField(14));
        if (mergedHeaders != null) {
            putObject(14, 1, mergedHeaders);
        }
        // Field 15 is combined like any other list field; getValuesView and getValues then read
        // whatever list this branch stores.
        mergedValues = BinaryMessage.concatLists((List<MessageRecord2>) otherRecords.getField(15), (List<MessageRecord2>) getField(15));
        if (mergedValues != null) {
            putObject(15, 1, mergedValues);
        }
        mergedKeys = BinaryMessage.concatLists((List<ValueAggregate>) otherRecords.getField(16), (List<ValueAggregate>) getField(16));
        if (mergedKeys != null) {
            putObject(16, 1, mergedKeys);
        }
        mergedEvents = BinaryMessage.concatLists((List<NotificationData>) otherRecords.getField(17), (List<NotificationData>) getField(17));
        if (mergedEvents != null) {
            putObject(17, 1, mergedEvents);
        }
        mergedSlots = BinaryMessage.concatLists((List<DownloadData>) otherRecords.getField(18), (List<DownloadData>) getField(18));
        if (mergedSlots != null) {
            putObject(18, 1, mergedSlots);
        }
        mergedTokens = BinaryMessage.concatLists((List<SearchEngineData>) otherRecords.getField(19), (List<SearchEngineData>) getField(19));
        if (mergedTokens != null) {
            putObject(19, 1, mergedTokens);
        }
        mergedRules = BinaryMessage.concatLists((List<DownloadRule>) otherRecords.getField(20), (List<DownloadRule>) getField(20));
        if (mergedRules != null) {
            putObject(20, 1, mergedRules);
        }
        mergedPeriods = BinaryMessage.concatLists((List<OptionsMessage>) otherRecords.getField(21), (List<OptionsMessage>) getField(21));
        if (mergedPeriods != null) {
            putObject(21, 1, mergedPeriods);
        }
        mergedScores = BinaryMessage.concatLists((List<TagEntry>) otherRecords.getField(22), (List<TagEntry>) getField(22));
        if (mergedScores != null) {
            putObject(22, 1, mergedScores);
        }
        mergedLevels = BinaryMessage.concatLists((List<KeywordEntry>) otherRecords.getField(23), (List<KeywordEntry>) getField(23));
        if (mergedLevels != null) {
            putObject(23, 1, mergedLevels);
        }
        mergedTimes = BinaryMessage.concatLists((List<LabelEntry>) otherRecords.getField(24), (List<LabelEntry>) getField(24));
        if (mergedTimes != null) {
            putObject(24, 1, mergedTimes);
        }
        mergedRanges = BinaryMessage.concatLists((List<ShortcutItem>) otherRecords.getField(25), (List<ShortcutItem>) getField(25));
        if (mergedRanges != null) {
            putObject(25, 1, mergedRanges);
        }
        mergedSegments = BinaryMessage.concatLists((List<MergeableRecord4>) otherRecords.getField(26), (List<MergeableRecord4>) getField(26));
        if (mergedSegments != null) {
            putObject(26, 1, mergedSegments);
        }
        // Field 27 is the other nested message. Like field 10 it is merged rather than
        // concatenated, and the result is cast to WidgetListMessage.
        mergedWidgetList = (WidgetListMessage) BinaryMessage.mergeMessages((BinaryMessage) otherRecords.getField(27), (BinaryMessage) getField(27));
        if (mergedWidgetList != null) {
            putObject(27, 1, mergedWidgetList);
        }
        mergedMarkers = BinaryMessage.concatLists((List<StringArrayValue>) otherRecords.getField(28), (List<StringArrayValue>) getField(28));
        if (mergedMarkers != null) {
            putObject(28, 1, mergedMarkers);
        }
        mergedLabels = BinaryMessage.concatLists((List<PrivacyFlag>) otherRecords.getField(29), (List<PrivacyFlag>) getField(29));
        if (mergedLabels != null) {
            putObject(29, 1, mergedLabels);
        }
        mergedFooters = BinaryMessage.concatLists((List<PrivacyData>) otherRecords.getField(30), (List<PrivacyData>) getField(30));
        if (mergedFooters != null) {
            putObject(30, 1, mergedFooters);
        }
        // Field 31 holds CouldBeSettings entries and is combined like the other lists; its getter,
        // getWeights, is declared after this method.
        mergedWeights = BinaryMessage.concatLists((List<CouldBeSettings>) otherRecords.getField(31), (List<CouldBeSettings>) getField(31));
        if (mergedWeights != null) {
            putObject(31, 1, mergedWeights);
        }
        // Field 32 is handled here before 33, keeping the ascending order even though getBadges
        // and getExtras appear in the opposite order above.
        mergedExtras = BinaryMessage.concatLists((List<PairRecord>) otherRecords.getField(32), (List<PairRecord>) getField(32));
        if (mergedExtras != null) {
            putObject(32, 1, mergedExtras);
        }
        // Field 33 comes last, so every index from 0 to 33 is visited once, in ascending order,
        // with each branch reading only its own index.
        mergedBadges = BinaryMessage.concatLists((List<LanguageFlag>) otherRecords.getField(33), (List<LanguageFlag>) getField(33));
        if (mergedBadges != null) {
            putObject(33, 1, mergedBadges);
        }
        // Returns the same instance that was merged into, not a copy, so the caller's object and
        // the returned one are identical.
        return this;
    }

    /**
     * Reads field 31 with the same null-or-unmodifiable-view rule as the other list getters.
     */
    public List<CouldBeSettings> getWeights() {
        List<CouldBeSettings> data = (List<CouldBeSettings>) getField(31);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    /**
     * Fields 22, 23 and 24 are read by getScores, getLevels and getTimes, in index order.
     */
    public List<TagEntry> getScores() {
        List<TagEntry> data = (List<TagEntry>) getField(22);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<KeywordEntry> getLevels() {
        List<KeywordEntry> data = (List<KeywordEntry>) getField(23);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }

    public List<LabelEntry> getTimes() {
        List<LabelEntry> data = (List<LabelEntry>) getField(24);
        return data == null ? null :
                Collections.unmodifiableList(data);
    }
}
