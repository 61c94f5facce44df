/*
 * Converts LocalDate to java.sql.Date and back for a JPA attribute; null maps to null both ways,
 * so an unset date stays NULL in its column.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import java.sql.Date;
import java.time.LocalDate;

import javax.persistence.AttributeConverter;

/**
 * Hibernate 5.0 has no type for java.time, so dates are stored as SQL dates, which the database
 * can compare and order.
 */
public class DateLocalDateConverter implements AttributeConverter<LocalDate, Date>
{
  @Override
  public Date convertToDatabaseColumn(LocalDate date)
  {
    if (date == null)
      return null;

    return Date.valueOf(date);
  }

  @Override
  public LocalDate convertToEntityAttribute(Date date)
  {
    if (date == null)
      return null;

    return date.toLocalDate();
  }
}
