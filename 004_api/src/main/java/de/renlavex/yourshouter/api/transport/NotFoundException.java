/*
 * Checked exception that keeps the unresolved URI and uses it in its message.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.Uri;

public class NotFoundException extends Exception
{
	public final Uri uri;

	public NotFoundException(Uri uri)
	{
		super(new StringBuilder("Not found: ").append(uri).toString());
		this.uri = uri;
	}
}
