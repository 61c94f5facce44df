/*
 * Converts a DayOfWeek to and from its full English name for JAXB; the parent adapter does the
 * formatting and parsing with FORMATTER and DayOfWeek::from.
 */
package de.renlavex.yourshouter.api.jaxb;

import com.migesok.jaxb.adapter.javatime.TemporalAccessorXmlAdapter;

import java.time.DayOfWeek;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.util.Locale;

public class DayOfWeekXmlAdapter extends TemporalAccessorXmlAdapter<DayOfWeek>
{
  /**
   * Parsing ignores case and the locale is fixed to US, so "monday" reads as MONDAY and the output
   * does not depend on the default locale.
   */
  public static final DateTimeFormatter FORMATTER = new DateTimeFormatterBuilder()
      .parseCaseInsensitive()
      .appendText(ChronoField.DAY_OF_WEEK, TextStyle.FULL)
      .toFormatter(Locale.US);

  public DayOfWeekXmlAdapter()
  {
    super(FORMATTER, DayOfWeek::from);
  }
}
