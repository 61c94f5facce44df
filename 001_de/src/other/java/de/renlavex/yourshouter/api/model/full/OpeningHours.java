/*
 * Holds one weekly opening-hours entry: a day, a time type, and an open and close time. It is
 * bound to XML with the day and type as attributes. Instances can be built empty, from single
 * values, or copied field by field from any OpeningHoursInfo. Ordering uses the day and then the
 * open time, while equality and hashing use day, open and close. toString prints both times
 * through the shared two-digit formatter.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.model.OpeningHoursInfo;
import de.renlavex.yourshouter.api.model.TimeType;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = {"day", "timeType", "open", "close"})
public class OpeningHours implements OpeningHoursInfo
{
  // Fixed-width 24-hour pattern without seconds, so 9:05 formats as "09:05", with hour and minute
  // each padded to exactly two digits.
  public final static DateTimeFormatter FORMATTER =
    new DateTimeFormatterBuilder()
      .appendValue(ChronoField.HOUR_OF_DAY, 2)
      .appendLiteral(':')
      .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
      .toFormatter();

  // Package-private, so other classes of this package can read these fields directly; no setter or
  // constructor rejects null.
  DayOfWeek day;
  TimeType type;
  LocalTime open, close;


  public OpeningHours()
  {
  }

  public OpeningHours(
    DayOfWeek day,
    TimeType type,
    LocalTime open,
    LocalTime close
  )
  {
    this.day = day;
    this.type = type;
    this.open = open;
    this.close = close;
  }

  // Copies the four values from the source; the day and times are immutable java.time values, so
  // sharing them is harmless.
  public OpeningHours(OpeningHoursInfo info)
  {
    this.day = info.getDay();
    this.type = info.getTimeType();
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
  @XmlAttribute(name = "type")
  public TimeType getTimeType()
  {
    return type;
  }

  @Override
  public void setTimeType(TimeType type)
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


  // Sorts by day, then by open time, placing a null day or null open time before any non-null one;
  // type and close are not consulted. When both days are null the result is 0 without looking at
  // the open times. Example: MONDAY 10:00 against MONDAY 09:00 reaches the open-time comparison
  // and returns a positive value.
  @Override
  public int compareTo(OpeningHoursInfo openingHours)
  {
    if (day == null)
      return openingHours.getDay() == null ? 0 : -1;
    if (openingHours.getDay() == null)
      return 1;

    int result;
    result = day.compareTo(openingHours.getDay());
    if (result != 0)
      return result;

    if (open == null)
      return openingHours.getOpen() == null ? 0 : -1;

    return openingHours.getOpen() == null
      ? 1
      : open.compareTo(openingHours.getOpen());
  }

  // Mixes day, open and close and leaves out the time type, just as equals does, so entries that
  // are equal also hash alike.
  @Override
  public int hashCode()
  {
    int hash = 7;
    hash = 97 * hash + (this.day != null ? this.day.hashCode() : 0);
    hash = 97 * hash + (this.open != null ? this.open.hashCode() : 0);
    hash = 97 * hash + (this.close != null ? this.close.hashCode() : 0);
    return hash;
  }

  // Accepts any OpeningHoursInfo implementation and reads its values through the getters, so two
  // entries that differ only in time type are equal. compareTo can return 0 for entries this
  // rejects, because compareTo ignores the close time.
  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;

    if (o == null)
      return false;

    if (!(o instanceof OpeningHoursInfo))
      return false;

    OpeningHoursInfo other = (OpeningHoursInfo)o;
    if (!Objects.equals(this.day, other.getDay()))
      return false;

    if (!Objects.equals(this.open, other.getOpen()))
      return false;

    if (!Objects.equals(this.close, other.getClose()))
      return false;

    return true;
  }

  // Produces text such as "MONDAY: 09:00 - 18:30", with the day printed by its enum name and each
  // time by FORMATTER.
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
