/*
 * Unmarshals one detached XML file through a schema-validating JAXB marshaller with mocked
 * configuration and repository. It then verifies that the country and city URIs the file refers to
 * are each looked up in the repository exactly once. The expectations resolve those two URIs to
 * fresh model objects and every other lookup to null.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.InputStream;
import java.net.URI;

import javax.xml.transform.stream.StreamSource;

import mockit.Expectations;
import mockit.Mocked;
import mockit.Verifications;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.springframework.core.io.ClassPathResource;

@RunWith(BlockJUnit4ClassRunner.class)
public class UriIntegrationTest
{
  @Test
  public void testDeserializeXml(
      @Mocked final Storage.Configuration config,
      @Mocked final Storage.NodeRepository repo
  ) throws Exception
  {
    final URI uri = URI.create("http://uri-integration.test/");
    final Uri country = Uri.parse("/COUNTRY/Germany/").absolute(uri);
    final Uri city = Uri.parse("/CITY/Germany:D%C3%BCsseldorf/").absolute(uri);

    new Expectations()
    {{
      config.getSource();
      result = uri;
      repo.get((Uri)withEqual(country));
      result = new Country();
      repo.get((Uri)withEqual(city));
      result = new City();
      // The catch-all for other URIs follows the two equality-matched lookups.
      repo.get((Uri)any);
      result = null;
    }};

    Factory.factory = new DefaultModelFactory();
    ApiJaxb2Marshaller marshaller = new ApiJaxb2Marshaller();
    marshaller.setPackagesToScan("de.renlavex.yourshouter.api.model.detached");
    marshaller.setSchemas(new ClassPathResource("/detached.xsd"));
    marshaller.afterPropertiesSet();

    // Closing in finally keeps a failing unmarshal from leaving the stage open for later tests.
    Storage.openStage(repo, null, config, n -> {}, null, null);
    try
    {
      marshaller.unmarshal(getStreamSource("/uri/cala-d-or.xml"), null);
    }
    finally
    {
      Storage.closeStage();
    }

    new Verifications()
    {{
      repo.get((Uri)withEqual(country));
      times = 1;
      repo.get((Uri)withEqual(city));
      times = 1;
    }};
  }

  public StreamSource getStreamSource(String path)
  {
    InputStream is = UriIntegrationTest.class.getResourceAsStream(path);
    return new StreamSource(is);
  }
}
