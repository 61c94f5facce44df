package de.renlavex.yourshouter.api.jaxb;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class StringZonedDateTimeAdapter extends XmlAdapter<String, ZonedDateTime>
{
  /**
   * Matches an offset or Z, optionally followed by a bracketed zone id, e.g. "+01:00[Europe/Berlin]".
   */
  private static final Pattern PATTERN = Pattern.compile("(?:[+-]\\d\\d:\\d\\d|Z)(?:\\[[^\\]]+\\])?");
  private static final DateTimeFormatter ZONED = DateTimeFormatter.ISO_ZONED_DATE_TIME;
  private static final DateTimeFormatter LOCAL = DateTimeFormatter.ISO_LOCAL_DATE_TIME;

  @Override
  public ZonedDateTime unmarshal(String string) throws Exception
  {
    if (string == null)
      return null;
    if (PATTERN.matcher(string).find())
    {
      return ZONED.parse(string, ZonedDateTime::from);
    }
    else
    {
      // Text without an offset or zone must be a plain local date-time. It is placed in the JVM
      // default zone, so the same text can give different instants on different hosts.
      return LOCAL
          .parse(string, LocalDateTime::from)
          .atZone(ZoneId.systemDefault());
    }
  }

  @Override
  public String marshal(ZonedDateTime time) throws Exception
  {
    if (time == null)
      return null;
    return ZONED.format(time);
  }
}
