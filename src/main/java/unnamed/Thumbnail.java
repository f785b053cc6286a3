/*
 * Immutable value holding a visual state, an alive flag, an index and a stored id, with equals,
 * hashCode and toString defined over all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Thumbnail {
	public final FreeMusicFooterItem.ItemState visualState;
	public final boolean alive;
	public final int indexInContainer;
	public final long storedIdInContainer;

	public Thumbnail(FreeMusicFooterItem.ItemState visualState, boolean alive, int indexInContainer, long storedIdInContainer) {
		// visualState must not be null; a null throws here.
		Intrinsics.checkNotNullParameter(visualState, "visualState");
		this.visualState = visualState;
		this.alive = alive;
		this.indexInContainer = indexInContainer;
		this.storedIdInContainer = storedIdInContainer;
	}

	@Override
	public boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof Thumbnail) {
				Thumbnail other = (Thumbnail) obj;
				// Any field that differs makes the result false; the same instance is equal at
				// once.
				if (Intrinsics.areEqual(this.visualState, other.visualState)) {
					if (this.alive == other.alive) {
						if (this.indexInContainer == other.indexInContainer) {
							if (this.storedIdInContainer == other.storedIdInContainer) {
								return true;
							}
						}
					}
					return false;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		// Each field is folded in with factor 31. Example: state hash h, alive true, index 2, id 5
		// gives ((h*31+1)*31+2)*31+Long.hashCode(5).
		int hash = (this.visualState != null ? ((Object) this.visualState).hashCode() : 0) * 31;
		return ((((hash + (this.alive ? 1 : 0)) * 31) + this.indexInContainer) * 31) + Long.hashCode(this.storedIdInContainer);
	}

	@Override
	public String toString() {
		// The printed labels are FavoriteSafeData and isAlive, which differ from the class and
		// field names here.
		StringBuilder stringBuilder = StringUtils.newStringBuilder("FavoriteSafeData(visualState=").append(this.visualState).append(", isAlive=").append(this.alive).append(", indexInContainer=").append(this.indexInContainer).append(", storedIdInContainer=");
		stringBuilder.append(this.storedIdInContainer);
		stringBuilder.append(")");
		return stringBuilder.toString();
	}
}
