package core.util;

/**
 * Object transformation.
 *
 */
@FunctionalInterface
public interface Transformer<T> {

    /**
     * Transform the input object and return the transformed result.
     *
     * @param input the object to be transformed.
     * @return a transformed object.
     */
    T apply(T input);

}
