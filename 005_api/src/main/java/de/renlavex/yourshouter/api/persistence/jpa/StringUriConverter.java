/*
 * Converts a URI to its text and back for a JPA attribute, with null staying null; URI.create
 * throws IllegalArgumentException on a column value that is not a valid URI.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import java.net.URI;

import javax.persistence.AttributeConverter;

/**
 * Hibernate 5.0 would store a java.net.URI serialized. As text it stays readable and comparable.
 */
public class StringUriConverter implements AttributeConverter<URI, String>
{
  @Override
  public String convertToDatabaseColumn(URI uri)
  {
    if (uri == null)
      return null;

    return uri.toString();
  }

  @Override
  public URI convertToEntityAttribute(String uri)
  {
    if (uri == null)
      return null;

    return URI.create(uri);
  }
}
