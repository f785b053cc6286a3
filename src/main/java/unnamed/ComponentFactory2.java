/*
 * Puts the construction of many record and message types behind overridable methods, each of which
 * calls the type's no-argument constructor and returns the new object. The class is abstract but
 * declares no abstract methods, so a subclass overrides only the products it wants to replace. No
 * state is held and no method calls another, so calls are independent and may come in any order.
 * Each call yields a new object, never one handed to an earlier caller.
 */
package unnamed;

public abstract class ComponentFactory2 {
    /**
     * Like every method here, this builds the object with no arguments, so its fields start from
     * the type's own defaults.
     */
    public NodeListRecord createNodeListRecord() {
        return new NodeListRecord();
    }

    public NodeEntry createNodeEntry() {
        return new NodeEntry();
    }

    public MediaData createMediaData() {
        return new MediaData();
    }

    public ListProxyPayloadSimple createListProxyPayloadSimple() {
        return new ListProxyPayloadSimple();
    }

    public ReminderData createReminderData() {
        return new ReminderData();
    }

    public DataSaverData createDataSaverData() {
        return new DataSaverData();
    }

    public MediaSource2 createMediaSource2() {
        return new MediaSource2();
    }

    public ClipboardData createClipboardData() {
        return new ClipboardData();
    }

    public ScriptEntry createScriptEntry() {
        return new ScriptEntry();
    }

    public ContextMenuItem createContextMenuItem() {
        return new ContextMenuItem();
    }

    public WidgetLayout createWidgetLayout() {
        return new WidgetLayout();
    }

    public WidgetPosition createWidgetPosition() {
        return new WidgetPosition();
    }

    public IndexedRecord createIndexedRecord() {
        return new IndexedRecord();
    }

    public UsageData createUsageData() {
        return new UsageData();
    }

    public SpanRecord createSpanRecord() {
        return new SpanRecord();
    }

    public EntityRecord createEntityRecord() {
        return new EntityRecord();
    }

    public ProtoMessage3 createProtoMessage3() {
        return new ProtoMessage3();
    }

    public Record createRecord() {
        return new Record();
    }

    public ChildNode createChildNode() {
        return new ChildNode();
    }

    public LongPairRecord createLongPairRecord() {
        return new LongPairRecord();
    }

    public SettingsBlock createSettingsBlock() {
        return new SettingsBlock();
    }

    public FlagsStringRecord createFlagsStringRecord() {
        return new FlagsStringRecord();
    }

    public SessionWindow createSessionWindow() {
        return new SessionWindow();
    }

    public SessionTab createSessionTab() {
        return new SessionTab();
    }

    public TripleRowRecord createTripleRowRecord() {
        return new TripleRowRecord();
    }

    public SessionItem createSessionItem() {
        return new SessionItem();
    }

    public SlotListMessage createSlotListMessage() {
        return new SlotListMessage();
    }

    public TopItem createTopItem() {
        return new TopItem();
    }

    public MiddleItem createMiddleItem() {
        return new MiddleItem();
    }

    public TaggedRecord createTaggedRecord() {
        return new TaggedRecord();
    }

    public BottomItem createBottomItem() {
        return new BottomItem();
    }

    public WorkspaceData createWorkspaceData() {
        return new WorkspaceData();
    }

    public MergeableIntegers createMergeableIntegers() {
        return new MergeableIntegers();
    }
}
