/*
 * Base class for combining several WorkManager Data inputs into one. instantiate creates a
 * subclass reflectively by class name.
 */
package unnamed;

import androidx.work.Data;
import androidx.work.Logger;

import java.util.List;

public abstract class InputMerger {

    public static final String TAG = Logger.tagWithPrefix("InputMerger");

    public static InputMerger instantiate(String className) {
        try {
            Class<?> mergerClass = Class.forName(className);
            // This needs an accessible no-argument constructor. Any failure, including a class
            // that is not an InputMerger, is logged and returns null.
            return (InputMerger) mergerClass.newInstance();
        } catch (Exception e) {
            Logger.get().error(TAG, StringUtils.format("Trouble instantiating + ", className), e);
        }
        return null;
    }

    public abstract Data merge(List<Data> inputs);

}
