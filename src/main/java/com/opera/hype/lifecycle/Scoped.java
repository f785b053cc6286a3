package com.opera.hype.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import unnamed.Lifecycle2;
import androidx.lifecycle.LifecycleObserver;
import unnamed.LifecycleRegistry;
import kotlin.properties.ReadWriteProperty;
import unnamed.RouteAction;

/*
 * Use this delegate for lifecycle-aware non-null values to use them
 * only when correspondent lifecycle is in valid state
 */
public final class Scoped<V> implements ReadWriteProperty<Object, V>, LifecycleObserver {
   /**
    * Null until the first non-null set and again after the lifecycle is destroyed.
    */
   public V value;

   public final Function0<Lifecycle2> lifecycleOwner;

   public Scoped(Function0<? extends Lifecycle2> lifecycleOwner) {
      Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleAware");
      this.lifecycleOwner = (Function0<Lifecycle2>) lifecycleOwner;
   }

   @Override
   public V getValue(Object receiver$0, KProperty<?> property) {
      Intrinsics.checkNotNullParameter(property, "property");
      this.checkActive();
      V v = this.value;
      Intrinsics.checkNotNull(v);
      return v;
   }

   @Override
   public void setValue(Object receiver$0, KProperty<?> property, V value) {
      Intrinsics.checkNotNullParameter(property, "property");
      this.checkActive();
      this.updateValue(value);
   }

   /**
    * Any state other than DESTROYED counts as active, including states before the lifecycle has
    * started.
    */
   public final void checkActive() {
      Lifecycle2 lifecycle = (Lifecycle2)this.lifecycleOwner.invoke();
      boolean isActive = ((LifecycleRegistry)lifecycle).state != Lifecycle2.State.DESTROYED;
      if (isActive) {
         return;
      }

      StringBuilder sb = new StringBuilder();
      sb.append("Lifecycle " + lifecycle + " is not active");
      throw new IllegalStateException(sb.toString());
   }

   /**
    * Observer registration follows the null/non-null transitions. Setting null when already null
    * does nothing. The first non-null value registers this object on the lifecycle, and later
    * values do not register it again. Clearing a held value removes the registration.
    */
   public final void updateValue(V value) {
      Lifecycle2 lifecycle = (Lifecycle2)this.lifecycleOwner.invoke();
      if (value == null) {
         if (this.value == null) {
            return;
         }

         this.value = value;
         ((LifecycleRegistry)lifecycle).observers.remove(this);
      } else {
         // A non-null value is never stored on a destroyed lifecycle.
         this.checkActive();
         if (this.value == null) {
            lifecycle.observe(this);
         }

         this.value = value;
      }
   }

   /**
    * On destroy, the value is cleared and this observer is unregistered through updateValue.
    */
   @RouteAction(Lifecycle2.Event.ON_DESTROY)
   public final void onDestroyed() {
      this.updateValue(null);
   }
}
