/*
 * View over a range of a parent ImmutableList, held as the parent plus an offset and a length.
 * Reads are translated into parent indexes instead of copying elements.
 */
package location.internal;

final class SubList extends ImmutableList {
	final transient int length;
	final ImmutableList parentList;
	final transient int offset;
	
	SubList(ImmutableList parentList, int offset, int length) {
		this.parentList = parentList;
		this.offset = offset;
		this.length = length;
	}
	
	@Override
	final boolean isPartialView() {
		return true;
	}
	
	@Override
	public final int size() {
		return this.length;
	}
	
	@Override
	final int getOffset() {
		// Offsets add to the parent's own offset, so together they index into the backing array
		// returned by internalArray.
		return this.parentList.getOffset() + this.offset;
	}
	
	@Override
	final int getEndOffset() {
		ImmutableList immutableList = this.parentList;
		return immutableList.getOffset() + this.offset + this.length;
	}
	
	@Override
	final Object[] internalArray() {
		return this.parentList.internalArray();
	}
	
	@Override
	public final ImmutableList subList(int fromIndex, int toIndex) {
		// Bounds are checked against this view, then shifted onto the parent; subList(1, 3) on a
		// view at offset 2 asks the parent for 3 to 5.
		IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
		ImmutableList immutableList = this.parentList;
		int i = this.offset;
		return immutableList.subList(fromIndex + i, toIndex + i);
	}
	
	@Override
	public final Object get(int index) {
		// The index is checked against this view's length before being shifted by offset into the
		// parent, so reads cannot reach parent elements outside the range.
		IndexChecks.checkElementIndex(index, this.length, "index");
		return this.parentList.get(index + this.offset);
	}
}
