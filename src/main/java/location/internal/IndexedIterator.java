/*
 * Bidirectional list iterator driven by a cursor that runs from 0 to a fixed size. Subclasses
 * supply the element for each index.
 */
package location.internal;

import java.util.NoSuchElementException;

abstract class IndexedIterator<E> extends UnmodifiableListIterator<E> {
  private final int size;
  private int index;
  
  protected IndexedIterator(int size, int position) {
    // position must lie in 0 to size inclusive, so the cursor may start past the last element.
    IndexChecks.checkPositionIndex(position, size, "index");
    this.size = size;
    this.index = position;
  }
  
  /** Returns the element with the specified index. This method is called by {@link #next()} and {@link #previous()}. */
  protected abstract E get(int index);

  @Override
  public final boolean hasNext() {
    return index < size;
  }

  @Override
  public final E next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Returns the element at the cursor, then advances. previous decrements first, so next
    // followed by previous returns the same element: from cursor 2, next gives element 2 and
    // leaves the cursor at 3, and previous then gives element 2 again.
    return get(index++);
  }

  @Override
  public final int nextIndex() {
    return index;
  }

  @Override
  public final boolean hasPrevious() {
    return index > 0;
  }

  @Override
  public final E previous() {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    return get(--index);
  }

  @Override
  public final int previousIndex() {
    return index - 1;
  }
}
