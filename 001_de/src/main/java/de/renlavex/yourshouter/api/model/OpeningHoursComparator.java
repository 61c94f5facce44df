/*
 * Stateless comparator that OpeningHours.compareTo calls through the shared INSTANCE, so no
 * further instances are needed.
 */
package de.renlavex.yourshouter.api.model;

import java.util.Comparator;

/**
 * Orders opening hours by day and then by opening time; a missing value sorts first. Type and
 * closing time play no part, so entries that differ only there compare as 0.
 */
public class OpeningHoursComparator
  implements Comparator<OpeningHoursInfo>
{
  public final static OpeningHoursComparator INSTANCE = new OpeningHoursComparator();


  @Override
  public int compare(OpeningHoursInfo a, OpeningHoursInfo b)
  {
    if (a.getDay() == null)
      return b.getDay() == null ? 0 : -1;
    if (b.getDay() == null)
      return 1;

    // DayOfWeek compares by enum order, MONDAY first and SUNDAY last. For example, TUESDAY against
    // FRIDAY gives a negative result, and the opening times are never consulted.
    int result = a.getDay().compareTo(b.getDay());
    if (result != 0)
      return result;

    if (a.getOpen() == null)
      return b.getOpen() == null ? 0 : -1;
    if (b.getOpen() == null)
      return 1;

    return a.getOpen().compareTo(b.getOpen());
  }
}
