/*
 * Names a data source by a URI plus the name inherited from WithName, and marks it serializable.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonPropertyOrder({"uri","name"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface SourceData
extends WithName, Serializable
{
  public static final long serialVersionUID = 1;

  // The JSON key for this property is "@uri", not the bean name "uri".
  @JsonProperty("@uri")
  public String getUri();
	public void setUri(String uri);
}
