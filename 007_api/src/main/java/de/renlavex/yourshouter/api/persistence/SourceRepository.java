/*
 * Storage contract for sources keyed by URI, where flush defaults to doing nothing.
 */
package de.renlavex.yourshouter.api.persistence;

import java.net.URI;

public interface SourceRepository
{
	default public void flush() {};
	public Source get(URI key);
	public Source store(Source source);
	public void remove(Source source);
}
