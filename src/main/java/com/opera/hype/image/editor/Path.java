/*
 * A colored path with object type PATH, built from a list of points and one color int.
 */
package com.opera.hype.image.editor;

import android.graphics.PointF;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Path extends ColoredPath {
	public Path(List<? extends PointF> points, int color) {
		super(points, color, ImageObject.ObjectType.PATH);
		Intrinsics.checkNotNullParameter(points, "points");
	}
}
