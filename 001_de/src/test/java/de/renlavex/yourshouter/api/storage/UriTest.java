/*
 * Checks the Uri model against a large grid of inputs: its parser, its ordering and equality, and
 * its resembles match. The constructor first fills the type names from DataEntry.NodeType and
 * parses 108 fixture Uris into a five-level array. test() walks every mix of source, type, id,
 * locale, version and query, builds a string from it, predicts from those parts alone whether
 * Uri.parse should accept it, and checks either the parsed fields or the InvalidUriException.
 * testCompareTo and testResembles use only the fixtures, reading each array index as one part of
 * the Uri.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.IllformedLocaleException;
import java.util.Locale;

import org.junit.Assert;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JUnit 4 makes a new instance for each test method, so the constructor, and all 108 fixture
 * parses, run again before each test.
 */
public class UriTest
{
  private static final Logger LOG = LoggerFactory.getLogger(UriTest.class);


  /**
   * Sources for test(); null stands for a relative Uri. Sources ending in "/" produce a doubled
   * slash once compare appends its own "/", so parsing must accept both forms.
   */
  final URI[] sources = new URI[]
  {
      null,
      new URI("http://events.example/api"),
      new URI("https://events.example/api"),
      new URI("http://api.events.example/"),
      new URI("https://events.example/"),
      new URI("http://leisure.example"),
      new URI("http://tickets.example/"),
      new URI("http://api.tickets.example/SHOUTAPI/test/read-only"),
      new URI("http://JSON-import")
  };
  /**
   * Slot 0 is null for the untyped case and the remaining slots hold every NodeType as text, so
   * the array length is the number of node types plus one.
   */
  final String[] types;
  /**
   * Ids in different formats; null is the only one compare treats as invalid.
   */
  final String[] ids = new String[]
  {
      null,
      "1",
      "5c6ff2b47114f886bc44d4ac48b8a15d00",
      "RCE_132435662",
      "2016-04-25--2343676:111",
      "20160425.A13244633"
  };
  /**
   * Locale texts, some with underscores or a "#" in place of BCP 47 hyphens. compare decides
   * validity by whether Locale.Builder.setLanguageTag accepts the text, not by this list.
   */
  final String[] locales = new String[]
  {
      null,
      "de-DE",
      "en-US",
      "zh-Hant-TW",
      "de__POSIX",
      "_GB",
      "th_TH_TH_#u-nu-thai",
      "invalid"
  };
  /**
   * Versions, including 0 and a large value; null means no "@" part is written.
   */
  final Integer[] versions = new Integer[]
  {
      null,
      0,
      1,
      1233432456
  };
  /**
   * Query suffixes appended after the version. The parsed Uri's toString is expected to omit them,
   * so they only test that parsing skips them.
   */
  final String[] queries = new String[]
  {
      null,
      "?v=1.5",
      "?v=1.5&ref",
      "?path=/SOME/PATH",
      "?v=1.5&path=/",
      "?p=/&v=1.5&ref"
  };
  /**
   * Shared across every compare call and used only to validate locale tags. Each setLanguageTag
   * call replaces the builder's state, so nothing carries over between calls.
   */
  final Locale.Builder localeBuilder = new Locale.Builder();
  final Uri[][][][][] uri = new Uri[3][2][2][3][3];


  public UriTest() throws URISyntaxException
  {
    // NodeType.values() is called on each loop check and each step, and each call returns a new
    // array, but its length and order are the same every time.
    types = new String[DataEntry.NodeType.values().length + 1];
    types[0] = null;
    for (int i = 0; i < DataEntry.NodeType.values().length; i++)
      types[i + 1] = DataEntry.NodeType.values()[i].toString();

    // The fixture indices must follow the sort order Uri.compareTo is expected to give, because
    // testCompareTo turns the indices into the expected order.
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
    uri[1][0][0][0][0] = Uri.parse("http://leisure.example/CITY/1/");
    uri[1][0][0][0][1] = Uri.parse("http://leisure.example/CITY/1/@1");
    uri[1][0][0][0][2] = Uri.parse("http://leisure.example/CITY/1/@2");
    uri[1][0][0][1][0] = Uri.parse("http://leisure.example/CITY/1/de-DE");
    uri[1][0][0][1][1] = Uri.parse("http://leisure.example/CITY/1/de-DE@1");
    uri[1][0][0][1][2] = Uri.parse("http://leisure.example/CITY/1/de-DE@2");
    uri[1][0][0][2][0] = Uri.parse("http://leisure.example/CITY/1/en-US");
    uri[1][0][0][2][1] = Uri.parse("http://leisure.example/CITY/1/en-US@1");
    uri[1][0][0][2][2] = Uri.parse("http://leisure.example/CITY/1/en-US@2");
    uri[1][0][1][0][0] = Uri.parse("http://leisure.example/CITY/2/");
    uri[1][0][1][0][1] = Uri.parse("http://leisure.example/CITY/2/@1");
    uri[1][0][1][0][2] = Uri.parse("http://leisure.example/CITY/2/@2");
    uri[1][0][1][1][0] = Uri.parse("http://leisure.example/CITY/2/de-DE");
    uri[1][0][1][1][1] = Uri.parse("http://leisure.example/CITY/2/de-DE@1");
    uri[1][0][1][1][2] = Uri.parse("http://leisure.example/CITY/2/de-DE@2");
    uri[1][0][1][2][0] = Uri.parse("http://leisure.example/CITY/2/en-US");
    uri[1][0][1][2][1] = Uri.parse("http://leisure.example/CITY/2/en-US@1");
    uri[1][0][1][2][2] = Uri.parse("http://leisure.example/CITY/2/en-US@2");
    uri[1][1][0][0][0] = Uri.parse("http://leisure.example/DATE/1/");
    uri[1][1][0][0][1] = Uri.parse("http://leisure.example/DATE/1/@1");
    uri[1][1][0][0][2] = Uri.parse("http://leisure.example/DATE/1/@2");
    uri[1][1][0][1][0] = Uri.parse("http://leisure.example/DATE/1/de-DE");
    uri[1][1][0][1][1] = Uri.parse("http://leisure.example/DATE/1/de-DE@1");
    uri[1][1][0][1][2] = Uri.parse("http://leisure.example/DATE/1/de-DE@2");
    uri[1][1][0][2][0] = Uri.parse("http://leisure.example/DATE/1/en-US");
    uri[1][1][0][2][1] = Uri.parse("http://leisure.example/DATE/1/en-US@1");
    uri[1][1][0][2][2] = Uri.parse("http://leisure.example/DATE/1/en-US@2");
    uri[1][1][1][0][0] = Uri.parse("http://leisure.example/DATE/2/");
    uri[1][1][1][0][1] = Uri.parse("http://leisure.example/DATE/2/@1");
    uri[1][1][1][0][2] = Uri.parse("http://leisure.example/DATE/2/@2");
    uri[1][1][1][1][0] = Uri.parse("http://leisure.example/DATE/2/de-DE");
    uri[1][1][1][1][1] = Uri.parse("http://leisure.example/DATE/2/de-DE@1");
    uri[1][1][1][1][2] = Uri.parse("http://leisure.example/DATE/2/de-DE@2");
    uri[1][1][1][2][0] = Uri.parse("http://leisure.example/DATE/2/en-US");
    uri[1][1][1][2][1] = Uri.parse("http://leisure.example/DATE/2/en-US@1");
    uri[1][1][1][2][2] = Uri.parse("http://leisure.example/DATE/2/en-US@2");
    // Uses a doubled slash after the host, the same form a source ending in "/" gets in test().
    // Such a fixture must still be equal to and resemble its leisure.example and relative
    // counterparts wherever the tests require it.
    uri[2][0][0][0][0] = Uri.parse("http://tickets.example//CITY/1/");
    uri[2][0][0][0][1] = Uri.parse("http://tickets.example//CITY/1/@1");
    uri[2][0][0][0][2] = Uri.parse("http://tickets.example//CITY/1/@2");
    uri[2][0][0][1][0] = Uri.parse("http://tickets.example//CITY/1/de-DE");
    uri[2][0][0][1][1] = Uri.parse("http://tickets.example//CITY/1/de-DE@1");
    uri[2][0][0][1][2] = Uri.parse("http://tickets.example//CITY/1/de-DE@2");
    uri[2][0][0][2][0] = Uri.parse("http://tickets.example//CITY/1/en-US");
    uri[2][0][0][2][1] = Uri.parse("http://tickets.example//CITY/1/en-US@1");
    uri[2][0][0][2][2] = Uri.parse("http://tickets.example//CITY/1/en-US@2");
    uri[2][0][1][0][0] = Uri.parse("http://tickets.example//CITY/2/");
    uri[2][0][1][0][1] = Uri.parse("http://tickets.example//CITY/2/@1");
    uri[2][0][1][0][2] = Uri.parse("http://tickets.example//CITY/2/@2");
    uri[2][0][1][1][0] = Uri.parse("http://tickets.example//CITY/2/de-DE");
    uri[2][0][1][1][1] = Uri.parse("http://tickets.example//CITY/2/de-DE@1");
    uri[2][0][1][1][2] = Uri.parse("http://tickets.example//CITY/2/de-DE@2");
    uri[2][0][1][2][0] = Uri.parse("http://tickets.example//CITY/2/en-US");
    uri[2][0][1][2][1] = Uri.parse("http://tickets.example//CITY/2/en-US@1");
    uri[2][0][1][2][2] = Uri.parse("http://tickets.example//CITY/2/en-US@2");
    uri[2][1][0][0][0] = Uri.parse("http://tickets.example//DATE/1/");
    uri[2][1][0][0][1] = Uri.parse("http://tickets.example//DATE/1/@1");
    uri[2][1][0][0][2] = Uri.parse("http://tickets.example//DATE/1/@2");
    uri[2][1][0][1][0] = Uri.parse("http://tickets.example//DATE/1/de-DE");
    uri[2][1][0][1][1] = Uri.parse("http://tickets.example//DATE/1/de-DE@1");
    uri[2][1][0][1][2] = Uri.parse("http://tickets.example//DATE/1/de-DE@2");
    uri[2][1][0][2][0] = Uri.parse("http://tickets.example//DATE/1/en-US");
    uri[2][1][0][2][1] = Uri.parse("http://tickets.example//DATE/1/en-US@1");
    uri[2][1][0][2][2] = Uri.parse("http://tickets.example//DATE/1/en-US@2");
    uri[2][1][1][0][0] = Uri.parse("http://tickets.example//DATE/2/");
    uri[2][1][1][0][1] = Uri.parse("http://tickets.example//DATE/2/@1");
    uri[2][1][1][0][2] = Uri.parse("http://tickets.example//DATE/2/@2");
    uri[2][1][1][1][0] = Uri.parse("http://tickets.example//DATE/2/de-DE");
    uri[2][1][1][1][1] = Uri.parse("http://tickets.example//DATE/2/de-DE@1");
    uri[2][1][1][1][2] = Uri.parse("http://tickets.example//DATE/2/de-DE@2");
    uri[2][1][1][2][0] = Uri.parse("http://tickets.example//DATE/2/en-US");
    uri[2][1][1][2][1] = Uri.parse("http://tickets.example//DATE/2/en-US@1");
    uri[2][1][1][2][2] = Uri.parse("http://tickets.example//DATE/2/en-US@2");
  }


  /**
   * Runs 9 sources × (types + 1) × 6 ids × 8 locales × 4 versions × 6 queries cases, that is 10368
   * × (number of node types + 1).
   */
  @Test
  public void test()
  {
    for (URI  source : sources)
      for (String  type : types)
        for (String  id : ids)
          for (String  locale : locales)
            for (Integer version : versions)
              for (String  query : queries)
                compare(source, type, id, locale, version, query);
  }

  /**
   * Predicts validity from the parts, builds the Uri text, then requires parse success to match
   * that prediction. When parsing succeeds it also checks the round-trip text, java.net.URI syntax
   * and every parsed field.
   */
  private void compare(
      URI source,
      String type,
      String id,
      String locale,
      Integer version,
      String query)
  {
    // Validity starts true and each rule below can only turn it false, so one broken rule is
    // enough to expect an InvalidUriException.
    boolean valid = true;
    boolean absolute = source != null;
    boolean typed = type != null;
    // A Uri with a source must also name a type; a relative Uri may leave the type out.
    if (absolute && !typed)
      valid = false;
    // The texts come from NodeType values, so this check fails only if a constant's toString
    // differs from its name.
    try
    {
      if (type != null)
        DataEntry.NodeType.valueOf(type);
    }
    catch (IllegalArgumentException e)
    {
      valid = false;
    }
    // The id is the one part that is always required, whether or not the Uri is relative.
    if (id == null)
      valid = false;
    // Ill-formed tags, such as the underscore forms, make setLanguageTag throw and mark the case
    // invalid.
    try
    {
      if (locale != null)
        localeBuilder.setLanguageTag(locale);
    }
    catch (IllformedLocaleException e)
    {
      valid = false;
    }

    // Missing parts become empty segments, not removed ones: source null, type null, id "1", no
    // locale and no version give "//1/".
    StringBuilder  builder = new StringBuilder();
    builder.append(source == null ? "" : source);
    builder.append("/");
    builder.append(type == null ? "" : type);
    builder.append("/");
    builder.append(id == null ? "" : id);
    builder.append("/");
    builder.append(locale == null ? "" : locale);
    // With a version of 1 and locale de-DE, the tail reads "/de-DE@1"; with a version but no
    // locale it reads "/@1", matching the fixture form "/CITY/1/@1".
    if (version != null)
    {
      builder.append("@");
      builder.append(version);
    }
    // Captured before the query is appended, because a parsed Uri's toString must reproduce the
    // text without the query.
    String without = builder.toString();
    builder.append(query == null ? "" : query);
    String string = builder.toString();

    LOG.trace(
        "absolute={}, typed={}, valid={} -- source={}, type={}, id={}, " +
            "locale={}, version={}, query={} --> {}",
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
      Uri uri = Uri.parse(string);
      LOG.trace(
          "VALID: {} -> source={}, type={}, id={}, locale={}, version={}",
          uri,
          uri.source,
          uri.type,
          uri.id,
          uri.locale,
          uri.version);
      // Parsing succeeded, so the case must have been predicted valid; otherwise the parser
      // accepted something it should reject.
      Assert.assertTrue("an invalid URI was parsed successfully: " + string, valid);

      Assert.assertEquals("parsed URI differs", without, uri.toString());

      // Every string the parser accepts, query included, must also be accepted by java.net.URI.
      try
      {
        new URI(string);
      }
      catch (URISyntaxException e)
      {
        Assert.fail("the URI " + string + " violates RFC 2396: " + e.getMessage());
      }

      // A relative Uri must have a null source, and an absolute one must keep exactly the
      // java.net.URI it started from.
      Assert.assertEquals("wrong source for " + string, source, uri.source);
      if (typed)
        Assert.assertEquals("wrong type for " + string,
            DataEntry.NodeType.valueOf(type), uri.type);
      else
        Assert.assertNull("type should be unspecified for " + string, uri.type);
      Assert.assertEquals("wrong ID", id, uri.id);
      // The expected value comes from Locale.forLanguageTag, so the parsed locale must equal that
      // form and not the raw text.
      if (locale == null)
        Assert.assertNull("locale should be unspecified for " + string, uri.locale);
      else
        Assert.assertEquals("wrong locale for " + string,
            Locale.forLanguageTag(locale), uri.locale);
      if (version == null)
        Assert.assertNull("version should be unspecified for " + string, uri.version);
      else
        Assert.assertEquals("wrong version for " + string, version, uri.version);
    }
    catch (Uri.InvalidUriException e)
    {
      // Reaching here means parsing threw, which is only correct when one of the rules above
      // cleared valid.
      LOG.trace("INVALID: {}", string);
      Assert.assertFalse(
          "a valid URI was reported as invalid: " + string +
              ", reason: " + e.getMessage(),
          valid);
    }
  }

  /**
   * Checks all 108 × 108 ordered fixture pairs, 11664 in total.
   */
  @Test
  public void testCompareTo()
  {
    for (int  a_1 = 0; a_1 < 3; a_1++)
      for (int  b_1 = 0; b_1 < 2; b_1++)
        for (int  c_1 = 0; c_1 < 2; c_1++)
          for (int  d_1 = 0; d_1 < 3; d_1++)
            for (int  e_1 = 0; e_1 < 3; e_1++)
              for (int  a_2 = 0; a_2 < 3; a_2++)
                for (int  b_2 = 0; b_2 < 2; b_2++)
                  for (int  c_2 = 0; c_2 < 2; c_2++)
                    for (int  d_2 = 0; d_2 < 3; d_2++)
                      for (int  e_2 = 0; e_2 < 3; e_2++)
                      {
                        Uri  uri_1 = uri[a_1][b_1][c_1][d_1][e_1];
                        Uri  uri_2 = uri[a_2][b_2][c_2][d_2][e_2];
                        StringBuilder builder = new StringBuilder();
                        builder.append(a_1);
                        builder.append(b_1);
                        builder.append(c_1);
                        builder.append(d_1);
                        builder.append(e_1);
                        String  order_1 = builder.toString();
                        builder.setLength(0);
                        builder.append(a_2);
                        builder.append(b_2);
                        builder.append(c_2);
                        builder.append(d_2);
                        builder.append(e_2);
                        String  order_2 = builder.toString();
                        // Each index is one digit below 10, so comparing the two five-character
                        // strings orders the index tuples with the source index most significant.
                        // For example "00102" against "01000" is negative, so /CITY/2/@2 must sort
                        // before /DATE/1/.
                        int  order = order_1.compareTo(order_2);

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
                          Assert.assertTrue(msg + "expected < 0, found " + result, result < 0);
                          Assert.assertFalse(msg + "left should not be equal to right", uri_1.equals(uri_2));
                          Assert.assertFalse(msg + "right should not be equal to left", uri_2.equals(uri_1));
                          // Requires distinct hash codes for every pair of distinct fixtures. That
                          // is stricter than the hashCode contract, so a hash change can fail here
                          // even while equals stays correct.
                          Assert.assertNotEquals(msg + "hash-codes should differ", uri_1.hashCode(), uri_2.hashCode());
                        }
                        else if (order > 0)
                        {
                          LOG.trace("{} > {}", uri_1, uri_2);
                          int result = uri_1.compareTo(uri_2);
                          Assert.assertTrue(msg + "expected > 0, found " + result, result > 0);
                          Assert.assertFalse(msg + "left should not be equal to right", uri_1.equals(uri_2));
                          Assert.assertFalse(msg + "right should not be equal to left", uri_2.equals(uri_1));
                          Assert.assertNotEquals(msg + "hash-codes should differ", uri_1.hashCode(), uri_2.hashCode());
                        }
                        else
                        {
                          LOG.trace("{} == {}", uri_1, uri_2);
                          int result = uri_1.compareTo(uri_2);
                          // Equal index strings only happen when a pair uses the same fixture, so
                          // this branch checks reflexive compareTo, equals and hashCode.
                          Assert.assertTrue(msg + "expected 0, found " + result, result == 0);
                          Assert.assertTrue(msg + "left should be equal to right", uri_1.equals(uri_2));
                          Assert.assertTrue(msg + "right should be equal to left", uri_2.equals(uri_1));
                          Assert.assertEquals(msg + "hash-codes should be the same", uri_1.hashCode(), uri_2.hashCode());
                        }
                      }
  }

  /**
   * Requires resembles to ignore the source and to match on type, id, locale and version. Each
   * relative fixture is paired with both absolute versions of itself and with every fixture that
   * differs in another index.
   */
  @Test
  public void testResembles()
  {
    for (int  b_1 = 0; b_1 < 2; b_1++)
      for (int  c_1 = 0; c_1 < 2; c_1++)
        for (int  d_1 = 0; d_1 < 3; d_1++)
          for (int  e_1 = 0; e_1 < 3; e_1++)
          {
            // Source index 0 selects the fixture with no source, the relative form of the same
            // type, id, locale and version.
            Uri  relative = uri[0][b_1][c_1][d_1][e_1];

            // Starts at 1 so only the two absolute sources are paired with the relative fixture,
            // one with a single slash after the host and one with a doubled slash.
            for (int  a_2 = 1; a_2 < 3; a_2++)
            {
              Uri absolute = uri[a_2][b_1][c_1][d_1][e_1];

              LOG.trace("{} resembles {}", relative, absolute);

              Assert.assertTrue(
                  relative + " does not resemble " + absolute,
                  relative.resembles(absolute));
              Assert.assertTrue(
                  absolute + " does not resemble " + relative,
                  absolute.resembles(relative));
              Assert.assertTrue(
                  absolute + " does not resemble " + absolute,
                  absolute.resembles(absolute));
              Assert.assertTrue(
                  relative + " does not resemble " + relative,
                  relative.resembles(relative));

              // Any difference in type, id, locale or version alone must break the match, so this
              // inner grid skips only the one fixture that is identical in those four parts.
              for (int  b_2 = 0; b_2 < 2; b_2++)
                for (int  c_2 = 0; c_2 < 2; c_2++)
                  for (int  d_2 = 0; d_2 < 3; d_2++)
                    for (int  e_2 = 0; e_2 < 3; e_2++)
                      if (
                          b_1 != b_2 ||
                          c_1 != c_2 ||
                          d_1 != d_2 ||
                          e_1 != e_2)
                      {
                        Uri different = uri[a_2][b_2][c_2][d_2][e_2];

                        LOG.trace("{} does not resemble {}", relative, different);

                        Assert.assertFalse(
                            relative + " does resemble " + different,
                            relative.resembles(different));
                        Assert.assertFalse(
                            different + " does resemble " + relative,
                            different.resembles(relative));
                        // Also checks the relative() form of the differing fixture, so the
                        // mismatch must hold when neither side has a source.
                        Assert.assertFalse(
                            relative + " does resemble " + different.relative(),
                            relative.resembles(different.relative()));
                        Assert.assertFalse(
                            different.relative() + " does resemble " + relative,
                            different.relative().resembles(relative));
                      }
            }
          }
  }
}
