/*
 * Contract for a named object that also carries a URI.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;

public interface Linkable extends Namable
{
	public URI getUri();
	public void setUri(URI uri);
}
