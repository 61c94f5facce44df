/*
 * Writes a ZonedDateTime with toString, for example 2020-01-02T10:00+01:00[Europe/Berlin], and
 * reads it back with ZonedDateTime.parse, which accepts that form; null passes through both ways.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import java.time.ZonedDateTime;

import javax.persistence.AttributeConverter;

/**
 * Stored as ISO text, so the zone comes back as it was written.
 */
public class StringZonedDateTimeConverter implements AttributeConverter<ZonedDateTime, String>
{
  @Override
  public String convertToDatabaseColumn(ZonedDateTime time)
  {
    if (time == null)
      return null;

    return time.toString();
  }

  @Override
  public ZonedDateTime convertToEntityAttribute(String time)
  {
    if (time == null)
      return null;

    return ZonedDateTime.parse(time);
  }
}
