/*
 * Callable that copies stored configs into per-namespace sync task state, gated by a preference
 * flag. call parses the legacy file, which only decides whether anything is copied. When it
 * parses, call loads the activated, fetched and default configs from the store, groups them by
 * namespace, and gives each present container to that namespace's "fetch", "activate" or
 * "defaults" task. It then clears the flag, so later calls return false without doing any work.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

public final class LegacyConfigMigrationTask implements Callable {

    public final ConfigStore store;

    public LegacyConfigMigrationTask(ConfigStore store) {
        this.store = store;
    }

    @Override
    public final Object call() {
        boolean migrated = false;
        // The flag defaults to true, so when no value is stored yet, the migration path runs.
        boolean saveLegacy = this.store.prefs.getBoolean("save_legacy_configs", true);
        if (saveLegacy) {
            LegacyConfig legacy;
            Context context = this.store.context;
            FileInputStream fs = null;
            // A null context, a missing file and any read error all leave legacy null. That skips
            // the copy, but the flag is still cleared below.
            if (context != null) try {
                fs = context.openFileInput("persisted_config");
                legacy = LegacyConfig.parse(fs);
            } catch (FileNotFoundException e) {
                legacy = null;
            } catch (IOException e) {
                legacy = null;
            } finally {
                // Close errors are swallowed, so they cannot replace the parse outcome.
                if (fs != null) try {
                    fs.close();
                } catch (IOException e2) {
                    // closing failures are ignored
                }
            }
            else legacy = null;

            HashMap state = new HashMap();

            if (legacy != null) {
                Map activated = this.store.loadConfigs(ConfigSources.ACTIVATE);
                Map fetched = this.store.loadConfigs(ConfigSources.FETCH);
                Map defaults = this.store.loadConfigs(ConfigSources.DEFAULT);
                // The set is the union of namespaces across the three sources. For example,
                // activated {a}, fetched {a, b} and defaults {} give a and b, and b gets only a
                // fetched container.
                HashSet namespaces = new HashSet();
                //noinspection unchecked
                namespaces.addAll(activated.keySet());
                //noinspection unchecked
                namespaces.addAll(fetched.keySet());
                //noinspection unchecked
                namespaces.addAll(defaults.keySet());
                Iterator namespaceIterator = namespaces.iterator();

                while(namespaceIterator.hasNext()) {
                    String namespace = (String)namespaceIterator.next();
                    // Each slot is filled only from a source that contains the namespace.
                    ConfigStore.ConfigEntry entry = new ConfigStore.ConfigEntry(null);
                    if (activated.containsKey(namespace)) {
                        //noinspection unchecked
                        entry.activated = (ConfigContainer) activated.get(namespace);
                    }

                    if (fetched.containsKey(namespace)) {
                        //noinspection unchecked
                        entry.fetched = (ConfigContainer) fetched.get(namespace);
                    }

                    if (defaults.containsKey(namespace)) {
                        //noinspection unchecked
                        entry.defaults = (ConfigContainer) defaults.get(namespace);
                    }

                    //noinspection unchecked
                    state.put(namespace, entry);
                }
            }

            // When legacy was null, state is empty and this loop does nothing.
            Iterator entryIterator = state.entrySet().iterator();

            while(entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry)entryIterator.next();
                String name = (String)entry.getKey();
                ConfigStore.ConfigEntry configEntry = (ConfigStore.ConfigEntry)entry.getValue();
                // All three tasks are looked up for each namespace before checking which
                // containers are present; only non-null containers are set.
                SyncTaskState fetch = this.store.getSyncTask(name, "fetch");
                SyncTaskState activate = this.store.getSyncTask(name, "activate");
                SyncTaskState apply = this.store.getSyncTask(name, "defaults");
                ConfigContainer fetchedConfig = configEntry.fetched;
                if (fetchedConfig != null) {
                    fetch.setConfig(fetchedConfig);
                }

                ConfigContainer activatedConfig = configEntry.activated;
                if (activatedConfig != null) {
                    activate.setConfig(activatedConfig);
                }

                ConfigContainer defaultsConfig = configEntry.defaults;
                if (defaultsConfig != null) {
                    apply.setConfig(defaultsConfig);
                }
            }

            // The flag is cleared on every run that passed the check, whether or not anything was
            // copied.
            this.store.prefs.edit().putBoolean("save_legacy_configs", false).commit();
            migrated = true;
        }

        // Returns true only when the flag was set on entry.
        return migrated;
    }

}
