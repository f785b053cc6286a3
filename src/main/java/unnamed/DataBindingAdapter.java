/*
 * Epoxy model base for data-binding layouts. buildView inflates the binding and stores it as the
 * root view's tag, and BindingHolder.bindView reads that tag back, so the holder and the view
 * share one binding. Every bind variant runs a subclass hook and then executes pending bindings.
 * The nested SortedEntry orders by variable id and prints a variable's strengths.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import androidx.databinding.ViewDataBinding;

import java.util.List;

public abstract class DataBindingAdapter extends EpoxyModelWithHolder<DataBindingAdapter.BindingHolder> {
   public abstract void bindItem(ViewDataBinding binding);

   public abstract void bindItemWithPayloads(ViewDataBinding binding, EpoxyModel<?> previousModel);

   /**
    * Visits every local field observer of the binding and detaches any that still has a target.
    */
   public void unbindHolder(DataBindingAdapter.BindingHolder holder) {
      // Observer slots are null where no field is watched, hence the check.
      for (ViewDataBinding.WeakListener listener : holder.binding.mLocalFieldObservers) {
         if (listener != null) {
            listener.mTarget = null;
         }
      }
   }

   @Override
   public DataBindingAdapter.BindingHolder createNewHolder(ViewParent parent) {
      return new DataBindingAdapter.BindingHolder();
   }

   @Override
   public void bind(DataBindingAdapter.BindingHolder holder) {
      DataBindingAdapter.BindingHolder bindingHolder = holder;
      this.bindItem(bindingHolder.binding);
      // Applies the hook's changes now instead of on a later frame, so the row is current when
      // shown.
      bindingHolder.binding.executePendingBindings();
   }

   @Override
   public void bind(DataBindingAdapter.BindingHolder holder, EpoxyModel<?> previousModel) {
      DataBindingAdapter.BindingHolder bindingHolder = holder;
      this.bindItemWithPayloads(bindingHolder.binding, previousModel);
      bindingHolder.binding.executePendingBindings();
   }

   @Override
   public void bind(DataBindingAdapter.BindingHolder holder, List<Object> payloads) {
      DataBindingAdapter.BindingHolder bindingHolder = holder;
      // Payloads are ignored; this path does the same full bind as the plain variant.
      this.bindItem(bindingHolder.binding);
      bindingHolder.binding.executePendingBindings();
   }

   @Override
   public View buildView(ViewGroup parent) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      int layoutId = this.getDefaultLayout();
      // Not attached to the parent; the recycler adds the returned view itself.
      ViewDataBinding binding = BindingInflater.inflate(inflater, layoutId, parent, false, BindingInflater.defaultComponent);
      View root = binding.mRoot;
      // bindView depends on this tag, so the root's tag must not be reused for anything else.
      root.setTag(binding);
      return root;
   }

   public static class BindingHolder extends EpoxyHolder {
      public ViewDataBinding binding;

      @Override
      public void bindView(View view) {
         this.binding = (ViewDataBinding)view.getTag();
      }
   }

   public class SortedEntry implements Comparable {
      public GoalVariable current;
      public final GoalRow source;

      public SortedEntry(GoalRow row, GoalRow otherRow) {
         this.source = row;
      }

      @Override
      public int compareTo(Object other) {
         // The argument is cast to GoalVariable, not SortedEntry, and the ids are subtracted: a
         // current id of 5 against an id of 3 gives 2, so this entry sorts after.
         GoalVariable variable = (GoalVariable)other;
         return this.current.id - variable.id;
      }

      @Override
      public String toString() {
         String text = "[ ";
         GoalVariable variable = this.current;
         if (variable != null) {
            // Reads exactly nine strengths; with a null current the loop is skipped.
            for(int i = 0; i < 9; ++i) {
               text = StringUtils.startBuilder(text).append(this.current.strengths[i]).append(" ").toString();
            }
         }

         return StringUtils.concatBuilder(text, "] ").append(this.current).toString();
      }
   }
}
