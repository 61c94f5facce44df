/*
 * Mixin for a URI. In JSON it appears under the name "@uri", and it is omitted when null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.net.URI;

public interface WithUri
{
	@JsonProperty("@uri")
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public URI getUri();
	public void setUri(URI uri);
}
