/*
 * Adds setters for the values of DataEntry, plus creation and modification stamps, so the
 * read-only entry becomes an editable named node.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.renlavex.yourshouter.api.storage.Uri;

import java.time.ZonedDateTime;
import java.util.Locale;

public interface NodeData<Source extends SourceData>
    extends DataEntry<Source>, WithName
{
  public void setSource(Source source);
  public void setId(String id);
  public void setLocale(Locale locale);
  public void setVersion(Integer version);
  /**
   * Ignored by Jackson, so this storage Uri is never bound from JSON.
   */
  @JsonIgnore
  public void setUri(Uri uri);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("@created")
  public ZonedDateTime getCreated();
  public void setCreated(ZonedDateTime created);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("@modified")
  public ZonedDateTime getModified();
  public void setModified(ZonedDateTime modified);
}
