/*
 * Holds one mutable opening-hours entry made of a weekday, a type, an opening time and a closing
 * time, any of which may be null. JAXB writes day and type as XML attributes, in the order day,
 * type, open, close. Entries can be copied from any OpeningHoursInfo and sort by day, then by
 * opening time. Equality against any OpeningHoursInfo uses day, open and close, and type is left
 * out of both equality and hashing.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.model.OpeningHoursInfo;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(
    propOrder = {"day", "type", "open", "close"})
public class OpeningHours implements OpeningHoursInfo
{
  // Two-digit hour, a colon, then two-digit minute, so 9:05 prints as "09:05" and any seconds are
  // dropped.
  public final static DateTimeFormatter FORMATTER = new DateTimeFormatterBuilder()
      .appendValue(ChronoField.HOUR_OF_DAY, 2)
      .appendLiteral(':')
      .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
      .toFormatter();


  DayOfWeek day;
  Type type;
  LocalTime open;
  LocalTime close;


  // Leaves every field null; JAXB needs a no-argument constructor.
  public OpeningHours() {}

  public OpeningHours(DayOfWeek day, Type type, LocalTime open, LocalTime close)
  {
    this.day = day;
    this.type = type;
    this.open = open;
    this.close = close;
  }

  // Copies the four values through the given info's getters.
  public OpeningHours(OpeningHoursInfo info)
  {
    this.day = info.getDay();
    this.type = info.getType();
    this.open = info.getOpen();
    this.close = info.getClose();
  }


  @Override
  @XmlAttribute
  public DayOfWeek getDay()
  {
    return day;
  }

  @Override
  public void setDay(DayOfWeek day)
  {
    this.day = day;
  }

  @Override
  @XmlAttribute
  public Type getType()
  {
    return type;
  }

  @Override
  public void setType(Type type)
  {
    this.type = type;
  }

  @Override
  public LocalTime getOpen()
  {
    return open;
  }

  @Override
  public void setOpen(LocalTime open)
  {
    this.open = open;
  }

  @Override
  public LocalTime getClose()
  {
    return close;
  }

  @Override
  public void setClose(LocalTime close)
  {
    this.close = close;
  }


  // Nulls sort first, both for the day and for the opening time within a day. Closing time and
  // type are ignored, so MONDAY 09:00 against MONDAY 14:00 is negative, while MONDAY 09:00-12:00
  // against MONDAY 09:00-18:00 gives 0.
  @Override
  public int compareTo(OpeningHoursInfo other)
  {
    if (day == null)
    {
      return other.getDay() == null ? 0 : -1;
    }
    if (other.getDay() == null)
    {
      return 1;
    }

    int result = day.compareTo(other.getDay());

    if (result != 0)
    {
      return result;
    }

    // Same day: order by opening time, missing times first
    if (open == null)
    {
      return other.getOpen() == null ? 0 : -1;
    }

    return other.getOpen() == null ? 1 : open.compareTo(other.getOpen());
  }

  // Uses the same three fields that equals checks, so equal entries get equal hashes.
  @Override
  public int hashCode()
  {
    int hash = 7;
    hash = 97 * hash + (this.day == null ? 0 : this.day.hashCode());
    hash = 97 * hash + (this.open == null ? 0 : this.open.hashCode());
    hash = 97 * hash + (this.close == null ? 0 : this.close.hashCode());
    return hash;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
    {
      return true;
    }
    if (object == null)
    {
      return false;
    }
    if (!(object instanceof OpeningHoursInfo))
    {
      return false;
    }
    final OpeningHoursInfo other = (OpeningHoursInfo) object;

    if (!Objects.equals(this.day, other.getDay()))
    {
      return false;
    }
    if (!Objects.equals(this.open, other.getOpen()))
    {
      return false;
    }
    if (!Objects.equals(this.close, other.getClose()))
    {
      return false;
    }

    return true;
  }

  // Gives text such as "MONDAY: 09:00 - 18:00".
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(day);
    builder.append(": ");
    FORMATTER.formatTo(open, builder);
    builder.append(" - ");
    FORMATTER.formatTo(close, builder);
    return builder.toString();
  }
}
