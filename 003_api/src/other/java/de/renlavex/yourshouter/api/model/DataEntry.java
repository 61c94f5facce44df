/*
 * Gives each named, serializable entry a string id, written to JSON under the key @id, and leaves
 * out any null or empty property.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public interface DataEntry extends WithName, Serializable
{
  public static final long serialVersionUID = 1L;

  @JsonProperty("@id")
  public String getId();
  public void setId(String id);
}
