/*
 * Value holder for a page id, equal and hashed by that id alone; a null id is allowed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PageEntry {

	public final String pageId;

	public PageEntry(String pageId) {
		this.pageId = pageId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PageEntry)) return false;
		PageEntry pageEntry = (PageEntry) o;
		// Two null ids count as equal, which matches hashCode returning 0 for null.
		return Intrinsics.areEqual(this.pageId, pageEntry.pageId);
	}

	@Override
	public int hashCode() {
		return this.pageId != null ? this.pageId.hashCode() : 0;
	}

	@Override
	public String toString() {
		return StringUtils.appendTwoStrings(StringUtils.newStringBuilder("PageEntry(pageId="), this.pageId, ")");
	}
}
