/*
 * Contract for a typed, icon-bearing string value with an optional extra text. Entries compare
 * with any other NumberInfo and are Serializable, and Jackson writes type, value and extra before
 * any other property.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * A typed value with an optional extra. Unknown JSON fields are ignored when reading.
 */
@JsonPropertyOrder({"type", "value", "extra"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface NumberInfo<Type extends TypeInfo, Media extends MediaData>
		extends WithType<Type>, WithIcon<Media>, Comparable<NumberInfo>, Serializable
{
	public final static long serialVersionUID = 0x01l;


	String getValue();
	void setValue(String value);

  // Extra is left out of JSON when it is null.
  @JsonInclude(JsonInclude.Include.NON_NULL)
	String getExtra();
	void setExtra(String value);
}
