/*
 * A message with numbered slots 0 to 60, plus a separate by-name map of stats sections. Typed
 * accessors read and write slots through getField, putObject and putLong, create nested messages
 * on first use, and expose list and map slots as read-only views. mergeFrom folds another
 * ProtoMessage into this one slot by slot and writes a slot only when the merged value is
 * non-null. Slots 2, 3, 4, 8, 14, 15 and 16 form a group: they get non-null defaults, merging
 * writes them with -1, and onBeforeWrite requires them.
 */
package unnamed;

import com.opera.android.analytics.AggroForeground;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ProtoMessage extends BinaryMessage {
    /**
     * Registers every slot once, in ascending order, before any accessor can run. Only the
     * seven-slot group gets a non-null default; every other slot starts with null.
     */
    public ProtoMessage() {
        super(938, -1);
        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, -1, true, 0L);
        putWithDefault(3, -1, true, 0L);
        putWithDefault(4, -1, true, 0);
        putWithDefault(5, 0, true, null);
        putWithDefault(6, 0, true, null);
        putWithDefault(7, 0, false, null);
        putWithDefault(8, -1, true, 0L);
        putWithDefault(9, 0, true, null);
        putWithDefault(10, 0, true, null);
        putWithDefault(11, 0, false, null);
        putWithDefault(12, 0, false, null);
        putWithDefault(13, 0, false, null);
        putWithDefault(14, -1, false, "");
        putWithDefault(15, -1, false, Collections.emptyMap());
        putWithDefault(16, -1, false, Collections.emptyList());
        putWithDefault(17, 0, false, null);
        putWithDefault(18, 0, true, null);
        putWithDefault(19, 0, true, null);
        putWithDefault(20, 0, true, null);
        putWithDefault(21, 0, true, null);
        putWithDefault(22, 0, false, null);
        putWithDefault(23, 0, true, null);
        putWithDefault(24, 0, true, null);
        putWithDefault(25, 0, true, null);
        putWithDefault(26, 0, false, null);
        putWithDefault(27, 0, false, null);
        putWithDefault(28, 0, false, null);
        putWithDefault(29, 0, true, null);
        putWithDefault(30, 0, true, null);
        putWithDefault(31, 0, true, null);
        putWithDefault(32, 0, true, null);
        putWithDefault(33, 0, false, null);
        putWithDefault(34, 0, false, null);
        putWithDefault(35, 0, false, null);
        putWithDefault(36, 0, true, null);
        putWithDefault(37, 0, false, null);
        putWithDefault(38, 0, false, null);
        putWithDefault(39, 0, false, null);
        putWithDefault(40, 0, true, null);
        putWithDefault(41, 0, false, null);
        putWithDefault(42, 0, false, null);
        putWithDefault(43, 0, true, null);
        putWithDefault(44, 0, true, null);
        putWithDefault(45, 0, false, null);
        putWithDefault(46, 0, true, null);
        putWithDefault(47, 0, false, null);
        putWithDefault(48, 0, true, null);
        putWithDefault(49, 0, true, null);
        putWithDefault(50, 0, true, null);
        putWithDefault(51, 0, true, null);
        putWithDefault(52, 0, false, null);
        putWithDefault(53, 0, false, null);
        putWithDefault(54, 0, false, null);
        putWithDefault(55, 0, false, null);
        putWithDefault(56, 0, false, null);
        putWithDefault(57, 0, false, null);
        putWithDefault(58, 0, false, null);
        putWithDefault(59, 0, false, null);
        putWithDefault(60, 0, false, null);
    }

    @Override
    public int getTypeId() {
        // A fixed value, the same for every instance of this class.
        return -749179106;
    }

    /**
     * Returns slot 35 and creates it on the first call. factory matters only when the slot is
     * empty: a null factory then reaches throw null, which raises NullPointerException. When the
     * slot is already set, a null factory is accepted. The new record is stored with 1 and read
     * back through getField, so the caller gets whatever the slot now holds.
     */
    public ProfileRecord getAppInfo(ComponentFactory2 factory) {
        ProfileRecord app = (ProfileRecord) getField(35);
        if (app != null) {
            return app;
        }

        if (factory == null) {
            throw null;
        } else {
            putObject(35, 1, new ProfileRecord());
            app = (ProfileRecord) getField(35);

            return app;
        }
    }

    public SettingsMessage getSessionInfo(ComponentFactory2 factory) {
        SettingsMessage sessionInfo = (SettingsMessage) getField(39);
        if (sessionInfo != null) {
            return sessionInfo;
        }

        if (factory == null) {
            throw null;
        } else {
            putObject(39, 1, new SettingsMessage());
            sessionInfo = (SettingsMessage) getField(39);

            return sessionInfo;
        }
    }

    /**
     * Same lazy pattern on slot 40. mergeFrom may later store a different merged record in this
     * slot, so a reference taken earlier is not guaranteed to be the one held afterwards.
     */
    public SyncRecord getScreenInfo(ComponentFactory2 factory) {
        SyncRecord screenInfo = (SyncRecord) getField(40);
        if (screenInfo != null) {
            return screenInfo;
        }

        if (factory == null) {
            throw null;
        } else {
            putObject(40, 1, new SyncRecord());
            screenInfo = (SyncRecord) getField(40);

            return screenInfo;
        }
    }

    /**
     * Same lazy pattern on slot 44; a null factory throws only when the slot is empty.
     */
    public FieldSetD getLocationInfo(ComponentFactory2 factory) {
        FieldSetD locationInfo = (FieldSetD) getField(44);
        if (locationInfo != null) {
            return locationInfo;
        }

        if (factory == null) {
            throw null;
        } else {
            putObject(44, 1, new FieldSetD());
            locationInfo = (FieldSetD) getField(44);

            return locationInfo;
        }
    }

    /**
     * Same lazy pattern on slot 52.
     */
    public EntityRecord getDeviceInfo(ComponentFactory2 factory) {
        EntityRecord deviceInfo = (EntityRecord) getField(52);
        if (deviceInfo != null) {
            return deviceInfo;
        }

        if (factory == null) {
            throw null;
        } else {
            putObject(52, 1, new EntityRecord());
            deviceInfo = (EntityRecord) getField(52);

            return deviceInfo;
        }
    }

    public ProtoMessage3 getNetworkInfo(ComponentFactory2 factory) {
        ProtoMessage3 networkInfo = (ProtoMessage3) getField(54);
        if (networkInfo != null) {
            return networkInfo;
        }

        if (factory == null) {
            throw null;
        } else {
            putObject(54, 1, new ProtoMessage3());
            networkInfo = (ProtoMessage3) getField(54);

            return networkInfo;
        }
    }

    /**
     * Same lazy pattern on slot 55; each getter below likewise owns a single slot.
     */
    public UsageData getPlatformInfo(ComponentFactory2 factory) {
        UsageData platformInfo = (UsageData) getField(55);
        if (platformInfo != null) {
            return platformInfo;
        }

        if (factory == null) {
            throw null;
        } else {
            putObject(55, 1, new UsageData());
            platformInfo = (UsageData) getField(55);

            return platformInfo;
        }
    }

    public DataSaverData getTelemetryInfo(ComponentFactory2 factory) {
        DataSaverData telemetryInfo = (DataSaverData) getField(56);
        if (telemetryInfo != null) {
            return telemetryInfo;
        }

        if (factory == null) {
            throw null;
        } else {
            putObject(56, 1, new DataSaverData());
            telemetryInfo = (DataSaverData) getField(56);

            return telemetryInfo;
        }
    }

    public Record getStorageInfo(ComponentFactory2 factory) {
        Record storageInfo = (Record) getField(57);
        if (storageInfo != null) {
            return storageInfo;
        }

        if (factory == null) {
            throw null;
        } else {
            putObject(57, 1, new Record());
            storageInfo = (Record) getField(57);

            return storageInfo;
        }
    }

    public MediaData getMediaInfo(ComponentFactory2 factory) {
        MediaData mediaInfo = (MediaData) getField(58);
        if (mediaInfo != null) {
            return mediaInfo;
        }

        if (factory == null) {
            throw null;
        } else {
            putObject(58, 1, new MediaData());
            mediaInfo = (MediaData) getField(58);

            return mediaInfo;
        }
    }

    /**
     * getBatteryInfo and getSensorInfo share the NodeListRecord type but use slots 59 and 60, so
     * each returns its own instance.
     */
    public NodeListRecord getBatteryInfo(ComponentFactory2 factory) {
        NodeListRecord batteryInfo = (NodeListRecord) getField(59);
        if (batteryInfo != null) {
            return batteryInfo;
        }

        if (factory == null) {
            throw null;
        } else {
            putObject(59, 1, new NodeListRecord());
            batteryInfo = (NodeListRecord) getField(59);

            return batteryInfo;
        }
    }

    public NodeListRecord getSensorInfo(ComponentFactory2 factory) {
        NodeListRecord sensorInfo = (NodeListRecord) getField(60);
        if (sensorInfo != null) {
            return sensorInfo;
        }

        if (factory == null) {
            throw null;
        } else {
            putObject(60, 1, new NodeListRecord());
            sensorInfo = (NodeListRecord) getField(60);

            return sensorInfo;
        }
    }

    /**
     * Per-instance store for the by-name sections. It sits outside the numbered slots, so
     * mergeFrom and onBeforeWrite never touch it.
     */
    private final Map<String, BinaryMessage> sections = new HashMap<>();

    /** A stats section no slot of this message names: kept by name, made on first use. */
    private <T extends BinaryMessage> T section(String name, ComponentFactory2 factory, java.util.function.Supplier<T> create) {
        // On a miss with a null factory, the method throws before create runs; a hit returns the
        // stored section even when factory is null. The cast to T is unchecked, so a name must
        // always be paired with one supplier type. The names below are all distinct, so
        // startRecord, fileSharing, install, music and statusBar are five separate StatsSection
        // objects.
        BinaryMessage value = sections.get(name);
        if (value == null) {
            if (factory == null) {
                throw null;
            }
            value = create.get();
            // Stored once, so every later call with this name returns this same object.
            sections.put(name, value);
        }
        return (T) value;
    }

    public BinaryMessage getOrCreateStartRecord(ComponentFactory2 factory) {
        // Returned as the base type; callers that need StatsSection members must cast.
        return section("startRecord", factory, StatsSection::new);
    }

    public HypeInfo getHypeInfo(ComponentFactory2 factory) {
        return section("hypeInfo", factory, HypeInfo::new);
    }

    public StatsSection getFileSharing(ComponentFactory2 factory) {
        return section("fileSharing", factory, StatsSection::new);
    }

    public HypeStatsRecord getHypeStats(ComponentFactory2 factory) {
        return section("hype", factory, HypeStatsRecord::new);
    }

    public ProfileStatsRecord getProfileStats(ComponentFactory2 factory) {
        return section("profile", factory, ProfileStatsRecord::new);
    }

    public StatsSection getInstallStats(ComponentFactory2 factory) {
        return section("install", factory, StatsSection::new);
    }

    public StatsSection getMusicStats(ComponentFactory2 factory) {
        return section("music", factory, StatsSection::new);
    }

    public StatsSection getStatusBar(ComponentFactory2 factory) {
        return section("statusBar", factory, StatsSection::new);
    }

    @Override
    public void onBeforeWrite() {
        // Runs before a write; the slots listed are exactly the ones given non-null defaults in
        // the constructor.
        requireField(2);
        requireField(3);
        requireField(4);
        requireField(8);
        requireField(14);
        requireField(15);
        requireField(16);
    }

    public void setLongField(int i, long value) {
        // Slots 2, 3 and 8 keep the -1 they were registered with. Any other index is written with
        // 1, with no range check, and that includes slot 4 of the required group. Example:
        // setLongField(8, 5L) calls putLong(8, -1, 5L), while setLongField(10, 5L) calls
        // putLong(10, 1, 5L).
        switch (i) {
            case 2:
                putLong(2, -1, value);
                break;
            case 3:
                putLong(3, -1, value);
                break;
            case 8:
                putLong(8, -1, value);
                break;
            default:
                putLong(i, 1, value);
        }
    }

    public void setStringField(int i, String value) {
        // Slots 0 and 7 take 0 when value is null and 1 otherwise, so clearing them also changes
        // the second argument. Slot 14 always takes -1, even for null, and any other index takes
        // 1. Example: setStringField(7, null) calls putObject(7, 0, null), while setStringField(7,
        // "x") calls putObject(7, 1, "x").
        switch (i) {
            case 0:
            case 7:
                putObject(i, value != null ? 1 : 0, value);
                break;
            case 14:
                putObject(i, -1, value);
                break;
            default:
                putObject(i, 1, value);
        }
    }

    public Map<String, List<Long>> getLongListMap() {
        // Returns null when slot 15 holds nothing; otherwise returns an unmodifiable view of the
        // map stored at call time. When mergeFrom later builds and stores a new combined map,
        // older views keep showing the previous one.
        Map map;
        Map map2 = (Map) getField(15);
        if (map2 == null) {
            map = null;
        } else {
            map = Collections.unmodifiableMap(map2);
        }
        return map;
    }

    /**
     * Each list and map getter below follows the same rule on its own slot: null for an empty
     * slot, otherwise a read-only view. Callers must copy before changing the contents.
     */
    public List<String> getNameList() {
        List list;
        List list2 = (List) getField(16);
        if (list2 == null) {
            list = null;
        } else {
            list = Collections.unmodifiableList(list2);
        }
        return list;
    }

    public Map<String, ShortcutEntry> getShortcutMap() {
        Map map;
        Map map2 = (Map) getField(17);
        if (map2 == null) {
            map = null;
        } else {
            map = Collections.unmodifiableMap(map2);
        }
        return map;
    }

    public Map<String, ConfigEntry> getConfigMap() {
        Map map;
        Map map2 = (Map) getField(18);
        if (map2 == null) {
            map = null;
        } else {
            map = Collections.unmodifiableMap(map2);
        }
        return map;
    }

    public Map<String, StatEntry> getStatMap() {
        Map map;
        Map map2 = (Map) getField(19);
        if (map2 == null) {
            map = null;
        } else {
            map = Collections.unmodifiableMap(map2);
        }
        return map;
    }

    public List<String> getTagList() {
        List list;
        List list2 = (List) getField(27);
        if (list2 == null) {
            list = null;
        } else {
            list = Collections.unmodifiableList(list2);
        }
        return list;
    }

    public List<AggroForeground> getEventList() {
        List list;
        List list2 = (List) getField(28);
        if (list2 == null) {
            list = null;
        } else {
            list = Collections.unmodifiableList(list2);
        }
        return list;
    }

    public Map<String, ValueEntry> getValueMap() {
        Map map;
        Map map2 = (Map) getField(29);
        if (map2 == null) {
            map = null;
        } else {
            map = Collections.unmodifiableMap(map2);
        }
        return map;
    }

    public List<TypedUrlData> getItemList() {
        List list;
        List list2 = (List) getField(30);
        if (list2 == null) {
            list = null;
        } else {
            list = Collections.unmodifiableList(list2);
        }
        return list;
    }

    public Map<String, ReadingListData> getLabelMap() {
        Map map;
        Map map2 = (Map) getField(31);
        if (map2 == null) {
            map = null;
        } else {
            map = Collections.unmodifiableMap(map2);
        }
        return map;
    }

    public Map<String, SpeedDialItem> getCounterMap() {
        Map map;
        Map map2 = (Map) getField(32);
        if (map2 == null) {
            map = null;
        } else {
            map = Collections.unmodifiableMap(map2);
        }
        return map;
    }

    public Map<String, IdListRecord> getOptionMap() {
        Map map;
        Map map2 = (Map) getField(46);
        if (map2 == null) {
            map = null;
        } else {
            map = Collections.unmodifiableMap(map2);
        }
        return map;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        // other must be a ProtoMessage, or the cast throws ClassCastException. Only this message
        // is changed.
        BinaryMessage source = (ProtoMessage) other;
        String appLabel = (String) source.getField(0);
        String ownAppLabel = (String) getField(0);
        // Slot 0: the incoming value wins when set; otherwise the local value is written back.
        if (appLabel == null) {
            appLabel = ownAppLabel;
        }
        if (appLabel != null) {
            putObject(0, 1, appLabel);
        }
        // Every BinaryMessage helper gets the incoming value first and the local one second; which
        // side it prefers, and how it combines them, is up to the helper.
        OriginData origin = (OriginData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(1), (BinaryMessage) getField(1));
        if (origin != null) {
            putObject(1, 1, origin);
        }
        Long clientId = (Long) source.getField(2);
        Long ownClientId = (Long) getField(2);
        // Slot 2 follows the same incoming-first rule as slot 0 but is written with -1, matching
        // its registration.
        if (clientId == null) {
            clientId = ownClientId;
        }
        if (clientId != null) {
            putObject(2, -1, clientId);
        }
        // Field 3 keeps the local value; the incoming one is used only when the local one is unset.
        Long otherServerId = (Long) source.getField(3);
        Long serverId = (Long) getField(3);
        if (serverId == null) {
            serverId = otherServerId;
        }
        // Written back with -1 even when it is just the local value unchanged.
        if (serverId != null) {
            putObject(3, -1, serverId);
        }
        Integer revision = BinaryMessage.pickLatest(source.getField(4), getField(4));
        if (revision != null) {
            putObject(4, -1, revision);
        }
        StateData state = (StateData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(5), (BinaryMessage) getField(5));
        if (state != null) {
            putObject(5, 1, state);
        }
        LayoutData layout = (LayoutData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(6), (BinaryMessage) getField(6));
        if (layout != null) {
            putObject(6, 1, layout);
        }
        // Slot 7 is the slot that setStringField writes with 0 for null; here a null result is
        // skipped, so merging only ever writes it with 1.
        String appVersion = BinaryMessage.pickLatest(source.getField(7), getField(7));
        if (appVersion != null) {
            putObject(7, 1, appVersion);
        }
        Long modified = BinaryMessage.pickLatest(source.getField(8), getField(8));
        if (modified != null) {
            putObject(8, -1, modified);
        }
        // Field 9 takes only the incoming value.
        Long syncId = (Long) source.getField(9);
        Long ownSyncId = (Long) getField(9);
        if (syncId != null) {
            putObject(9, 1, syncId);
        }
        Long lastModified = BinaryMessage.pickLatest(source.getField(10), getField(10));
        if (lastModified != null) {
            putObject(10, 1, lastModified);
        }
        Boolean removed = BinaryMessage.pickLatest(source.getField(11), getField(11));
        if (removed != null) {
            putObject(11, 1, removed);
        }
        FolderData body = (FolderData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(12), (BinaryMessage) getField(12));
        if (body != null) {
            putObject(12, 1, body);
        }
        HeaderData header = (HeaderData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(13), (BinaryMessage) getField(13));
        if (header != null) {
            putObject(13, 1, header);
        }
        String title = BinaryMessage.pickLatest(source.getField(14), getField(14));
        if (title != null) {
            putObject(14, -1, title);
        }
        // Lists under the same key are concatenated: incoming entries first, then local ones.
        Map<String, List<Long>> longListMap = (Map<String, List<Long>>) source.getField(15);
        Map<String, List<Long>> ownLongListMap = (Map<String, List<Long>>) getField(15);
        // If the incoming map is null, the local map is kept as it is; if only the local map is
        // null, the incoming one is kept. A new map is built only when both exist, so neither
        // input map is modified.
        if (longListMap == null) {
            longListMap = ownLongListMap;
        } else if (ownLongListMap != null) {
            HashMap<String, List<Long>> combined = new HashMap<>(longListMap);
            for (Map.Entry<String, List<Long>> entry : ownLongListMap.entrySet()) {
                // A null local list is skipped, so it never hides an incoming list under the same
                // key.
                if (entry.getValue() == null) {
                    continue;
                }
                List<Long> existing = combined.get(entry.getKey());
                // A key found only locally, or whose incoming list is null, takes the local list
                // as it is. Example: incoming {a:[1,2]} and local {a:[3], b:[4]} give {a:[1,2,3],
                // b:[4]}.
                if (existing == null) {
                    combined.put(entry.getKey(), entry.getValue());
                    continue;
                }
                String key = entry.getKey();
                List<Long> value = entry.getValue();
                int size = existing.size();
                int capacity = value.size() + size;
                // Sized to hold both lists, so addAll does not need to grow it; the result is a
                // fresh list that leaves both sources unchanged.
                ArrayList<Long> joined = new ArrayList<>(capacity);
                joined.addAll(existing);
                joined.addAll(value);
                combined.put(key, joined);
            }
            longListMap = combined;
        }
        if (longListMap != null) {
            putObject(15, -1, longListMap);
        }
        // List and map slots go through mergeLists and mergeMaps. Among them, only slot 16 is
        // written with -1, matching its registration.
        List nameList = BinaryMessage.mergeLists((List) source.getField(16), (List) getField(16));
        if (nameList != null) {
            putObject(16, -1, nameList);
        }
        Map shortcutMap = BinaryMessage.mergeMaps((Map) source.getField(17), (Map) getField(17));
        if (shortcutMap != null) {
            putObject(17, 1, shortcutMap);
        }
        Map configMap = BinaryMessage.mergeMaps((Map) source.getField(18), (Map) getField(18));
        if (configMap != null) {
            putObject(18, 1, configMap);
        }
        Map statMap = BinaryMessage.mergeMaps((Map) source.getField(19), (Map) getField(19));
        if (statMap != null) {
            putObject(19, 1, statMap);
        }
        Long weight = BinaryMessage.pickLatest(source.getField(20), getField(20));
        if (weight != null) {
            putObject(20, 1, weight);
        }
        Boolean active = BinaryMessage.pickLatest(source.getField(21), getField(21));
        if (active != null) {
            putObject(21, 1, active);
        }
        StartupDurationsMessage startupDurations = (StartupDurationsMessage) BinaryMessage.mergeMessages((BinaryMessage) source.getField(22), (BinaryMessage) getField(22));
        if (startupDurations != null) {
            putObject(22, 1, startupDurations);
        }
        PageData page = (PageData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(23), (BinaryMessage) getField(23));
        if (page != null) {
            putObject(23, 1, page);
        }
        Container container = (Container) BinaryMessage.mergeMessages((BinaryMessage) source.getField(24), (BinaryMessage) getField(24));
        if (container != null) {
            putObject(24, 1, container);
        }
        Boolean visible = BinaryMessage.pickLatest(source.getField(25), getField(25));
        if (visible != null) {
            putObject(25, 1, visible);
        }
        Boolean pinned = BinaryMessage.pickLatest(source.getField(26), getField(26));
        if (pinned != null) {
            putObject(26, 1, pinned);
        }
        List tagList = BinaryMessage.mergeLists((List) source.getField(27), (List) getField(27));
        if (tagList != null) {
            putObject(27, 1, tagList);
        }
        List eventList = BinaryMessage.mergeLists((List) source.getField(28), (List) getField(28));
        if (eventList != null) {
            putObject(28, 1, eventList);
        }
        Map valueMap = BinaryMessage.mergeMaps((Map) source.getField(29), (Map) getField(29));
        if (valueMap != null) {
            putObject(29, 1, valueMap);
        }
        List itemList = BinaryMessage.mergeLists((List) source.getField(30), (List) getField(30));
        if (itemList != null) {
            putObject(30, 1, itemList);
        }
        Map labelMap = BinaryMessage.mergeMaps((Map) source.getField(31), (Map) getField(31));
        if (labelMap != null) {
            putObject(31, 1, labelMap);
        }
        Map counterMap = BinaryMessage.mergeMaps((Map) source.getField(32), (Map) getField(32));
        if (counterMap != null) {
            putObject(32, 1, counterMap);
        }
        WidgetData widget = (WidgetData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(33), (BinaryMessage) getField(33));
        if (widget != null) {
            putObject(33, 1, widget);
        }
        FeatureFlags features = (FeatureFlags) BinaryMessage.mergeMessages((BinaryMessage) source.getField(34), (BinaryMessage) getField(34));
        if (features != null) {
            putObject(34, 1, features);
        }
        ProfileRecord profile = (ProfileRecord) BinaryMessage.mergeMessages((BinaryMessage) source.getField(35), (BinaryMessage) getField(35));
        if (profile != null) {
            putObject(35, 1, profile);
        }
        ProtoStatusMessage status = (ProtoStatusMessage) BinaryMessage.mergeMessages((BinaryMessage) source.getField(36), (BinaryMessage) getField(36));
        if (status != null) {
            putObject(36, 1, status);
        }
        SessionData session = (SessionData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(37), (BinaryMessage) getField(37));
        if (session != null) {
            putObject(37, 1, session);
        }
        TabOrderData tabOrder = (TabOrderData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(38), (BinaryMessage) getField(38));
        if (tabOrder != null) {
            putObject(38, 1, tabOrder);
        }
        SettingsMessage settings = (SettingsMessage) BinaryMessage.mergeMessages((BinaryMessage) source.getField(39), (BinaryMessage) getField(39));
        if (settings != null) {
            putObject(39, 1, settings);
        }
        SyncRecord syncRecord = (SyncRecord) BinaryMessage.mergeMessages((BinaryMessage) source.getField(40), (BinaryMessage) getField(40));
        if (syncRecord != null) {
            putObject(40, 1, syncRecord);
        }
        AppData appData = (AppData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(41), (BinaryMessage) getField(41));
        if (appData != null) {
            putObject(41, 1, appData);
        }
        ListProxyPayload listProxy = (ListProxyPayload) BinaryMessage.mergeMessages((BinaryMessage) source.getField(42), (BinaryMessage) getField(42));
        if (listProxy != null) {
            putObject(42, 1, listProxy);
        }
        FieldSetB fieldSetB = (FieldSetB) BinaryMessage.mergeMessages((BinaryMessage) source.getField(43), (BinaryMessage) getField(43));
        if (fieldSetB != null) {
            putObject(43, 1, fieldSetB);
        }
        FieldSetD fieldSetD = (FieldSetD) BinaryMessage.mergeMessages((BinaryMessage) source.getField(44), (BinaryMessage) getField(44));
        if (fieldSetD != null) {
            putObject(44, 1, fieldSetD);
        }
        AdBlockData adBlock = (AdBlockData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(45), (BinaryMessage) getField(45));
        if (adBlock != null) {
            putObject(45, 1, adBlock);
        }
        Map optionMap = BinaryMessage.mergeMaps((Map) source.getField(46), (Map) getField(46));
        if (optionMap != null) {
            putObject(46, 1, optionMap);
        }
        Boolean hidden = BinaryMessage.pickLatest(source.getField(47), getField(47));
        if (hidden != null) {
            putObject(47, 1, hidden);
        }
        TrustData trust = (TrustData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(48), (BinaryMessage) getField(48));
        if (trust != null) {
            putObject(48, 1, trust);
        }
        ZoomData zoom = (ZoomData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(49), (BinaryMessage) getField(49));
        if (zoom != null) {
            putObject(49, 1, zoom);
        }
        ReminderData reminder = (ReminderData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(50), (BinaryMessage) getField(50));
        if (reminder != null) {
            putObject(50, 1, reminder);
        }
        ClipboardData clipboard = (ClipboardData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(51), (BinaryMessage) getField(51));
        if (clipboard != null) {
            putObject(51, 1, clipboard);
        }
        EntityRecord entity = (EntityRecord) BinaryMessage.mergeMessages((BinaryMessage) source.getField(52), (BinaryMessage) getField(52));
        if (entity != null) {
            putObject(52, 1, entity);
        }
        SpanRecord span = (SpanRecord) BinaryMessage.mergeMessages((BinaryMessage) source.getField(53), (BinaryMessage) getField(53));
        if (span != null) {
            putObject(53, 1, span);
        }
        ProtoMessage3 network = (ProtoMessage3) BinaryMessage.mergeMessages((BinaryMessage) source.getField(54), (BinaryMessage) getField(54));
        if (network != null) {
            putObject(54, 1, network);
        }
        UsageData usage = (UsageData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(55), (BinaryMessage) getField(55));
        if (usage != null) {
            putObject(55, 1, usage);
        }
        DataSaverData dataSaver = (DataSaverData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(56), (BinaryMessage) getField(56));
        if (dataSaver != null) {
            putObject(56, 1, dataSaver);
        }
        Record record = (Record) BinaryMessage.mergeMessages((BinaryMessage) source.getField(57), (BinaryMessage) getField(57));
        if (record != null) {
            putObject(57, 1, record);
        }
        MediaData media = (MediaData) BinaryMessage.mergeMessages((BinaryMessage) source.getField(58), (BinaryMessage) getField(58));
        if (media != null) {
            putObject(58, 1, media);
        }
        NodeListRecord nodeList = (NodeListRecord) BinaryMessage.mergeMessages((BinaryMessage) source.getField(59), (BinaryMessage) getField(59));
        if (nodeList != null) {
            putObject(59, 1, nodeList);
        }
        // Slots 59 and 60 share a type but are merged independently, each from its own pair of
        // values.
        NodeListRecord secondNodeList = (NodeListRecord) BinaryMessage.mergeMessages((BinaryMessage) source.getField(60), (BinaryMessage) getField(60));
        if (secondNodeList != null) {
            putObject(60, 1, secondNodeList);
        }
        // Returns this so calls can be chained; source is only read, never written.
        return this;
    }
}
