/*
 * One dated occurrence of an event: a calendar day, an optional kind of timing, optional start and
 * end instants, free text, and the place where it happens. It has no id or source of its own. The
 * location is written through RelativeUriSerializer and read through UriDeserializer.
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

import javax.xml.bind.annotation.XmlType;

@JsonPropertyOrder({ "date", "type", "start", "end", "after", "text", "location" })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface EventDateData<Place extends PlaceData>
{
  public LocalDate getDate();
  public void setDate(LocalDate date);

  // Type here is the nested enum declared below, not a type parameter; it is written as "@type"
  // and left out when null.
  @JsonProperty("@type")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public Type getType();
  public void setType(Type type);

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

  // With no inclusion rule, a null location is still written by default.
  @JsonSerialize(using=RelativeUriSerializer.class)
  @JsonDeserialize(using=UriDeserializer.class)
  public Place getLocation();
  public void setLocation(Place location);

  // Gives this enum the JAXB type name dateType; Jackson still writes the constant names.
  @XmlType(name = "dateType")
  public enum Type
  {
    AROUND,
    FROM,
    UNTIL,
    NO_TIME_SPECIFIED,
    ON_APPOINTMENT,
    DURING_THE_OPENING_HOURS,
    ALL_DAY,
    BY_DAY,
    BY_NIGHT,
    IN_THE_MORNING,
    MORNINGS,
    AT_NOON,
    AFTERNOON,
    IN_THE_EVENING
  }
}
