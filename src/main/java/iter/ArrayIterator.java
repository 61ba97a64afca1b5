/*
 * Walks an Object array from front to back, casting each element to E; a null array iterates as
 * empty.
 */
package iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIterator<E> implements Iterator<E> {
    private final Object[] array;
    private int index;

    public ArrayIterator(Object[] array) {
        this.array = array == null ? new Object[0] : array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E next() {
        if (!hasNext()) throw new NoSuchElementException();
        // The cast is unchecked, so a wrongly typed element fails only where the caller uses it.
        return (E) array[index++];
    }
}
