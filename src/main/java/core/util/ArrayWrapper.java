/*
 * Gives an Object array equality and hashing by deep content, so arrays can act as map keys or set
 * members, and also iterates and prints the elements. The array reference is stored as given, so
 * changing its elements later changes equality and hash.
 */
package core.util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;

import common.AbstractEquatable;
import iter.ArrayIterator;

/**
 * Wraps an array to provide {@link #equals(Object)} and {@link #hashCode()} methods to arrays.
 */
public class ArrayWrapper extends AbstractEquatable<ArrayWrapper> implements Iterable<Object>, Serializable{

    private static final long serialVersionUID = -7689304393482182157L;

    public final Object[] elements;

    /** cached hash code, only used when hashCacheEnabled is set */
    public int cachedHash;
    public boolean hashCacheEnabled;

    public ArrayWrapper(final Object... elements) {
        this.elements = elements;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        final Class<?> clazz = obj.getClass();
        // Requires an exact class match, so a subclass instance never equals an ArrayWrapper even
        // with the same elements.
        if (ArrayWrapper.class != clazz) {
            return false;
        }
        final ArrayWrapper other = (ArrayWrapper) obj;
        return Arrays.deepEquals(this.elements, other.elements);
    }

    @Override
    public int hashCode() {
        // A stored value of 0 counts as not cached and is recomputed on each call; once a hash is
        // cached, later changes to the array are not reflected.
        if (this.hashCacheEnabled && this.cachedHash != 0) {
            return this.cachedHash;
        }
        final int hash = 31 + Arrays.deepHashCode(this.elements);
        if (this.hashCacheEnabled) {
            this.cachedHash = hash;
        }
        return hash;
    }

    @Override
    public Iterator<Object> iterator() {
        return new ArrayIterator<Object>(this.elements);
    }

    @Override
    public String toString() {
        return Arrays.toString(this.elements);
    }
}
