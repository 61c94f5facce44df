/*
 * Converts LocalTime to java.sql.Time and back for a JPA attribute; null passes through as null,
 * and Time.valueOf keeps hours, minutes and seconds but drops nanoseconds.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import java.sql.Time;
import java.time.LocalTime;

import javax.persistence.AttributeConverter;

public class TimeLocalTimeConverter implements AttributeConverter<LocalTime, Time>
{
  @Override
  public Time convertToDatabaseColumn(LocalTime time)
  {
    if (time == null)
      return null;

    return Time.valueOf(time);
  }

  @Override
  public LocalTime convertToEntityAttribute(Time time)
  {
    if (time == null)
      return null;

    return time.toLocalTime();
  }
}
