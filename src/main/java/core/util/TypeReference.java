package core.util;

import java.lang.reflect.Type;

import tools.GenericUtils;

public abstract class TypeReference<T> implements Type {
	
	/**
	 * Resolved once per instance, when the object is constructed.
	 */
	public final Type runtimeType = GenericUtils.getTypeArgument(getClass());
	
	public Type getRuntimeType() {
		return this.runtimeType;
	}
	
	/**
	 * Returns the string form of the captured type
	 */
	@Override
	public String toString() {
		// Throws NullPointerException if no type could be resolved.
		return this.runtimeType.toString();
	}
}
