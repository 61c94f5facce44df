package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.Storage;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.util.UriUtils;

/**
 * Immutable reference to an entry; every component may be null, so check isValid() before
 * relying on it. Equality and the hash code only regard source, type and id (the key of a node),
 * while compareTo() also orders by locale and version.
 */
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED, force = true)
public class Uri implements Serializable, Comparable<Uri>
{
  private final static Logger LOG = LoggerFactory.getLogger(Uri.class);

  public final static String SEPARATOR = "/";
  public final static String VERSION_SEPARATOR = "@";
  private final static String ENCODING = "UTF-8";
  /** source/TYPE/id/locale[@version][?query], where source is empty or ends with its last slash */
  private final static Pattern PATTERN =
      Pattern.compile(
          "^([^?#]*)" + SEPARATOR + "([A-Z]*)" + SEPARATOR + "([^/?#]+)" +
              SEPARATOR + "([^/?#" + VERSION_SEPARATOR + "]*)" +
              "(?:" + VERSION_SEPARATOR + "([0-9]+))?(?:\\?.*)?$");


  /**
   * Example: "http://src/EVENT/42/de@3?x=1" gives source "http://src/", type EVENT, id "42",
   * locale de, version 3. The id is percent-decoded.
   */
  public static Uri parse(String uri) throws InvalidUriException
  {
    Matcher matcher = PATTERN.matcher(uri);
    if (!matcher.matches())
      throw new InvalidUriException(uri);

    try
    {
      String sourceString = matcher.group(1);
      URI source = sourceString.length() == 0 ? null : base(new URI(sourceString + SEPARATOR));

      String typeString = matcher.group(2);
      DataEntry.NodeType type =
          typeString.length() == 0 ? null : DataEntry.NodeType.valueOf(typeString);

      String id = UriUtils.decode(matcher.group(3), ENCODING);

      // The group holds digits only, so parseInt fails only when the number overflows an int.
      Integer version = matcher.group(5) == null ? null : Integer.parseInt(matcher.group(5));

      // An empty locale segment is stored as null; anything else must be a well-formed tag.
      String localeString = matcher.group(4);
      Locale locale =
          localeString.length() == 0
              ? null
              : new Locale.Builder().setLanguageTag(localeString).build();

      Uri result = new Uri(source, type, id, locale, version);
      if (!result.isValid())
        throw new InvalidUriException(uri);
      LOG.trace("parsed {} to {}", uri, result);
      return result;
    }
    catch (InvalidUriException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // URISyntaxException, unknown NodeType, bad percent-encoding, IllformedLocaleException or
      // NumberFormatException
      throw new InvalidUriException(uri, e);
    }
  }

  public static Uri get(DataEntry node)
  {
    return build(
        node.getSource(),
        node.getNodeType(),
        node.getId(),
        node.getLocale(),
        node.getVersion());
  }

  public static Uri get(DataEntry.NodeType type, String id)
  {
    return new Uri(null, type, id, null, null);
  }

  public static Uri get(URI source, DataEntry.NodeType type, String id)
  {
    return build(source, type, id, null, null);
  }

  /** The source is reduced to its base, see absolute(URI). */
  public static Uri build(
      URI source,
      DataEntry.NodeType type,
      String id,
      Locale locale,
      Integer version)
  {
    return new Uri(source == null ? null : base(source), type, id, locale, version);
  }

  /**
   * Only http and https are allowed. The scheme is lower-cased, a default port dropped and the
   * path cut back to its directory ("http://x//a/./b.html?q" gives "http://x/a/").
   */
  private static URI base(URI source)
  {
    String scheme =
        source.getScheme() == null ? null : source.getScheme().toLowerCase(Locale.ROOT);
    if (!"http".equals(scheme) && !"https".equals(scheme) || source.getHost() == null)
      throw new InvalidUriException(source.toString());

    int port = source.getPort();
    if ("http".equals(scheme) && port == 80 || "https".equals(scheme) && port == 443)
      port = -1;

    // Resolving the empty reference drops file name, query and fragment and normalizes the path.
    String path = source.resolve(source.getRawPath().isEmpty() ? SEPARATOR : "").getRawPath();

    return URI.create(scheme + "://" + source.getHost() + (port < 0 ? "" : ":" + port) + path);
  }


  public final URI source;
  public final DataEntry.NodeType type;
  public final String id;
  public final Locale locale;
  public final Integer version;

  private Uri(URI source, DataEntry.NodeType type, String id, Locale locale, Integer version)
  {
    this.source = source;
    this.type = type;
    this.id = id;
    this.locale = locale;
    this.version = version;
  }

  /** An ID is required and a source is only allowed together with a type. */
  public boolean isValid()
  {
    return id != null && (source == null || type != null);
  }

  public boolean isAbsolute()
  {
    return source != null;
  }

  /** Typed, but without source. */
  public boolean isRelative()
  {
    return source == null && type != null;
  }

  public boolean isTyped()
  {
    return type != null;
  }

  public boolean isUntyped()
  {
    return type == null;
  }

  public boolean isLocalized()
  {
    return locale != null;
  }

  public boolean isVersioned()
  {
    return version != null;
  }

  /** Absolute and neither localized nor versioned. */
  public boolean isCanonical()
  {
    return source != null && locale == null && version == null;
  }

  /**
   * Drops the source; returns the same instance when there is none.
   */
  public Uri relative() throws InvalidUriException
  {
    if (!isValid())
      throw new InvalidUriException(toString());

    if (source == null)
      return this;

    return new Uri(null, type, id, locale, version);
  }

  /** Uses the source of the current stage. */
  public Uri absolute() throws InvalidUriException
  {
    return absolute(Storage.getStage().getConfig().getSource());
  }

  /**
   * The source is reduced to its base like in get(URI, NodeType, String). A differing known
   * source is refused rather than replaced. Does not call isValid(), so a reference without an ID
   * can still be checked afterwards.
   */
  public Uri absolute(URI source) throws InvalidUriException
  {
    source = base(source);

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

  /** Drops locale and version; only an absolute URI has a canonical form. */
  public Uri canonical() throws InvalidUriException
  {
    if (!isValid() || source == null)
      throw new InvalidUriException(toString());

    if (isCanonical())
      return this;

    return new Uri(source, type, id, null, null);
  }

  /**
   * Source goes too, because a source without a type would be invalid.
   */
  public Uri untyped() throws InvalidUriException
  {
    if (!isValid())
      throw new InvalidUriException(toString());

    if (type == null)
      return this;

    return new Uri(null, null, id, locale, version);
  }

  /**
   * Gives an untyped URI the type, which must not be null; a URI of that type is returned as it
   * is.
   */
  public Uri typed(DataEntry.NodeType type) throws InvalidUriException
  {
    if (!isValid())
      throw new InvalidUriException(toString());

    if (type == null)
      throw new IllegalArgumentException("Cannot overwrite type with null!");

    if (this.type == type)
      return this;

    if (this.type == null)
      return new Uri(null, type, id, locale, version);
    else
      throw new UnsupportedOperationException("Type can only be overwritten for untyped uris!");
  }

  /**
   * Does not call isValid(); an ID can be set once, repeating the same ID returns this.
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

  /**
   * Same type and id; the sources only count if both are known, locale and version not at all.
   */
  public boolean resembles(Uri other)
  {
    return
        other != null &&
        type == other.type &&
        Objects.equals(id, other.id) &&
        (source == null || other.source == null || source.equals(other.source));
  }


  @Override
  public final int hashCode()
  {
    int hash = 3;
    hash = 23 * hash + Objects.hashCode(this.source);
    hash = 23 * hash + Objects.hashCode(this.type);
    hash = 23 * hash + Objects.hashCode(this.id);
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
    return
        Objects.equals(this.id, that.id) &&
        Objects.equals(this.source, that.source) &&
        this.type == that.type;
  }

  /** Missing components sort first. */
  @Override
  public int compareTo(Uri other)
  {
    int result = compare(source, other.source);
    if (result == 0)
      result = compare(type, other.type);
    if (result == 0)
      result = compare(id, other.id);
    if (result == 0)
      result = compare(
          locale == null ? null : locale.toLanguageTag(),
          other.locale == null ? null : other.locale.toLanguageTag());
    if (result == 0)
      result = compare(version, other.version);
    return result;
  }

  private static <T extends Comparable<T>> int compare(T a, T b)
  {
    if (a == null)
      return b == null ? 0 : -1;
    return b == null ? 1 : a.compareTo(b);
  }

  @Override
  public final String toString()
  {
    return toString(new StringBuilder()).toString();
  }

  /** Appends the same text as toString(). */
  public StringBuilder toString(StringBuilder builder)
  {
    // Missing parts leave empty segments, e.g. "//42/" for an untyped URI without locale. The
    // source always ends with a slash, which the short form starts with.
    if (source != null)
    {
      String base = source.toString();
      builder.append(base, 0, base.length() - 1);
    }

    toShortString(builder);

    if (locale != null)
      builder.append(locale.toLanguageTag());

    if (version != null)
    {
      builder.append(VERSION_SEPARATOR);
      builder.append(version);
    }
    return builder;
  }

  /** "/TYPE/id/" without source, locale and version. */
  public String toShortString()
  {
    return toShortString(new StringBuilder()).toString();
  }

  public StringBuilder toShortString(StringBuilder builder)
  {
    builder.append(SEPARATOR);

    if (type != null)
      builder.append(type);

    builder.append(SEPARATOR);
    if (id != null)
      try
      {
        builder.append(UriUtils.encodePathSegment(id, ENCODING));
      }
      catch (UnsupportedEncodingException e)
      {
        throw new IllegalStateException(e);
      }
    builder.append(SEPARATOR);
    return builder;
  }

  public URI toURI()
  {
    return URI.create(toString());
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

    public InvalidUriException(String uri, Throwable cause)
    {
      super(uri + " is no valid URI: " + cause.getMessage(), cause);
      this.uri = uri;
    }
  }
}
