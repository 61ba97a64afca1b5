package common;

/** Base of value types that define equals and hashCode themselves. */
public abstract class AbstractEquatable<T> {
    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();
}
