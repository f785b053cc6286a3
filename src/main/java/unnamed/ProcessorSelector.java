/*
 * Builds adapters from one of three builders picked by the current controller mode. When the mode
 * changes, it asks the attached DelegatingAdapter to replace its adapter, which then calls
 * createAdapter again with the new mode.
 */
package unnamed;

public class ProcessorSelector implements DelegatingAdapter.AdapterSource, ChildSource.AdapterObserver {
    public final ComponentBuilder defaultBuilder, narrowBuilder, wideBuilder;
    public ChildSource.ControllerMode mode;
    public DelegatingAdapter callback;
    
    /**
     * The constructor takes the wide builder before the narrow one, unlike the order in which the
     * fields are declared.
     */
    public ProcessorSelector(ComponentBuilder defaultBuilder, ComponentBuilder wideBuilder, ComponentBuilder narrowBuilder, ChildSource.ControllerMode mode) {
        this.defaultBuilder = defaultBuilder;
        this.wideBuilder = wideBuilder;
        this.narrowBuilder = narrowBuilder;
        this.mode = mode;
    }
    
    @Override
    public ChildSource createAdapter() {
        // Ordinal 0 uses the default builder and 2 the wide builder; ordinal 1 and any other
        // ordinal fall back to the narrow builder.
        switch (mode.ordinal()) {
            case 0:
                return defaultBuilder.build();
            case 2:
                return wideBuilder.build();
            case 1:
            default:
                return narrowBuilder.build();
        }
    }
    
    @Override
    public void attach(DelegatingAdapter callback) {
        this.callback = callback;
    }
    
    @Override
    public void onStateChanged(ChildSource.ControllerMode mode) {
        // The mode is kept even before attach, so the first adapter built after attach uses it.
        this.mode = mode;
        if (callback != null) {
            callback.replaceAdapter();
        }
    }
    
    @Override
    public void dispose() {
        
    }
}
