/*
 * One opening-hours entry: a weekday, an optional kind, and opening and closing times, written to
 * JSON in day, type, open, close order.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.time.DayOfWeek;
import java.time.LocalTime;

@JsonPropertyOrder({ "day", "type", "open", "close" })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface OpeningHoursInfo<Type extends TypeInfo>
    extends WithType<Type>, Comparable<OpeningHoursInfo>, Serializable
{
  // Written and read under the name "@day", not "day".
  @JsonProperty("@day")
  public DayOfWeek getDay();
  public void setDay(DayOfWeek day);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("@type")
  public Type getType();
  public void setType(Type type);

  // Open and close carry no inclusion rule, so by default a null time is still written as a JSON
  // null.
  public LocalTime getOpen();
  public void setOpen(LocalTime open);

  public LocalTime getClose();
  public void setClose(LocalTime close);
}
