/*
 * Identifies stored entries by a Uri. matches accepts a Uri or a NodeData's Uri and tests it with
 * resembles, while ordering, hashing and equality use the Uri itself.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;

public class UriIdentifier extends AbstractIdentifier
{
	public final Uri uri;


	public UriIdentifier(Uri uri)
	{
		super(Identifier.Type.URI);
		// Rejecting null here lets matches, compareTo, hashCode and equals use uri without checks.
		if (uri == null)
			throw new IllegalArgumentException("Uri must not be null!");
		this.uri = uri;
	}


	// Implementation of Identifier

	@Override
	public boolean matches(Object o)
	{
		Uri uri;
		if (o instanceof Uri)
			uri = (Uri)o;
		else if (o instanceof NodeData)
			uri = ((NodeData)o).getUri();
		else
			return false;
		return this.uri.resembles(uri);
	}


	// Implementation of Comparable

	@Override
	public int compareTo(Identifier i)
	{
		if (this == i)
			return 0;

		// Identifiers are ordered by type first. Only equal types reach the cast below, which
		// expects a URI-typed identifier to be a UriIdentifier.
		int result = getType().ordinal() - i.getType().ordinal();
		if (result != 0)
			return result;

		UriIdentifier other = (UriIdentifier)i;
		return this.uri.compareTo(other.uri);
	}


	// Overrides/Implements methods of the base-class

	@Override
	public int hashCode()
	{
		// The type's hash is scaled by 7 before the Uri hash is added.
		int hash = getType().hashCode() * 7;
		hash += this.uri.hashCode();
		return hash;
	}

	@Override
	public boolean equals(Identifier ri)
	{
		if (!(ri instanceof UriIdentifier))
			return false;
		return this.uri.equals(((UriIdentifier)ri).uri);
	}

	@Override
	public StringBuilder toString(StringBuilder builder)
	{
		return this.uri.toString(builder);
	}
}
