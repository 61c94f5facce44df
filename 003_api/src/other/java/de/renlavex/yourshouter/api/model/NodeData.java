/*
 * Contract shared by all nodes: type, source, locale, timestamps, version and a derived URI, on
 * top of DataEntry. Bookkeeping values go to JSON under "@"-prefixed names and are skipped when
 * null, while the source is never written.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.ZonedDateTime;
import java.util.Locale;

public interface NodeData<Source extends SourceData> extends DataEntry
{
  @JsonProperty("@type")
  Type getType();

  @JsonIgnore
  Source getSource();

  void setSource(Source source);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("@locale")
  Locale getLocale();

  void setLocale(Locale locale);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("@created")
  ZonedDateTime getCreated();

  void setCreated(ZonedDateTime created);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("@modified")
  ZonedDateTime getModified();

  void setModified(ZonedDateTime modified);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("@version")
  Integer getVersion();

  void setVersion(Integer version);

  String getUri();

	/**
	 * Each constant's name is a subtype name in Node's JsonSubTypes, so any new constant needs a
	 * matching entry there.
	 */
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
    PLACE,
    VENUE,
    LOCATION,
    PICTURE,
    GROUP,
    EVENT
  }
}
