package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.SourceData;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Immutable reference to an entry; every component may be null, so check valid() before relying on
 * it.
 */
public class Uri implements Serializable
{
  private final static Logger LOG = LoggerFactory.getLogger(Uri.class);

  public final static String SEPARATOR = "/";
  public final static String VERSION_SEPARATOR = "@";
  public final static Locale UNDEFINED_LOCALE = Locale.forLanguageTag("");
  /** source/TYPE/id/locale[@version][?query] */
  private final static Pattern PATTERN =
      Pattern.compile(
          "^(.*)" + SEPARATOR + "(|CATEGORY|COUNTRY|STATE|CITY|DISTRICT|REGION|ARTIST|BAND|EXHIBITION|PLACE|VENUE|LOCATION|PICTURE|GROUP|EVENTSERIES|GROUPSERIES|EVENT)" + SEPARATOR + "([^/]+)" +
              SEPARATOR + "([^" + VERSION_SEPARATOR + "\\?]*)" +
              "(?:" + VERSION_SEPARATOR + "([0-9]+))?(?:\\?.*)?$",
          Pattern.CASE_INSENSITIVE);


  /**
   * Example: "src/EVENT/42/de@3?x=1" gives source "src", type EVENT, id "42", locale de, version
   * 3.
   */
  public static Uri parse(String uri) throws InvalidUriException
  {
    Matcher matcher = PATTERN.matcher(uri);
    if (!matcher.matches())
      throw new InvalidUriException(uri);

    String sourceString = matcher.group(1).trim();
    SourceData source = sourceString.length() == 0 ? null : Storage.getSource(sourceString);

    String typeString = matcher.group(2).trim();
    DataEntry.Type type = typeString.length() == 0 ? null : DataEntry.Type.valueOf(typeString);

    String id = matcher.group(3).trim();
    if (id.length() == 0)
      id = null;

    // The group holds digits only, so parseInt fails only when the number overflows an int.
    String versionString = matcher.group(5) == null ? "" : matcher.group(5).trim();
    Integer version =
        versionString.length() == 0 ? null : Integer.parseInt(versionString);

    // An empty locale segment yields the undefined locale, which is stored as null.
    Locale locale = Locale.forLanguageTag(matcher.group(4));
    if (UNDEFINED_LOCALE.equals(locale))
      locale = null;

    Uri result = new Uri(source, type, id, locale, version);
    LOG.trace("parsed {} to {}", uri, result);
    return result;
  }

  public static Uri get(DataEntry node)
  {
    return new Uri(
        node.getSource(),
        node.getType(),
        node.getId(),
        node.getLocale(),
        node.getVersion());
  }

  public final SourceData source;
  public final DataEntry.Type type;
  public final String id;
  public final Locale locale;
  public final Integer version;

  private Uri(SourceData source, DataEntry.Type type, String id, Locale locale, Integer version)
  {
    this.source = source;
    this.type = type;
    this.id = id;
    this.locale = locale;
    this.version = version;
  }

  /** An ID is required and a source is only allowed together with a type. */
  public boolean valid()
  {
    return id != null && (source == null || type != null);
  }

  /**
   * Drops the source; returns the same instance when there is none.
   */
  public Uri relative() throws InvalidUriException
  {
    if (!valid())
      throw new InvalidUriException(toString());

    if (source == null)
      return this;

    return new Uri(null, type, id, locale, version);
  }
  public Uri absolute() throws InvalidUriException
  {
    if (!valid())
      throw new InvalidUriException(toString());

    // A differing known source is refused rather than replaced.
    SourceData source = Storage.getSource();

    if (this.source != null)
      if (this.source.equals(source))
        return this;
      else
        throw new UnsupportedOperationException("Cannot overwrite the already known source!");

    // An untyped URI is valid only without a source, so a type is required first.
    if (type == null)
      throw new UnsupportedOperationException("Cannot make an untyped URI absolute!");

    return new Uri(source, type, id, locale, version);
  }
  /**
   * Source goes too, because a source without a type would be invalid.
   */
  public Uri untyped() throws InvalidUriException
  {
    if (!valid())
      throw new InvalidUriException(toString());

    if (type == null)
      return this;

    return new Uri(null, null, id, locale, version);
  }
  /**
   * Only a URI without source and type can receive a type, and never null.
   */
  public Uri typed(DataEntry.Type type) throws InvalidUriException
  {
    if (!valid())
      throw new InvalidUriException(toString());

    if (source == null && this.type == null)
    {
      if (type == null)
        throw new IllegalArgumentException("Cannot overwrite type with null!");

      return new Uri(null, type, id, locale, version);
    }
    else
      throw new UnsupportedOperationException("Type can only be overwritten for untyped uris!");
  }

  /**
   * Does not call valid(); an ID can be set once, repeating the same ID returns this.
   */
  public Uri set(String id)
  {
    if (this.id != null)
    {
      if (this.id.equals(id))
        return this;

      throw new UnsupportedOperationException("The ID cannot be overwritten!");
    }

    return new Uri(source, type, id, locale, version);
  }


  @Override
  public final int hashCode()
  {
    int hash = 3;
    hash = 23 * hash + Objects.hashCode(this.source);
    hash = 23 * hash + Objects.hashCode(this.type);
    hash = 23 * hash + Objects.hashCode(this.id);
    hash = 23 * hash + Objects.hashCode(this.locale);
    hash = 23 * hash + Objects.hashCode(this.version);
    return hash;
  }

  @Override
  public final boolean equals(Object other)
  {
    if (this == other)
      return true;

    if (other == null)
      return false;

    if (!(other instanceof Uri))
      return false;

    Uri that = (Uri)other;

    // Type is an enum, so identity comparison suffices.
    if (!Objects.equals(this.id, that.id) ||
        !Objects.equals(this.source, that.source) ||
        this.type != that.type ||
        !Objects.equals(this.locale, that.locale) ||
        !Objects.equals(this.version, that.version))
      return false;

    return true;
  }

  @Override
  public final String toString()
  {
    // Missing parts leave empty segments, e.g. "//42/" for an untyped URI without locale.
    StringBuilder result = new StringBuilder();

    if (source != null)
      result.append(source.getUri());

    result.append(SEPARATOR);

    if (type != null)
      result.append(type);

    result.append(SEPARATOR);
    result.append(id);
    result.append(SEPARATOR);

    if (locale != null)
      result.append(locale.toLanguageTag());

    if (version != null)
    {
      result.append(VERSION_SEPARATOR);
      result.append(version);
    }
    return result.toString();
  }


  /**
   * Unchecked; keeps the rejected string for callers.
   */
  public static class InvalidUriException extends RuntimeException
  {
    public final String uri;

    public InvalidUriException(String uri)
    {
      super(uri + " is no valid URI");
      this.uri = uri;
    }
  }
}
