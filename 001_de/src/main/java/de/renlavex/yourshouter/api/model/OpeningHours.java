/*
 * Mutable opening hours of one weekday, copyable from any OpeningHoursInfo. Ordering is handed to
 * the shared OpeningHoursComparator, which looks only at day and opening time. equals also
 * requires the same closing time, so two entries can compare as 0 and still be unequal.
 */
package de.renlavex.yourshouter.api.model;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.util.Objects;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Value object for the opening hours of one day. Equality and hash use day, open and close; the
 * type is left out.
 */
@NoArgsConstructor
public class OpeningHours
  implements OpeningHoursInfo<Type>
{
  @Getter
  @Setter
  DayOfWeek day;
  @Getter
  @Setter
  Type type;
  @Getter
  @Setter
  LocalTime open;
  @Getter
  @Setter
  LocalTime close;


  public OpeningHours(OpeningHoursInfo<Type> data)
  {
    this.day = data.getDay();
    this.type = data.getType();
    this.open = data.getOpen();
    this.close = data.getClose();
  }


  @Override
  public int compareTo(OpeningHoursInfo other)
  {
    // Passing null throws, because the comparator calls getDay on both arguments.
    return OpeningHoursComparator.INSTANCE.compare(this, other);
  }


  @Override
  public int hashCode()
  {
    int hash = 7;
    // Uses multiplier 97 over day, open and close, the same fields that equals checks.
    hash = 97 * hash + Objects.hashCode(day);
    hash = 97 * hash + Objects.hashCode(open);
    hash = 97 * hash + Objects.hashCode(close);
    return hash;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    if (!(o instanceof OpeningHoursInfo))
      return false;
    OpeningHoursInfo<?> other = (OpeningHoursInfo<?>) o;
    if (!Objects.equals(day, other.getDay()))
      return false;
    if (!Objects.equals(open, other.getOpen()))
      return false;
    return Objects.equals(close, other.getClose());
  }
}
