/*
 * Holds an editable image as a source URI, a size and an ordered list of drawable objects, and
 * tells registered listeners about additions, removals and property changes. Each object in the
 * list gets a change callback that routes its Change records back through dispatchChange, so
 * listeners receive object edits without subscribing to objects one by one. Adding re-sorts the
 * list with the SortSelector keys before listeners hear of it. Listeners are not written to the
 * Parcel, so a restored model starts with none.
 */
package com.opera.hype.image.editor;

import android.graphics.PointF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ReadOnlyIterator;
import unnamed.SelectorComparator;
import kotlin.Unit;
import unnamed.UtilityHolder;

public final class ImageModel implements Parcelable, Iterable<ImageObject>, ReadOnlyIterator {
	public final Uri uri;
	public final PointF size;
	/**
	 * Plain list with no synchronisation; listeners are called in list order.
	 */
	public final List<Listener> listeners;
	public final List<ImageObject> objects;
	public static final ImageModelCreator CREATOR = new ImageModelCreator(null);

	public final void addObject(ImageObject obj) {
		Intrinsics.checkNotNullParameter(obj, "obj");
		// objects is an ArrayList, whose add always returns true, so this return is not taken and
		// an object already present is appended a second time.
		if(!this.objects.add(obj)) {
			return;
		}

		// Function reference bound to this model that forwards each Change the object reports to
		// dispatchChange.
		final class ChangeForwarder2 extends FunctionReference implements Function1 {
			public ChangeForwarder2(ImageModel model) {
				super(1, model, ImageModel.class, "notifyChange",
						"notifyChange(Lcom/opera/hype/image/editor/ImageModel$Change;)V", 0);
			}

			@Override public Object invoke(Object p1) {
				ImageModel.Change change = (ImageModel.Change) p1;
				Intrinsics.checkNotNullParameter(change, "p1");
				ImageModel.dispatchChange((ImageModel) this.receiver, change);
				return Unit.INSTANCE;
			}
		}
		// Set before sorting and notifying, so any change the object reports from here on reaches
		// listeners.
		obj.setOnChangeListener(new ChangeForwarder2(this));

		Function1[] selectors = new Function1[]{SortSelector.SORT_BY_OWNER, SortSelector.SORT_BY_TYPE};
		Intrinsics.checkNotNullParameter(selectors, "selectors");
		// Comparator over the two SortSelector keys; Collections.sort is stable, so objects with
		// equal keys keep their insertion order.
		SelectorComparator comparator = new SelectorComparator(selectors);
		Intrinsics.checkNotNullParameter(objects, "$this$sortWith");
		Intrinsics.checkNotNullParameter(comparator, "comparator");
		if(objects.size() > 1) {
			Collections.sort(objects, comparator);
		}

		// Listeners hear of the object only after it sits in the sorted list.
		Iterator<Listener> iterator = this.listeners.iterator();
		while(iterator.hasNext()) {
			iterator.next().onObjectAdded(obj);
		}
	}

	/**
	 * Static so the bound function reference can reach it with the receiver it holds. Iterates
	 * with an ArrayList's fail-fast iterator, so a listener that adds or removes listeners during
	 * the callback triggers ConcurrentModificationException.
	 */
	public static final void dispatchChange(ImageModel model, ImageModel.Change change) {
		Iterator<Listener> iterator = model.listeners.iterator();
		while(iterator.hasNext()) {
			iterator.next().onChange(change);
		}
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Write order must match the Parcel constructor: uri, size, then the objects list.
	 */
	@Override public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeParcelable(this.uri, flags);
		parcel.writeParcelable(this.size, flags);
		parcel.writeTypedList(this.objects);
	}

	public final void removeObject(ImageObject obj) {
		Intrinsics.checkNotNullParameter(obj, "obj");
		// List.remove uses equals and drops only the first match; an absent object returns here
		// with no listener call.
		if(!this.objects.remove(obj)) {
			return;
		}
		// Detaches the forwarder so later changes to the removed object no longer reach this
		// model's listeners.
		obj.setOnChangeListener(null);
		Iterator<Listener> iterator = this.listeners.iterator();
		while(iterator.hasNext()) {
			iterator.next().onObjectRemoved(obj);
		}
	}

	@Override public Iterator<ImageObject> iterator() {
		return this.objects.iterator();
	}

	public ImageModel(Uri uri, PointF size) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		Intrinsics.checkNotNullParameter(size, "size");
		this.uri = uri;
		this.size = size;
		this.listeners = new ArrayList<>();
		this.objects = new ArrayList<>();
	}

	public ImageModel(Parcel parcel) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		Uri uri = (Uri) parcel.readParcelable(ImageModel.class.getClassLoader());
		// A missing URI becomes Uri.EMPTY and a missing size a zero PointF, so neither field ends
		// up null.
		if(uri == null) {
			uri = Uri.EMPTY;
		}
		Intrinsics.checkNotNullExpressionValue(uri, "parcel.readParcelable<Ur\u2026classLoader) ?: Uri.EMPTY");
		PointF size = (PointF) parcel.readParcelable(ImageModel.class.getClassLoader());
		if(size == null) {
			size = new PointF();
		}
		Intrinsics.checkNotNullExpressionValue(size, "parcel.readParcelable<Po\u2026.classLoader) ?: PointF()");
		this.uri = uri;
		this.size = size;
		this.listeners = new ArrayList<>();
		this.objects = new ArrayList<>();

		// After reading, each object is wired to forward changes as addObject does, but no sort
		// runs and no listeners exist yet to notify.
		parcel.readTypedList(this.objects, ImageObject.CREATOR);
		Iterator<ImageObject> iterator = this.objects.iterator();
		while(iterator.hasNext()) {
			final class ChangeForwarder extends FunctionReference implements Function1 {
				public ChangeForwarder(ImageModel model) {
					super(1, model, ImageModel.class, "notifyChange",
							"notifyChange(Lcom/opera/hype/image/editor/ImageModel$Change;)V", 0);
				}

				@Override public Object invoke(Object p1) {
					ImageModel.Change change = (ImageModel.Change) p1;
					Intrinsics.checkNotNullParameter(change, "p1");
					ImageModel.dispatchChange((ImageModel) this.receiver, change);
					return Unit.INSTANCE;
				}
			}
			iterator.next().setOnChangeListener(new ChangeForwarder(this));
		}
	}

	/**
	 * Records one property edit of one object as old and new values; reverse yields a Change going
	 * from the new value back to the old, for use as a History.Reversable.
	 */
	public static final class Change implements History.Reversable {
		public final ImageObject obj;
		public final int property;
		public final Object oldValue;
		public final Object newValue;
		public static final ImageModel.Change.ChangeCreator CREATOR = new ImageModel.Change.ChangeCreator((UtilityHolder)null);

		@Override public boolean equals(Object other) {
			if(this != other) {
				if(other instanceof ImageModel.Change) {
					ImageModel.Change change = (ImageModel.Change) other;
					if(Intrinsics.areEqual(this.obj, change.obj) && this.property == change.property && Intrinsics.areEqual(this.oldValue, change.oldValue) && Intrinsics.areEqual(this.newValue, change.newValue)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}

		@Override public int hashCode() {
			// Standard 31-multiplier hash over obj, property, oldValue and newValue, with null
			// values contributing 0.
			int result = ((obj != null ? obj.hashCode() : 0) * 31 + this.property) * 31;
			result = (result + (oldValue != null ? oldValue.hashCode() : 0)) * 31;
			return result + (newValue != null ? newValue.hashCode() : 0);
		}

		@Override public int describeContents() {
			return 0;
		}

		@Override public String toString() {
			return "Change(obj=" + this.obj + ", property=" + this.property + ", old=" + this.oldValue + ", new=" + this.newValue + ")";
		}

		@Override public void writeToParcel(Parcel parcel, int flags) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			parcel.writeParcelable(this.obj, flags);
			parcel.writeInt(this.property);
			// writeValue handles only the types Parcel supports, so oldValue and newValue must be
			// such types for the Change to be parceled.
			parcel.writeValue(this.oldValue);
			parcel.writeValue(this.newValue);
		}

		@Override public History.Reversable reverse() {
			Intrinsics.checkNotNullParameter(this.obj, "obj");
			return new ImageModel.Change(this.obj, this.property, this.newValue, this.oldValue);
		}

		public Change(ImageObject obj, int property, Object oldValue, Object newValue) {
			Intrinsics.checkNotNullParameter(obj, "obj");
			this.obj = obj;
			this.property = property;
			this.oldValue = oldValue;
			this.newValue = newValue;
		}

		public static final class ChangeCreator implements Parcelable.Creator {
			public ChangeCreator(UtilityHolder marker) { }

			@Override public Object[] newArray(int size) {
				return new ImageModel.Change[size];
			}

			@Override public Object createFromParcel(Parcel parcel) {
				Intrinsics.checkNotNullParameter(parcel, "parcel");
				Intrinsics.checkNotNullParameter(parcel, "parcel");
				Parcelable parcelable = parcel.readParcelable(ImageModel.Change.class.getClassLoader());
				// A null object in the parcel throws here, matching the constructor's non-null
				// rule.
				Intrinsics.checkNotNull(parcelable);
				ImageObject obj = (ImageObject) parcelable;
				int property = parcel.readInt();
				Object oldValue = parcel.readValue(ImageModel.Change.class.getClassLoader());
				Object newValue = parcel.readValue(ImageModel.Change.class.getClassLoader());
				return new ImageModel.Change(obj, property, oldValue, newValue);
			}
		}
	}

	public interface Listener {
		void onChange(ImageModel.Change change);

		void onObjectAdded(ImageObject obj);

		void onObjectRemoved(ImageObject obj);
	}

	public static final class ImageModelCreator implements Parcelable.Creator {
		public ImageModelCreator(UtilityHolder marker) { }

		@Override public Object createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			return new ImageModel(parcel);
		}

		@Override public Object[] newArray(int size) {
			return new ImageModel[size];
		}
	}
}
