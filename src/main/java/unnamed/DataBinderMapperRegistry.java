/*
 * Keeps an ordered list of binding mappers and asks each in turn to create a binding for a layout,
 * returning the first non-null result. Mappers are added together with their sub-mappers, once per
 * class. Class names in featureNames are loaded lazily: when no mapper matches, they are created
 * by reflection and the lookup is retried.
 */
package unnamed;

import android.support.annotation.LoggingProperties;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataBinderMapperRegistry extends BindingMapper {
    /**
     * Classes already registered; addMapper uses it to add each class once and to stop recursion
     * through sub-mappers that lead back to a known class.
     */
    public Set<Class<? extends BindingMapper>> featureClasses = new HashSet();
    public List<BindingMapper> mappers = new CopyOnWriteArrayList();
    public List<String> featureNames = new CopyOnWriteArrayList();

    public DataBinderMapperRegistry() {
        addMapper(new DataBindingMapper());
    }

    @Override // unnamed.BindingMapper
    public ViewDataBinding createBinding(BindingComponent component, View view, int layoutId) {
        for (BindingMapper bindingMapper : this.mappers) {
            ViewDataBinding viewDataBinding = bindingMapper.createBinding(component, view, layoutId);
            if (viewDataBinding != null) {
                return viewDataBinding;
            }
        }
        if (loadPendingFeatures()) {
            // The retry is bounded: a true result means at least one name left featureNames, so
            // the recursion ends once no name loads.
            return createBinding(component, view, layoutId);
        }
        return null;
    }

    @Override // unnamed.BindingMapper
    public ViewDataBinding createBindingFromViews(BindingComponent component, View[] viewArr, int layoutId) {
        for (BindingMapper bindingMapper : this.mappers) {
            ViewDataBinding viewDataBinding = bindingMapper.createBindingFromViews(component, viewArr, layoutId);
            if (viewDataBinding != null) {
                return viewDataBinding;
            }
        }
        if (loadPendingFeatures()) {
            return createBindingFromViews(component, viewArr, layoutId);
        }
        return null;
    }

    public void addMapper(BindingMapper bindingMapper) {
        // A mapper whose class is already present is skipped together with its sub-mappers, which
        // were added the first time.
        if (this.featureClasses.add(bindingMapper.getClass())) {
            this.mappers.add(bindingMapper);
            for (BindingMapper subMapper : bindingMapper.getSubBinders()) {
                addMapper(subMapper);
            }
        }
    }

    public final boolean loadPendingFeatures() {
        boolean feature = false;
        // featureNames is a CopyOnWriteArrayList, so the loop walks a snapshot and removing a
        // loaded name inside it does not throw. Names that fail to load or do not name a
        // BindingMapper stay in the list and are tried again on the next miss.
        for (String className : this.featureNames) {
            try {
                Class cls = Class.forName(className);
                if (BindingMapper.class.isAssignableFrom(cls)) {
                    addMapper((BindingMapper) cls.newInstance());
                    this.featureNames.remove(className);
                    feature = true;
                }
            } catch (ClassNotFoundException e) {
                // Ignore
            } catch (IllegalAccessException e) {
                String message = "unable to add feature mapper for " + className;
                LoggingProperties.DisableLogging();
            } catch (InstantiationException e) {
                String message = "unable to add feature mapper for " + className;
                LoggingProperties.DisableLogging();
            }
        }
        return feature;
    }
}
