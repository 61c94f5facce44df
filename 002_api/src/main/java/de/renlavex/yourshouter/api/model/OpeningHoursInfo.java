package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.time.DayOfWeek;
import java.time.LocalTime;

import javax.xml.bind.annotation.XmlType;

@JsonPropertyOrder({ "day", "type", "open", "close" })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface OpeningHoursInfo
    extends Comparable<OpeningHoursInfo>, Serializable
{
  @JsonProperty("@day")
  public DayOfWeek getDay();
  public void setDay(DayOfWeek day);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("@type")
  public Type getType();
  public void setType(Type type);

  // Open and close have no inclusion rule, so null times are written explicitly.
  public LocalTime getOpen();
  public void setOpen(LocalTime open);

  public LocalTime getClose();
  public void setClose(LocalTime close);

  // The name "hoursType" keeps this enum apart in XML from EventDateData.Type. It has no FROM or
  // UNTIL, so values do not map one-to-one.
  @XmlType(name = "hoursType")
  public enum Type
  {
    AROUND,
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
