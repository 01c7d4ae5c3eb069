/*
 * Read-only, random-access List base whose elements are reached only through size() and get(int),
 * which subclasses supply. Search, equality, hashing, copying and iteration are all built on those
 * two calls, and the index-based mutators here throw UnsupportedOperationException. copyOf and of
 * produce RegularImmutableList instances. subList returns the list itself, the shared empty list,
 * or a SubList view over this list.
 */
package location.internal;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableList<E> extends ImmutableCollectionBase<E> implements List<E>, RandomAccess {
	
	@Override
	@Deprecated
	public final void add(int i, E obj) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	public final boolean addAll(int i, Collection<? extends E> collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean contains(@NullableDecl Object obj) {
		// Null is never reported as contained, because indexOf returns -1 for null without
		// scanning.
		return indexOf(obj) >= 0;
	}

	@Override
	int copyIntoArray(Object[] objArr, int position) {
		// Writes the elements into objArr starting at position and returns the index just past the
		// last one; for example, 3 elements at position 2 fill slots 2 to 4 and return 5.
		int size = size();
		for (int i = 0; i < size; i++) {
			objArr[position + i] = get(i);
		}
		return position + size;
	}

	/**
	 * Matches any List with the same size and pairwise-equal elements, compared with
	 * ObjectEquality.equal so nulls in the other list are tolerated. RandomAccess lists are
	 * compared by index, and others by walking both iterators.
	 */
	@Override
	public final boolean equals(@NullableDecl Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof List) {
			List list = (List) obj;
			int size = size();
			if (size == list.size()) {
				if (list instanceof RandomAccess) {
					for (int i = 0; i < size; i++) {
						if (!ObjectEquality.equal(get(i), list.get(i))) {
							return false;
						}
					}
					return true;
				}
				Iterator it = iterator();
				Iterator it2 = list.iterator();
				// The loop ends in false when the other iterator runs out first or a pair differs.
				// Running out of this list's elements returns true only if the other iterator is
				// exhausted too.
				do {
					if (!it.hasNext()) {
						return !it2.hasNext();
					}
				} while (it2.hasNext() && ObjectEquality.equal(it.next(), it2.next()));
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int size = size();
		// Uses the List.hashCode formula, starting at 1 and folding in h * 31 + element hash;
		// elements hashing to 2 and 5 give (31 + 2) * 31 + 5 = 1028. hashCode is called on each
		// element directly, so this relies on the elements being non-null.
		int i = 1;
		for (int i2 = 0; i2 < size; i2++) {
			i = (i * 31) + get(i2).hashCode();
		}
		return i;
	}

	@Override
	public final int indexOf(@NullableDecl Object obj) {
		// A null argument returns -1 at once; otherwise the result is the first index where
		// obj.equals(element) holds.
		if (obj == null) {
			return -1;
		}
		int size = size();
		for (int i = 0; i < size; i++) {
			if (obj.equals(get(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final Iterator<E> iterator() {
		return listIterator(0);
	}

	@Override
	public final int lastIndexOf(@NullableDecl Object obj) {
		if (obj == null) {
			return -1;
		}
		// Scans from the last index down, so the highest matching index is returned.
		for (int i = size() - 1; i >= 0; i--) {
			if (obj.equals(get(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final ListIterator listIterator() {
		return listIterator(0);
	}

	@Override
	public final UnmodifiableListIterator<E> listIterator(int index) {
		// index may equal size, which places the cursor after the last element. All empty lists
		// share one iterator: with size 0 its cursor can never move, so sharing it carries no
		// state between callers.
		IndexChecks.checkPositionIndex(index, size(), "index");
		if (isEmpty()) {
			return (UnmodifiableListIterator<E>) EMPTY_ITERATOR;
		}
		return new ImmutableListIterator<>(this, index);
	}

	@Override
	@Deprecated
	public final E remove(int i) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	public final E set(int i, E obj) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ImmutableList<E> subList(int fromIndex, int toIndex) {
		// Bounds are checked against this list. A full-length range returns this, and an empty
		// range returns the shared empty list. For example, subList(1, 4) on a 6-element list
		// gives a SubList with offset 1 and length 3.
		IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
		int length = toIndex - fromIndex;
		if (length == size()) {
			return this;
		}
		if (length == 0) {
			return of();
		}
		return new SubList(this, fromIndex, length);
	}

	@Override
	public final UnmodifiableIterator<E> unmodifiableIterator() {
		return listIterator(0);
	}

	@Override
	public final ImmutableList<E> asImmutableList() {
		return this;
	}

	/**
	 * Built over the shared empty list at position 0, and returned by listIterator for every empty
	 * list.
	 */
	private static final UnmodifiableListIterator<Object> EMPTY_ITERATOR = new ImmutableListIterator<>(RegularImmutableList.EMPTY, 0);

	/**
	 * Returns an immutable list containing the given elements, in order.
	 *
	 * @throws NullPointerException if any of {@code elements} is null
	 */
	public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
		// Immutable inputs are reused as they are unless they are partial views such as SubList.
		// Those are copied through toArray into a new RegularImmutableList that holds only their
		// own elements.
		if (elements instanceof ImmutableCollectionBase) {
			ImmutableList<E> list = ((ImmutableCollectionBase<E>) elements).asImmutableList();
			return (list.isPartialView()) ? copyReallocatedArray(list.toArray(), list.size()) : list;
		}
		// Other collections are snapshotted with toArray and scanned for nulls. The first null
		// found is reported by its index, for example "at index 2", and the checked array is then
		// wrapped without a further copy.
		Object[] array = elements.toArray();
		int length = array.length;
		for (int i = 0; i < length; i++) {
			if (array[i] == null) {
				throw new NullPointerException(new StringBuilder(20).append("at index ").append(i).toString());
			}
		}
		return copyReallocatedArray(array, length);
	}

	ImmutableList() {
	}

	/**
	 * Returns an empty immutable list.
	 */
	// Casting to any type is safe because the list will never hold any elements.
	@SuppressWarnings("unchecked")
	public static <E> ImmutableList<E> of() {
		return (ImmutableList<E>) RegularImmutableList.EMPTY;
	}

	/**
	 * Wraps the first {@code length} entries of {@code elements} without copying them; a length of
	 * zero gives the shared empty list.
	 */
	static <E> ImmutableList<E> copyReallocatedArray(Object[] elements, int length) {
		return (length == 0) ? of() : new RegularImmutableList<E>(elements, length);
	}
}
