/*
 * Checks the Uri model by building URI strings from every mix of source, node type, id, locale,
 * version and query, predicting whether Uri.parse must accept each one, and comparing each
 * accessor with the pieces used. The constructor also parses a fixed five-index grid of Uris.
 * testCompareTo uses that grid to check that compareTo follows the order of the indices, and to
 * check equals, hashCode and canonical(). testResembles uses the same grid. The remaining tests
 * cover Uri.get with varied source URIs, scheme and port handling, and percent-encoding of ids.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.IllformedLocaleException;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.util.UriUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(BlockJUnit4ClassRunner.class)
public class UriTest
{
  /**
   * Logs every generated case and parse result at trace level, so failures in the large loops can
   * be traced by turning that level on.
   */
  private final static Logger LOG = LoggerFactory.getLogger(UriTest.class);


  /**
   * The null entry produces relative strings that start with "/"; the others vary scheme, host,
   * trailing slash, empty path and a path ending in a file name. Only the part up to the last
   * slash of each path ends up in the generated string.
   */
  final URI[] sources =
  {
      null,
      new URI("http://portal.example/api/"),
      new URI("https://portal.example/api/"),
      new URI("http://api.portal.example/"),
      new URI("https://portal.example"),
      new URI("http://cafe.example"),
      new URI("http://events.example/"),
      new URI("http://api.events.example/PORTAL/test/description.html"),
      new URI("http://JSON-import"),
  };
  /**
   * Filled by the constructor with null followed by the name of every DataEntry.NodeType, so the
   * untyped case is also tried.
   */
  final String[] types;
  /**
   * A null id always makes the expected result invalid; the others go through
   * UriUtils.encodePathSegment, so "a/b" becomes "a%2Fb" and "Germany:Frankfurt am Main" becomes
   * "Germany:Frankfurt%20am%20Main".
   */
  final String[] ids =
  {
      null,
      "1",
      "5c6ff2b47114f886bc44d4ac48b8a15d00",
      "EXT_132435662",
      "2016-04-25--2343676:111",
      "20160425.A13244633",
      ":München",
      "Germany:Frankfurt am Main",
      "a/b"
  };
  /**
   * Null means no locale. Any entry that Locale.Builder.setLanguageTag rejects as ill-formed marks
   * the case invalid, while the string is still appended verbatim so that Uri.parse must reject it
   * too.
   */
  final String[] locales =
  {
      null,
      "de-DE",
      "en-US",
      "zh-Hant-TW",
      "de__POSIX",
      "_GB",
      "th_TH_TH_#u-nu-thai",
      "invalid",
  };
  final Integer[] versions =
  {
      null,
      0,
      1,
      -2,
      1233432456,
  };
  /**
   * Appended last and expected to be dropped: the parsed Uri must print without the query.
   */
  final String[] queries =
  {
      null,
      "?v=1.5",
      "?v=1.5&ref",
      "?path=/SOME/PATH",
      "?v=1.5&path=/",
      "?p=/&v=1.5&ref",
  };



  /**
   * Used only to validate locale strings in compare; each call replaces the previous tag. JUnit
   * creates a fresh test instance for every test method.
   */
  final Locale.Builder localeBuilder = new Locale.Builder();
  Uri[][][][][] uri = new Uri[3][2][2][3][3];


  /**
   * Builds the type list, then fills all 108 grid cells by parsing literal strings; a parse
   * failure here fails every test in the class.
   */
  public UriTest() throws URISyntaxException
  {
    // One slot more than the enum size, because slot 0 holds null for the untyped case.
    String[] list = new String[DataEntry.NodeType.values().length + 1];
    list[0] = null;
    for (int i = 0; i < DataEntry.NodeType.values().length; i++)
      list[i + 1] = DataEntry.NodeType.values()[i].toString();
    this.types = list;

// CITY
    uri[0][0][0][0][0] = Uri.parse("/CITY/1/");
    uri[0][0][0][0][1] = Uri.parse("/CITY/1/@1");
    uri[0][0][0][0][2] = Uri.parse("/CITY/1/@2");
    uri[0][0][0][1][0] = Uri.parse("/CITY/1/de-DE");
    uri[0][0][0][1][1] = Uri.parse("/CITY/1/de-DE@1");
    uri[0][0][0][1][2] = Uri.parse("/CITY/1/de-DE@2");
    uri[0][0][0][2][0] = Uri.parse("/CITY/1/en-US");
    uri[0][0][0][2][1] = Uri.parse("/CITY/1/en-US@1");
    uri[0][0][0][2][2] = Uri.parse("/CITY/1/en-US@2");
    uri[0][0][1][0][0] = Uri.parse("/CITY/2/");
    uri[0][0][1][0][1] = Uri.parse("/CITY/2/@1");
    uri[0][0][1][0][2] = Uri.parse("/CITY/2/@2");
    uri[0][0][1][1][0] = Uri.parse("/CITY/2/de-DE");
    uri[0][0][1][1][1] = Uri.parse("/CITY/2/de-DE@1");
    uri[0][0][1][1][2] = Uri.parse("/CITY/2/de-DE@2");
    uri[0][0][1][2][0] = Uri.parse("/CITY/2/en-US");
    uri[0][0][1][2][1] = Uri.parse("/CITY/2/en-US@1");
    uri[0][0][1][2][2] = Uri.parse("/CITY/2/en-US@2");
// DATE
    uri[0][1][0][0][0] = Uri.parse("/DATE/1/");
    uri[0][1][0][0][1] = Uri.parse("/DATE/1/@1");
    uri[0][1][0][0][2] = Uri.parse("/DATE/1/@2");
    uri[0][1][0][1][0] = Uri.parse("/DATE/1/de-DE");
    uri[0][1][0][1][1] = Uri.parse("/DATE/1/de-DE@1");
    uri[0][1][0][1][2] = Uri.parse("/DATE/1/de-DE@2");
    uri[0][1][0][2][0] = Uri.parse("/DATE/1/en-US");
    uri[0][1][0][2][1] = Uri.parse("/DATE/1/en-US@1");
    uri[0][1][0][2][2] = Uri.parse("/DATE/1/en-US@2");
    uri[0][1][1][0][0] = Uri.parse("/DATE/2/");
    uri[0][1][1][0][1] = Uri.parse("/DATE/2/@1");
    uri[0][1][1][0][2] = Uri.parse("/DATE/2/@2");
    uri[0][1][1][1][0] = Uri.parse("/DATE/2/de-DE");
    uri[0][1][1][1][1] = Uri.parse("/DATE/2/de-DE@1");
    uri[0][1][1][1][2] = Uri.parse("/DATE/2/de-DE@2");
    uri[0][1][1][2][0] = Uri.parse("/DATE/2/en-US");
    uri[0][1][1][2][1] = Uri.parse("/DATE/2/en-US@1");
    uri[0][1][1][2][2] = Uri.parse("/DATE/2/en-US@2");

// first source, CITY
    uri[1][0][0][0][0] = Uri.parse("http://cafe.example/CITY/1/");
    uri[1][0][0][0][1] = Uri.parse("http://cafe.example/CITY/1/@1");
    uri[1][0][0][0][2] = Uri.parse("http://cafe.example/CITY/1/@2");
    uri[1][0][0][1][0] = Uri.parse("http://cafe.example/CITY/1/de-DE");
    uri[1][0][0][1][1] = Uri.parse("http://cafe.example/CITY/1/de-DE@1");
    uri[1][0][0][1][2] = Uri.parse("http://cafe.example/CITY/1/de-DE@2");
    uri[1][0][0][2][0] = Uri.parse("http://cafe.example/CITY/1/en-US");
    uri[1][0][0][2][1] = Uri.parse("http://cafe.example/CITY/1/en-US@1");
    uri[1][0][0][2][2] = Uri.parse("http://cafe.example/CITY/1/en-US@2");
    uri[1][0][1][0][0] = Uri.parse("http://cafe.example/CITY/2/");
    uri[1][0][1][0][1] = Uri.parse("http://cafe.example/CITY/2/@1");
    uri[1][0][1][0][2] = Uri.parse("http://cafe.example/CITY/2/@2");
    uri[1][0][1][1][0] = Uri.parse("http://cafe.example/CITY/2/de-DE");
    uri[1][0][1][1][1] = Uri.parse("http://cafe.example/CITY/2/de-DE@1");
    uri[1][0][1][1][2] = Uri.parse("http://cafe.example/CITY/2/de-DE@2");
    uri[1][0][1][2][0] = Uri.parse("http://cafe.example/CITY/2/en-US");
    uri[1][0][1][2][1] = Uri.parse("http://cafe.example/CITY/2/en-US@1");
    uri[1][0][1][2][2] = Uri.parse("http://cafe.example/CITY/2/en-US@2");
// first source, DATE
    uri[1][1][0][0][0] = Uri.parse("http://cafe.example/DATE/1/");
    uri[1][1][0][0][1] = Uri.parse("http://cafe.example/DATE/1/@1");
    uri[1][1][0][0][2] = Uri.parse("http://cafe.example/DATE/1/@2");
    uri[1][1][0][1][0] = Uri.parse("http://cafe.example/DATE/1/de-DE");
    uri[1][1][0][1][1] = Uri.parse("http://cafe.example/DATE/1/de-DE@1");
    uri[1][1][0][1][2] = Uri.parse("http://cafe.example/DATE/1/de-DE@2");
    uri[1][1][0][2][0] = Uri.parse("http://cafe.example/DATE/1/en-US");
    uri[1][1][0][2][1] = Uri.parse("http://cafe.example/DATE/1/en-US@1");
    uri[1][1][0][2][2] = Uri.parse("http://cafe.example/DATE/1/en-US@2");
    uri[1][1][1][0][0] = Uri.parse("http://cafe.example/DATE/2/");
    uri[1][1][1][0][1] = Uri.parse("http://cafe.example/DATE/2/@1");
    uri[1][1][1][0][2] = Uri.parse("http://cafe.example/DATE/2/@2");
    uri[1][1][1][1][0] = Uri.parse("http://cafe.example/DATE/2/de-DE");
    uri[1][1][1][1][1] = Uri.parse("http://cafe.example/DATE/2/de-DE@1");
    uri[1][1][1][1][2] = Uri.parse("http://cafe.example/DATE/2/de-DE@2");
    uri[1][1][1][2][0] = Uri.parse("http://cafe.example/DATE/2/en-US");
    uri[1][1][1][2][1] = Uri.parse("http://cafe.example/DATE/2/en-US@1");
    uri[1][1][1][2][2] = Uri.parse("http://cafe.example/DATE/2/en-US@2");

// second source, CITY
    uri[2][0][0][0][0] = Uri.parse("http://events.example//CITY/1/");
    uri[2][0][0][0][1] = Uri.parse("http://events.example//CITY/1/@1");
    uri[2][0][0][0][2] = Uri.parse("http://events.example//CITY/1/@2");
    uri[2][0][0][1][0] = Uri.parse("http://events.example//CITY/1/de-DE");
    uri[2][0][0][1][1] = Uri.parse("http://events.example//CITY/1/de-DE@1");
    uri[2][0][0][1][2] = Uri.parse("http://events.example//CITY/1/de-DE@2");
    uri[2][0][0][2][0] = Uri.parse("http://events.example//CITY/1/en-US");
    uri[2][0][0][2][1] = Uri.parse("http://events.example//CITY/1/en-US@1");
    uri[2][0][0][2][2] = Uri.parse("http://events.example//CITY/1/en-US@2");
    uri[2][0][1][0][0] = Uri.parse("http://events.example//CITY/2/");
    uri[2][0][1][0][1] = Uri.parse("http://events.example//CITY/2/@1");
    uri[2][0][1][0][2] = Uri.parse("http://events.example//CITY/2/@2");
    uri[2][0][1][1][0] = Uri.parse("http://events.example//CITY/2/de-DE");
    uri[2][0][1][1][1] = Uri.parse("http://events.example//CITY/2/de-DE@1");
    uri[2][0][1][1][2] = Uri.parse("http://events.example//CITY/2/de-DE@2");
    uri[2][0][1][2][0] = Uri.parse("http://events.example//CITY/2/en-US");
    uri[2][0][1][2][1] = Uri.parse("http://events.example//CITY/2/en-US@1");
    uri[2][0][1][2][2] = Uri.parse("http://events.example//CITY/2/en-US@2");
// second source, DATE
    uri[2][1][0][0][0] = Uri.parse("http://events.example//DATE/1/");
    uri[2][1][0][0][1] = Uri.parse("http://events.example//DATE/1/@1");
    uri[2][1][0][0][2] = Uri.parse("http://events.example//DATE/1/@2");
    uri[2][1][0][1][0] = Uri.parse("http://events.example//DATE/1/de-DE");
    uri[2][1][0][1][1] = Uri.parse("http://events.example//DATE/1/de-DE@1");
    uri[2][1][0][1][2] = Uri.parse("http://events.example//DATE/1/de-DE@2");
    uri[2][1][0][2][0] = Uri.parse("http://events.example//DATE/1/en-US");
    uri[2][1][0][2][1] = Uri.parse("http://events.example//DATE/1/en-US@1");
    uri[2][1][0][2][2] = Uri.parse("http://events.example//DATE/1/en-US@2");
    uri[2][1][1][0][0] = Uri.parse("http://events.example//DATE/2/");
    uri[2][1][1][0][1] = Uri.parse("http://events.example//DATE/2/@1");
    uri[2][1][1][0][2] = Uri.parse("http://events.example//DATE/2/@2");
    uri[2][1][1][1][0] = Uri.parse("http://events.example//DATE/2/de-DE");
    uri[2][1][1][1][1] = Uri.parse("http://events.example//DATE/2/de-DE@1");
    uri[2][1][1][1][2] = Uri.parse("http://events.example//DATE/2/de-DE@2");
    uri[2][1][1][2][0] = Uri.parse("http://events.example//DATE/2/en-US");
    uri[2][1][1][2][1] = Uri.parse("http://events.example//DATE/2/en-US@1");
    uri[2][1][1][2][2] = Uri.parse("http://events.example//DATE/2/en-US@2");
  }


  /**
   * Runs compare on the full cartesian product: 9 sources, 9 ids, 8 locales, 5 versions and 6
   * queries give 19440 cases for each entry of types.
   */
  @Test
  public void test() throws Exception
  {
    for (URI source : sources)
      for (String type : types)
        for (String id : ids)
          for (String locale : locales)
            for (Integer version : versions)
              for (String query : queries)
                compare(source, type, id, locale, version, query);
  }


  /**
   * Assembles the expected URI string from the parts, predicts validity and each property, then
   * requires Uri.parse to either succeed with matching accessors or throw InvalidUriException
   * exactly when the prediction is invalid.
   */
  private void compare(URI source, String type, String id, String locale, Integer version, String query) throws Exception
  {
    // Validity starts true and is cleared by each rule below; the rules are independent, so any
    // one of them makes the case invalid.
    boolean valid = true;
    boolean absolute = source != null;
    boolean localized = locale != null;
    boolean versioned = version != null && version > 0;
    boolean typed = type != null;

    // An absolute URI must carry a type; an untyped string such as "/ /1/" is only acceptable
    // without a source.
    if (absolute && !typed)
      valid = false;

    try
    {
      // Rejects any type name that is not a NodeType constant.
      if (type != null) DataEntry.NodeType.valueOf(type);
    }
    catch (IllegalArgumentException e)
    {
      valid = false;
    }

    // Every URI needs an id, so the null id yields a string like "/CITY//" that must fail.
    if (id == null)
      valid = false;

    try
    {
      // The builder throws IllformedLocaleException for strings that are not well-formed BCP 47
      // tags.
      if (locale != null) localeBuilder.setLanguageTag(locale);
    }
    catch (IllformedLocaleException e)
    {
      valid = false;
    }

    // Relative means no source but a type; an untyped string without a source is neither relative
    // nor absolute.
    boolean relative = !absolute && typed;

    // The expected string is source prefix, type, "/", encoded id, "/", locale, optional
    // "@version", then the query.
    StringBuilder builder = new StringBuilder();
    if (source == null)
    {
      builder.append("/");
    }
    else
    {
      // The scheme is copied as given; the source host and an explicit port follow "//". getPort
      // returns -1 when no port is present.
      if (source.getScheme() != null)
      {
        builder.append(source.getScheme());
        builder.append(':');
      }
      builder.append("//");
      builder.append(source.getHost());
      if (source.getPort() > -1)
      {
        builder.append(':');
        builder.append(source.getPort());
      }
      String path = source.getPath();
      // getPath is null only for opaque URIs; for those, and for a path without any slash, the
      // prefix ends in a single "/".
      if (path == null)
      {
        builder.append("/");
      }
      else
      {
        int pos = path.lastIndexOf('/');
        if (pos < 0)
          builder.append("/");
        else
          builder.append(path.substring(0, pos + 1));
      }
    }
    int len_source = builder.length() - 1; /* the short-uri starts with the last slash of the source */
    builder.append(type == null ? "" : type);
    builder.append("/");
    // Encodes the id the same way Uri is expected to, so "München" appears as "M%C3%BCnchen" in
    // the string.
    builder.append(id == null ? "" : UriUtils.encodePathSegment(id, "UTF-8"));
    builder.append("/");
    // Marks where the locale begins, so substring(len_source, start_locale) yields "/TYPE/ID/".
    int start_locale = builder.length();
    builder.append(locale == null ? "" : locale);
    // Only positive versions are written, which is why versioned is computed with the same version
    // > 0 test.
    if (version != null && version > 0)
    {
      builder.append("@");
      builder.append(version);
    }
    // without and queryless hold the same text, both captured before the query is appended.
    String without = builder.toString();
    String queryless = builder.toString();
    builder.append(query == null ? "" : query);
    String string = builder.toString();

    LOG.trace(
        "absolute={}, typed={}, valid={} -- source={}, type={}, id={}, locale={}, version={}, query={} --> {}",
        absolute,
        typed,
        valid,
        source,
        type,
        id,
        locale,
        version,
        query,
        string);

    try
    {
      // Any exception other than InvalidUriException escapes and fails the test.
      Uri uri = Uri.parse(string);

      LOG.trace(
          "VALID: {} -> source={}, type={}, id={}, locale={}, version={}",
          uri,
          uri.getSource(),
          uri.getType(),
          uri.getId(),
          uri.getLocale(),
          uri.getVersion());

      // Reaching this point means parsing succeeded, so the case must have been predicted valid.
      assertTrue(
          "an invalid URI was parsed successfully: " + string,
          valid);
      // toString must rebuild the string exactly, minus the query, including the encoded id and
      // the locale as written.
      assertEquals(
          "parsed URI differs",
          without,
          uri.toString());

      try
      {
        // The expected string must itself be a legal java.net.URI; only Uris with a source are
        // compared with toURI.
        URI converted = new URI(queryless);
        if (source != null)
          assertEquals(converted, uri.toURI());
      }
      catch (URISyntaxException e)
      {
        fail("the URI " + queryless + " violates RFC 2396: " + e.getMessage());
      }

      assertEquals(
          "wrong short uri for " + string,
          queryless.substring(len_source, start_locale),
          uri.toShortString());

      // With an empty path the expected source is the source resolved against "/"; otherwise it is
      // resolved against "", which under java.net.URI resolution drops the last path segment and
      // keeps the directory.
      assertEquals(
          "wrong source for " + string,
          source == null
              ? null
              : source.getPath() == null || source.getPath().isEmpty()
                  ? source.resolve("/")
                  : source.resolve(""),
          uri.getSource());

      // Must mirror the relative flag: an absolute or an untyped Uri must not report itself as
      // relative.
      if (relative)
        assertTrue(string + " should report itself as relative", uri.isRelative());
      else
        assertFalse(string + " should report itself not as relative", uri.isRelative());

      // Typed Uris must return the enum constant of their type name; untyped ones must return
      // null.
      if (typed)
      {
        assertTrue(string + " should report itself as typed", uri.isTyped());
        assertEquals(
            "wrong type for " + string,
            DataEntry.NodeType.valueOf(type),
            uri.getType());
      }
      else
      {
        assertTrue(string + " should report itself as untyped", uri.isUntyped());
        assertNull(
            "type should be unspecified for " + string,
            uri.getType());
      }
      // getId must return the decoded id, not the percent-encoded form in the string.
      assertEquals("wrong ID", id, uri.getId());

      if (!localized)
      {
        assertFalse(string + " should report itself as not localized", uri.isLocalized());
        assertNull(
            "locale should be unspecified for " + string,
            uri.getLocale());
      }
      else
      {
        assertTrue(string + " should report itself as localized", uri.isLocalized());
        // The expected locale comes from Locale.forLanguageTag on the original string.
        assertEquals(
            "wrong locale for " + string,
            Locale.forLanguageTag(locale),
            uri.getLocale());
      }

      if (!versioned)
      {
        assertFalse(string + " should report itself as not versioned", uri.isVersioned());
        assertNull(
            "version should be unspecified for " + string,
            uri.getVersion());
      }
      else
      {
        assertTrue(string + " should report itself as versioned", uri.isVersioned());
        // Only reached for positive versions, so getVersion must return exactly that Integer.
        assertEquals(
            "wrong version for " + string,
            version,
            uri.getVersion());
      }

      // Canonical means a source is present and both locale and version are absent; any relative,
      // localized or versioned Uri is not canonical.
      if (absolute && !versioned && !localized)
        assertTrue(string + " should report itself as canonical", uri.isCanonical());
      else
        assertFalse(string + " should report itself as not canonical", uri.isCanonical());
    }
    catch (Uri.InvalidUriException e)
    {
      LOG.trace(
          "INVALID: {}",
          string);
      // Parsing failed, so the prediction must have been invalid; the exception message is
      // included to explain the mismatch.
      assertFalse(
          "a valid URI was reported as invalid: " + string + ", reason: " + e.getMessage(),
          valid);
    }
  }


  /**
   * Compares every grid cell with every other one, 108 by 108 pairs, against the order of their
   * index tuples.
   */
  @Test
  public void testCompareTo()
  {
    for (int a1 = 0; a1 < 3; a1++)
      for (int b1 = 0; b1 < 2; b1++)
        for (int c1 = 0; c1 < 2; c1++)
          for (int d1 = 0; d1 < 3; d1++)
            for (int e1 = 0; e1 < 3; e1++)
              for (int a2 = 0; a2 < 3; a2++)
                for (int b2 = 0; b2 < 2; b2++)
                  for (int c2 = 0; c2 < 2; c2++)
                    for (int d2 = 0; d2 < 3; d2++)
                      for (int e2 = 0; e2 < 3; e2++)
                      {
                        Uri uri_1 = uri[a1][b1][c1][d1][e1];
                        Uri uri_2 = uri[a2][b2][c2][d2][e2];
                        StringBuilder builder = new StringBuilder();
                        builder.append(a1);
                        builder.append(b1);
                        builder.append(c1);
                        builder.append(d1);
                        builder.append(e1);
                        String order_1 = builder.toString();
                        builder.setLength(0);
                        builder.append(a2);
                        builder.append(b2);
                        builder.append(c2);
                        builder.append(d2);
                        builder.append(e2);
                        String order_2 = builder.toString();
                        // The indices are single digits, so comparing the five-character strings
                        // orders the tuples lexicographically, e.g. "10000" against "02222" is
                        // positive because the source index decides first.
                        int order = order_1.compareTo(order_2);
                        builder.setLength(0);
                        builder.append(uri_1);
                        builder.append(" ? ");
                        builder.append(uri_2);
                        builder.append(": ");
                        String msg = builder.toString();

                        if (order < 0)
                        {
                          LOG.trace("{} < {}", uri_1, uri_2);
                          int result = uri_1.compareTo(uri_2);
                          assertTrue(msg + "expected < 0, found " + result, result < 0);
                          // Different grid cells with the same locale and version must also differ
                          // in equals and hashCode and keep their order after canonical().
                          if (d1 == d2 && e1 == e2)
                          {
                            assertNotEquals(msg + "hash-codes should differ", uri_1.hashCode(), uri_2.hashCode());
                            assertFalse(msg + "left must not be equal to right", uri_1.equals(uri_2));
                            assertFalse(msg + "right must not be equal to left", uri_2.equals(uri_1));
                            // canonical() is only checked for cells with a source.
                            if (a1 > 0 && a2 > 0)
                              assertTrue(msg + "the canonical versions must have the same order", uri_1.canonical().compareTo(uri_2.canonical()) < 0);
                          }
                        }
                        else if (order > 0)
                        {
                          LOG.trace("{} > {}", uri_1, uri_2);
                          int result = uri_1.compareTo(uri_2);
                          assertTrue(msg + "expected > 0, found " + result, result > 0);
                          if (d1 == d2 && e1 == e2)
                          {
                            assertNotEquals(msg + "hash-codes should differ", uri_1.hashCode(), uri_2.hashCode());
                            assertFalse(msg + "left must not be equal to right", uri_1.equals(uri_2));
                            assertFalse(msg + "right must not be equal to left", uri_2.equals(uri_1));
                            if (a1 > 0 && a2 > 0)
                              assertTrue(msg + "the canonical versions must have the same order", uri_1.canonical().compareTo(uri_2.canonical()) > 0);
                          }
                        }
                        else
                        {
                          LOG.trace("{} == {}", uri_1, uri_2);
                          int result = uri_1.compareTo(uri_2);
                          // order 0 only occurs when both loops pick the same cell, so compareTo,
                          // equals and hashCode must agree fully.
                          assertTrue(msg + "expected 0, found " + result, result == 0);
                          assertTrue(msg + "left should be equal to right", uri_1.equals(uri_2));
                          assertTrue(msg + "right should be equal to left", uri_2.equals(uri_1));
                          assertEquals(msg + "hash-codes should be the same", uri_1.hashCode(), uri_2.hashCode());
                          assertTrue(msg + "left must be equal to right", uri_1.equals(uri_2));
                          assertTrue(msg + "right must be equal to left", uri_2.equals(uri_1));
                          // Without a source the cell must report itself as relative instead of
                          // having its canonical form compared.
                          if (a1 > 0 && a2 >0)
                            assertEquals(msg + "the canonical versions must have the same order", 0L, uri_1.canonical().compareTo(uri_2.canonical()));
                          else
                            assertTrue(msg + "both uri's must be relative", uri_1.isRelative() && uri_2.isRelative());
                        }

                        // Mirrors the rule in compare: a source index above 0 with locale index 0
                        // and version index 0 is the only canonical case.
                        if (a1 > 0 && d1 == 0 && e1 == 0)
                          assertTrue(uri_1 + " must report itself as canonical", uri_1.isCanonical());
                        else
                          assertFalse(uri_1 + " must report itself not as canonical", uri_1.isCanonical());

                        if (a2 > 0 && d2 == 0 && e2 == 0)
                          assertTrue(uri_2 + " must report itself as canonical", uri_2.isCanonical());
                        else
                          assertFalse(uri_2 + " must report itself not as canonical", uri_2.isCanonical());

                        // Equality must ignore locale and version, so cells that share source,
                        // type and id are equal, while compareTo still orders them by locale and
                        // version.
                        if (a1 == a2 && b1 == b2 && c1 == c2)
                        {
                          assertEquals(msg + "left must equal right", uri_1, uri_2);
                          assertEquals(msg + "right must equal left", uri_2, uri_1);
                          if (a1 > 0)
                          {
                            // canonical() of any cell with a source must equal every cell with the
                            // same source, type and id, and all of their canonical strings must
                            // match.
                            assertEquals(msg + "the canonical version of left must equal right", uri_1.canonical(), uri_2);
                            assertEquals(msg + "the canonical version of right must equal left", uri_2.canonical(), uri_1);
                            assertEquals(msg + "the canonical version of left must equal the canonical version right", uri_1.canonical(), uri_2.canonical());
                            assertEquals(msg + "the canonical version of right must equal the canonical version left", uri_2.canonical(), uri_1.canonical());
                            assertEquals(msg + "the string-representation of the canonical versions must be equal", uri_1.canonical().toString(), uri_2.canonical().toString());
                          }
                        }
                      }
  }


  /**
   * Checks that resembles depends only on type and id, ignoring source, locale and version, and
   * that it holds in both directions.
   */
  @Test
  public void testResembles()
  {
    for (int b1 = 0; b1 < 2; b1++)
      for (int c1 = 0; c1 < 2; c1++)
        for (int d1 = 0; d1 < 3; d1++)
          for (int e1 = 0; e1 < 3; e1++)
          {
            // Relative cells come from source index 0; each is paired with every absolute cell of
            // the same type and id.
            Uri relative = uri[0][b1][c1][d1][e1];
            for (int a2 = 1; a2 < 3; a2++)
              for (int d2 = 0; d2 < 3; d2++)
                for (int e2 = 0; e2 < 3; e2++)
                {
                  Uri absolute = uri[a2][b1][c1][d2][e2];
                  LOG.trace("{} resembles {}", relative, absolute);
                  assertTrue(relative + " does not resemble " + absolute,relative.resembles(absolute));
                  assertTrue(absolute + " does not resemble " + relative, absolute.resembles(relative));
                  assertTrue(absolute + " does not resemble " + absolute, absolute.resembles(absolute));
                  assertTrue(relative + " does not resemble " + relative, relative.resembles(relative));

                  for (int b2 = 0; b2 < 2; b2++)
                    for (int c2 = 0; c2 < 2; c2++)
                    {
                      // Skips the pair where type and id both match, so only cells that differ in
                      // type or in id are checked.
                      if (b1 != b2 || c1 != c2)
                      {
                        Uri different = uri[a2][b2][c2][d2][e2];
                        LOG.trace("{} does not resemble {}", relative, different);
                        assertFalse(relative + " does resemble " + different, relative.resembles(different));
                        assertFalse(different + " does resemble " + relative, different.resembles(relative));
                        // Stripping the source with relative() must not make a different type or
                        // id resemble the relative cell.
                        assertFalse(relative + " does resemble "  + different.relative(), relative.resembles(different.relative()));
                        assertFalse(different.relative() + " does resemble " + relative, different.relative().resembles(relative));
                      }
                    }
                }
          }
  }


  /**
   * Uri.get and absolute() must reduce a source to the directory part of its path, collapsing
   * repeated slashes and "./", and dropping a trailing file name, the query and the fragment.
   */
  @Test
  public void testSource()
  {
    DataEntry.NodeType type = DataEntry.NodeType.EVENT;
    String id = "666";
    String uri = "http://foo.bar/EVENT/666/";
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/"), type, id).toString());
    // A source with no path at all must gain the root "/".
    assertEquals(uri, Uri.get(URI.create("http://foo.bar"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar//"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar///"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar///./"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/index.html"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar//index.html"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar///index.html"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar///./index.html"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/index.html?bob"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/index.html#alice"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/index.html?bob#alice"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/index.html?bob"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/index.html#alice"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/index.html?bob#alice"), type, id).toString());

    // A real directory segment is kept in front of the type and id.
    uri = "http://foo.bar/PATH/EVENT/666/";
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH/"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH//"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH///"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH///./"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH/index.html"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH//index.html"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH///index.html"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH///./index.html"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH/index.html?bob"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH/index.html#alice"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH/index.html?bob#alice"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH/index.html?bob"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH/index.html#alice"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/PATH/index.html?bob#alice"), type, id).toString());

    // Attaching a source to a relative Uri with absolute() must normalize it the same way as
    // Uri.get with a source.
    uri = "http://foo.bar/EVENT/666/";
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar/")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar//")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar///")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar///./")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar/index.html")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar//index.html")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar///index.html")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar///./index.html")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar/index.html?bob")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar/index.html#alice")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar/index.html?bob#alice")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar//")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar///")).toString());
    assertEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar///index.html")).toString());

    // A directory such as "X" stays in the result, so none of these may produce the root-level
    // string.
    assertNotEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar/X/")).toString());
    assertNotEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar//X/")).toString());
    assertNotEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar///X/")).toString());
    assertNotEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar/X/")).toString());
    assertNotEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar/X//")).toString());
    assertNotEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar/X///")).toString());
    assertNotEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar///X///")).toString());
    assertNotEquals(uri, Uri.get(type, id).absolute(URI.create("http://foo.bar/X/index.html")).toString());
  }


  /**
   * The scheme must be lower-cased in the output and the default port (80 for http, 443 for https)
   * dropped, while any other port such as 999 is kept.
   */
  @Test
  public void testAllowedScheme()
  {
    DataEntry.NodeType type = DataEntry.NodeType.EVENT;
    String id = "666";
    String uri = "http://foo.bar/EVENT/666/";
    assertEquals(uri, Uri.get(URI.create("http://foo.bar/"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("HTTP://foo.bar/"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("hTtP://foo.bar/"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("httP://foo.bar:80/"), type, id).toString());

    uri = "http://foo.bar:999/EVENT/666/";
    assertEquals(uri, Uri.get(URI.create("hTtP://foo.bar:999/"), type, id).toString());

    uri = "https://foo.bar/EVENT/666/";
    assertEquals(uri, Uri.get(URI.create("https://foo.bar/"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("HTTPS://foo.bar/"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("hTtPS://foo.bar/"), type, id).toString());
    assertEquals(uri, Uri.get(URI.create("httPs://foo.bar:443/"), type, id).toString());

    uri = "https://foo.bar:999/EVENT/666/";
    assertEquals(uri, Uri.get(URI.create("HTTPs://foo.bar:999/"), type, id).toString());
  }


  /**
   * Opaque URIs with other schemes must be rejected. fail throws AssertionError, which catch
   * (Exception) does not catch, so an accepted URI still fails the test.
   */
  @Test
  public void testUnallowedScheme()
  {
    try {
      Uri uri = Uri.get(URI.create("mailto:foo@bar"), DataEntry.NodeType.EVENT, "666");
      fail("Unallowed scheme was accepted: " + uri);
    } catch (Exception e) {
      LOG.debug("expected exception: {}", e.toString());
    }

    try {
      Uri uri = Uri.get(URI.create("urn:example:animal:ferret:nose"), DataEntry.NodeType.EVENT, "666");
      fail("Unallowed scheme was accepted: " + uri);
    } catch (Exception e) {
      LOG.debug("expected exception: {}", e.toString());
    }
  }


  /**
   * Building from a decoded id must percent-encode it as UTF-8, keep the colon, and equal the Uri
   * parsed from the encoded form.
   */
  @Test
  public void testEncoding()
  {
    Uri uri = Uri.get(DataEntry.NodeType.CITY, "Germany:Düsseldorf");
    assertEquals("/CITY/Germany:D%C3%BCsseldorf/", uri.toString());
    assertEquals("Germany:Düsseldorf", uri.getId());
    assertEquals("Parsed and created Uri do not match", Uri.parse("/CITY/Germany:D%C3%BCsseldorf/"), uri);
  }


  /**
   * The reverse of testEncoding: parsing keeps the encoded text in toString but returns the
   * decoded id, and the result must equal the Uri built with Uri.get.
   */
  @Test
  public void testDecoding()
  {
    Uri uri = Uri.parse("/CITY/Germany:D%C3%BCsseldorf/");
    assertEquals("/CITY/Germany:D%C3%BCsseldorf/", uri.toString());
    assertEquals("Germany:Düsseldorf", uri.getId());
    assertEquals("Created and parsed Uri do not match", Uri.get(DataEntry.NodeType.CITY, "Germany:Düsseldorf"), uri);
  }
}
