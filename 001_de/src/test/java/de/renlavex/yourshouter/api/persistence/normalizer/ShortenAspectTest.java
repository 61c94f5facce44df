/*
 * Checks length limits on node text in two ways: by unmarshalling an XML venue inside an open
 * stage, and by calling setters on Event and Custom. The RecordingErrorHandler passed to the stage
 * counts the warnings across both halves, so the final count includes the first two. The stage is
 * closed in finally even when an assertion fails.
 */
package de.renlavex.yourshouter.api.persistence.normalizer;

import de.renlavex.yourshouter.api.model.Custom;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.Event;
import de.renlavex.yourshouter.api.model.ModelTestConfiguration;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.RecordingErrorHandler;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Over-long values are cut to their limits, with one warning each, whether a node is read from
 * XML or filled through its setters; blank values stay as they are.
 */
public class ShortenAspectTest
{
  /**
   * Returns n copies of c; n of zero gives an empty string.
   */
  static String repeat(char c, int n)
  {
    char[] chars = new char[n];
    Arrays.fill(chars, c);
    return new String(chars);
  }

  @Test
  public void testShorten() throws Exception
  {
    Factory.factory = new DefaultModelFactory();
    ApiJaxb2Marshaller xml = new ApiJaxb2Marshaller();
    xml.setPackagesToScan("de.renlavex.yourshouter.api.model.detached");
    xml.afterPropertiesSet();
    RecordingErrorHandler result = new RecordingErrorHandler(false);
    // The stage must be open before unmarshalling or setting values; the node handler drops every
    // node, and result receives the warnings.
    Storage.openStage(uri -> null, null,
        new ModelTestConfiguration(URI.create("http://events.example/api/"), null),
        node -> {}, null, result);
    try
    {
      String document = "<venue xmlns='http://yourshouter.com/api?v=1.5' id='1'>"
          + "<name>" + repeat('n', 300) + "</name>"
          + "<address><street>" + repeat('s', 300) + "</street><city> </city></address></venue>";
      VenueData venue = (VenueData) xml.unmarshal(new StreamSource(
          new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8))));
      assertEquals(255, venue.getName().length());
      assertEquals(255, venue.getAddress().getStreet().length());
      assertEquals(" ", venue.getAddress().getCity());
      // One warning for the name and one for the street; the blank city is not cut and raises
      // none.
      assertEquals(2, result.warnings.size());

      Event event = new Event();
      // ä takes two bytes in UTF-8, so 200 of them are 400 bytes; the check below expects 254
      // bytes, which is 127 whole characters, not 255.
      event.setName(repeat('ä', 200));
      event.setText(repeat('t', 5000));
      event.setTeaser("   ");
      // Custom is woven by hand: the advice runs there once too.
      Custom custom = new Custom();
      custom.setTeaser(repeat('c', 2000));
      Storage.getStage().clear(true);
      assertEquals(1023, custom.getTeaser().length());
      assertEquals(254, event.getName().getBytes(StandardCharsets.UTF_8).length);
      assertEquals(4095, event.getText().length());
      assertEquals("   ", event.getTeaser());
      // Three more warnings, for the event name, the text and the custom teaser; the blank event
      // teaser adds none, so 2 + 3 = 5.
      assertEquals(5, result.warnings.size());
    }
    finally
    {
      Storage.closeStage();
    }
  }
}
