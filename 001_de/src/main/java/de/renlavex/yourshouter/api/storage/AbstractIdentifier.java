/*
 * Base class for identifiers that holds a fixed Type and routes Object equality into a comparison
 * against any Identifier. Subclasses must supply that comparison and hashCode.
 */
package de.renlavex.yourshouter.api.storage;

public abstract class AbstractIdentifier implements Identifier
{
	private final Type type;


	AbstractIdentifier(Type type)
	{
		this.type = type;
	}


	@Override
	public Type getType()
	{
		return type;
	}


	@Override
	public abstract int hashCode();
	public abstract boolean equals(Identifier other);


	@Override
	public final boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Identifier))
			return false;
		// Any Identifier can reach the subclass comparison, not only subclasses of this class.
		return equals((Identifier)obj);
	}


	@Override
	public final String toString() { return toString(new StringBuilder()).toString(); }
}
