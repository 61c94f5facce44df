/*
 * Base contract for every stored entry: its source, kind, id, locale and version, with the JSON
 * name each one uses.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Locale;

public interface DataEntry<Source extends SourceData> extends Serializable
{
  static final long serialVersionUID = 1L;

  public enum Type
  {
    CATEGORY,
    COUNTRY,
    STATE,
    CITY,
    DISTRICT,
    REGION,
    ARTIST,
    BAND,
    EXHIBITION,
    PLACE,
    VENUE,
    LOCATION,
    PICTURE,
    GROUP,
    EVENTSERIES,
    GROUPSERIES,
    EVENT
  };

  /**
   * The source never appears in the JSON, in either direction.
   */
  @JsonIgnore
  public Source getSource();

  @JsonProperty("@type")
  public Type getType();

  @JsonProperty("@id")
  public String getId();

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("@locale")
  public Locale getLocale();

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("@version")
  public Integer getVersion();
}
