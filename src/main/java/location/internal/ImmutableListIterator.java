/*
 * List iterator that takes the list's size once at construction and reads each element through the
 * list's get.
 */
package location.internal;

final class ImmutableListIterator<E> extends IndexedIterator<E> {
  private final ImmutableList<E> list;

  ImmutableListIterator(ImmutableList<E> list, int index) {
    super(list.size(), index);
    this.list = list;
  }

  @Override
  protected final E get(int index) {
    return this.list.get(index);
  }
}
