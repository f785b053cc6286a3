package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.os.Bundle;

public final class DataCollectionRegistrar implements  ComponentFactory {

    public static final ComponentFactory factory = new DataCollectionRegistrar();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Retrieve required components
        ComponentRuntime componentRuntime = (ComponentRuntime) componentContainer;
        FirebaseApp firebaseApp = componentRuntime.get(FirebaseApp.class);
        Context context = componentRuntime.get(Context.class);
        EventBus eventBus = componentRuntime.get(EventBus.class);

        // Ensure components are not null
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(eventBus);
        Preconditions.checkNotNull(context.getApplicationContext());

        // Ensure DataCollectionState is a singleton
        if (DataCollectionState.instance == null) {
            synchronized (DataCollectionState.class) {
                if (DataCollectionState.instance == null) {
                    // The bundle holds at most the one data-collection flag below. It stays empty
                    // for non-default apps.
                    Bundle bundle = new Bundle(1);

                    // Data collection defaults are only set up for the default app
                    if (firebaseApp.isDefaultApp()) {
                        // Subscribe to data collection default change events
                        eventBus.subscribe(DataCollectionDefaultChange.class, Runnable::run, NoOpCallback.NO_OP);


                        // The flag's value is captured once, at first creation. Later changes to
                        // the default do not rebuild the singleton here.
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }

                    // Initialize the singleton DataCollectionState
                    DataCollectionState.instance = new DataCollectionState(AnalyticsService.getInstance(context, null, null, null, bundle).client);
                }
            }
        }

        // Return the DataCollectionState instance
        return DataCollectionState.instance;
    }
}
