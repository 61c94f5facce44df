/*
 * Defines the bean shape of one event date: a calendar day, a kind of time, optional start and end
 * instants, two free texts and a place of generic type. Jackson writes the properties in the order
 * given below, skips unknown properties when reading, and leaves out the optional ones when they
 * are null.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.RelativeUriSerializer;
import de.renlavex.yourshouter.api.jackson.UriDeserializer;

import java.time.LocalDate;
import java.time.ZonedDateTime;

@JsonPropertyOrder({ "date", "timeType", "start", "end", "after", "text", "location" })
@JsonIgnoreProperties(ignoreUnknown=true)
public interface EventDateData<Place extends PlaceData>
{
  public LocalDate getDate();
  public void setDate(LocalDate date);

  // The time kind is written and read under the JSON name "@type", and it is left out when null.
  @JsonProperty("@type")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public TimeType getTimeType();
  public void setTimeType(TimeType type);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  public ZonedDateTime getStart();
  public void setStart(ZonedDateTime start);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  public ZonedDateTime getEnd();
  public void setEnd(ZonedDateTime end);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  public String getAfter();
  public void setAfter(String after);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  public String getText();
  public void setText(String text);

  // Location goes through the two custom classes named here, and with no inclusion rule it is
  // written even when null under default mapper settings.
  @JsonSerialize(using=RelativeUriSerializer.class)
  @JsonDeserialize(using=UriDeserializer.class)
  public Place getLocation();
  public void setLocation(Place place);
}
