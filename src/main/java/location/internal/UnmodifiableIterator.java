package location.internal;

import java.util.Iterator;

/**
 * An iterator that does not support {@link #remove}.
 *
 * <p>This class's implementation of {@code remove} unconditionally throws {@link
 * UnsupportedOperationException}.
 */
public abstract class UnmodifiableIterator<E> implements Iterator<E> {

  /** Constructor for use by subclasses. */
  protected UnmodifiableIterator() {}

  /**
   * These methods are final, so no subclass can bring back removal.
   */
  @Deprecated
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
