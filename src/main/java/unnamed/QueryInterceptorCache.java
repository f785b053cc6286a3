package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This data cache uses internal memory of the device,
 * we store the list of rules serialized together with the time they were saved.
 * Saved rules older than one day are not loaded.
 */
public class QueryInterceptorCache {

    public static final long MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(1);
    public final Clock store;
    public final Context context;
    public final DispatcherProvider schedulers;

    public QueryInterceptorCache(Clock store, Context context, DispatcherProvider schedulers) {
        this.store = store;
        this.context = context;
        this.schedulers = schedulers;
    }

    /**
     * Save the rules in the cache file
     *
     * @param partnerStores, the list of rules as UrlRewriteRules.UrlRule
     * @return whether the rules were written
     */
    public Boolean saveQueries(List partnerStores) throws Exception {
        FileOutputStream fis;

        try {
            fis = context.openFileOutput("queryInterceptor.dat", Context.MODE_PRIVATE);
        } catch (IOException e) {
            return false;
        }

        // Both streams are closed when the block ends, including on error.
        try (fis; ObjectOutputStream os = new ObjectOutputStream(fis)) {
            // The file is laid out as save time, count, then each rule; loadQueries reads it back
            // in that same order.
            os.reset();

            long currentTimeMillis = store.currentTimeMillis();
            os.writeLong(currentTimeMillis);

            os.writeInt(partnerStores.size());

            // Every element must be a UrlRule or the cast throws ClassCastException, which is not
            // caught here.
            for (int i = 0; i < partnerStores.size(); i += 1) {
                UrlRewriteRules.UrlRule partnersData = (UrlRewriteRules.UrlRule) partnerStores.get(i);
                os.writeObject(partnersData);
            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Load the rules from the cache file
     *
     * @return the saved rules, or null if they are missing, expired or unreadable
     */
    public final List<UrlRewriteRules.UrlRule> loadQueries() {
        ArrayList<UrlRewriteRules.UrlRule> partnerStores = null;
        FileInputStream fis;

        try {
            fis = context.openFileInput("queryInterceptor.dat");
        } catch (IOException exception) {
            return null;
        }

        try (fis; ObjectInputStream is = new ObjectInputStream(fis)) {
            long saved = is.readLong();
            long now = store.currentTimeMillis();

            // Strict comparison: rules saved exactly one day ago count as expired. A clock moved
            // backward makes the difference negative, so the rules still load.
            if ((now - saved) < MAX_AGE_MILLIS) {
                int size = is.readInt();
                // The stored count sizes the list; a corrupt negative count throws
                // IllegalArgumentException, which is not caught here.
                partnerStores = new ArrayList<>(size);
                for (int i = 0; i < size; i += 1) {
                    UrlRewriteRules.UrlRule partnersData = (UrlRewriteRules.UrlRule) is.readObject();
                    partnerStores.add(partnersData);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            // A file that is cut short or holds an unknown class is treated like a missing one.
            partnerStores = null;
        }
        return partnerStores;
    }

}
