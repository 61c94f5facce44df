/*
 * Contract for a typed link with an icon: a URI value and optional extra text. Jackson writes them
 * in the order type, value, extra, and ignores unknown properties when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.net.URI;

@JsonPropertyOrder({"type", "value", "extra"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface LinkInfo<Type extends TypeInfo, Media extends MediaData>
extends
		WithType<Type>,
		WithIcon<Media>,
		Comparable<LinkInfo>,
		Serializable
{
	final static long serialVersionUID = 1l;

	public URI getValue();
	public void setValue(URI value);

	// Extra is left out of the output when it is null.
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getExtra();
	public void setExtra(String extra);
}
