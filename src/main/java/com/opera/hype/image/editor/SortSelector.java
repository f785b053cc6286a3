/*
 * Two shared selector instances are combined into the comparator that ImageModel.addObject uses to
 * keep its object list ordered; each instance picks its key by the index it was built with.
 */
package com.opera.hype.image.editor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Key extractor for sorting image objects: index 0 yields the type's code (its layer), index 1 the object type.
 */
public final class SortSelector extends Lambda implements Function1 {
	public static final SortSelector SORT_BY_OWNER = new SortSelector(0);
	public static final SortSelector SORT_BY_TYPE = new SortSelector(1);
	public final int index;

	@Override
	public final Object invoke(Object o) {
		switch(this.index) {
		case 0: {
			ImageObject object = (ImageObject) o;
			Intrinsics.checkNotNullParameter(object, "it");
			return object.getType().getCode();
		}
		case 1: {
			ImageObject object = (ImageObject) o;
			Intrinsics.checkNotNullParameter(object, "it");
			return object.getType();
		}
		default:
			// Only 0 and 1 are valid indexes; any other value throws when invoked, not when
			// constructed.
			throw null;
		}
	}

	public SortSelector(int index) {
		super(1);
		this.index = index;
	}
}
