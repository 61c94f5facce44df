/*
 * Describes an email entry with a type, an icon, an address value and optional extra text. Entries
 * can be compared with each other and can be serialized.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * JSON order is type, value, extra. Unknown properties are ignored when reading.
 */
@JsonPropertyOrder({"type", "value", "extra"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface EmailInfo<Type extends TypeInfo, Media extends MediaData>
    extends WithType<Type>, WithIcon<Media>, Comparable<EmailInfo>, Serializable
{
  public static final long serialVersionUID = 1L;

  public String getValue();
  public void setValue(String email);

  // Extra is left out of the JSON when it is null, while value carries no such rule here.
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public String getExtra();
  public void setExtra(String extra);
}
