/*
 * ImmutableList over the first length slots of a backing array, which it stores without copying.
 * It is never a partial view, and its offsets span 0 to length.
 */
package location.internal;

final class RegularImmutableList<E> extends ImmutableList<E> {
	final transient Object[] array;
	private final transient int length;
	/**
	 * Shared empty instance, returned by ImmutableList.of and used for every zero-length result.
	 */
	static final ImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);

	RegularImmutableList(Object[] array, int length) {
		this.array = array;
		this.length = length;
	}

	@Override
	final boolean isPartialView() {
		return false;
	}

	@Override
	public final int size() {
		return this.length;
	}

	@Override
	final int getOffset() {
		return 0;
	}

	@Override
	final int getEndOffset() {
		return this.length;
	}

	@Override
	final Object[] internalArray() {
		return this.array;
	}

	@Override
	final int copyIntoArray(Object[] objArr, int position) {
		// Copies only the first length entries, starting at position, so objArr must have room for
		// them.
		System.arraycopy(this.array, 0, objArr, position, this.length);
		return position + this.length;
	}

	@Override
	public final E get(int index) {
		// The index is checked against length rather than array.length, so array slots past length
		// are never exposed.
		IndexChecks.checkElementIndex(index, this.length, "index");
		return (E) this.array[index];
	}
}
