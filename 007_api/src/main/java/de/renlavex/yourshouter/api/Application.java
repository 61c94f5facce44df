/*
 * Reads the arguments, starts a Spring context without the JPA and Elasticsearch configurations,
 * and runs an import stage and then an export pass over the in-memory repository. The import opens
 * a static storage stage bound to the repository, the node service, a transport configuration for
 * the source and model, and a STORE persistence handler. It then unmarshals the file inside that
 * stage and closes it. The export builds Models from the three model implementations, picks the
 * one asked for and serializes every stored node to standard output, while missing identifiers go
 * to standard error.
 */
package de.renlavex.yourshouter.api;

import de.renlavex.yourshouter.api.jackson.JacksonMarshaller;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.Model;
import de.renlavex.yourshouter.api.model.Models;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.detached.ModelDetached;
import de.renlavex.yourshouter.api.model.flat.ModelFlat;
import de.renlavex.yourshouter.api.model.ref.ModelRef;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistenceHandler;
import de.renlavex.yourshouter.api.persistence.PersistenceHandlerFactory;
import de.renlavex.yourshouter.api.persistence.elastic.ElasticsearchPersistenceAutoConfiguration;
import de.renlavex.yourshouter.api.persistence.jpa.JpaPersistenceAutoConfiguration;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.RecordingErrorHandler;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.transport.TransportConfiguration;

import java.io.File;
import java.net.URI;
import java.util.Collections;

import javax.xml.transform.stream.StreamSource;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;

/**
 * Starts the library in a Spring Boot application with the in-memory store: imports one XML
 * document of the detached, ref or flat model for a source, then writes every stored node to
 * standard output in the model asked for.
 *
 * Arguments: source-URI input-file [detached|ref|flat]
 */
@Configuration
@EnableAutoConfiguration(exclude = {
    DataSourceAutoConfiguration.class,
    HibernateJpaAutoConfiguration.class,
    JpaPersistenceAutoConfiguration.class,
    ElasticsearchPersistenceAutoConfiguration.class })
public class Application
{
  @Bean
  public ApiJaxb2Marshaller marshaller()
  {
    ApiJaxb2Marshaller marshaller = new ApiJaxb2Marshaller();
    marshaller.setPackagesToScan(
        "de.renlavex.yourshouter.api.model.detached",
        "de.renlavex.yourshouter.api.model.flat",
        "de.renlavex.yourshouter.api.model.ref");
    // Gives the marshaller the schema of each of the three models it scans.
    marshaller.setSchemas(
        new ClassPathResource("/detached.xsd"),
        new ClassPathResource("/flat.xsd"),
        new ClassPathResource("/ref.xsd"));
    return marshaller;
  }


  public static void main(String[] args) throws Exception
  {
    // Set before the context starts and anything builds nodes.
    Factory.factory = new DefaultModelFactory();
    URI source = URI.create(args[0]);
    // The third argument is optional; any value other than "ref" or "flat", or none at all, gives
    // the detached model. It holds one of the three constants, so the reference comparison in the
    // export loop works.
    URI model = args.length > 2 && args[2].equals("ref") ? ModelRef.URI
        : args.length > 2 && args[2].equals("flat") ? ModelFlat.URI
        : ModelDetached.URI;

    // With the banner off and the root log level at WARN, standard output carries only the
    // exported document.
    try (ConfigurableApplicationContext context =
        new SpringApplication(Application.class).run("--spring.main.banner-mode=off", "--logging.level.root=WARN"))
    {
      // Looked up by bean name.
      NodeRepository repository = context.getBean("nodeRepository", NodeRepository.class);
      NodeService service = context.getBean("nodeService", NodeService.class);
      ApiJaxb2Marshaller marshaller = context.getBean(ApiJaxb2Marshaller.class);

      // Collects what the import reports; its missing identifiers are printed once the stage is
      // closed.
      RecordingErrorHandler result = new RecordingErrorHandler(false);
      // The persistence handler is created in STORE mode with repository::store as its sink, so
      // nodes read during the import reach the in-memory repository.
      Storage.openStage(
          repository,
          service,
          new TransportConfiguration(source, Collections.emptyList(), Collections.emptyList(),
              null, ErrorHandler.FILTER_NONE, false, model),
          context.getBean(PersistenceHandlerFactory.class)
              .create(PersistenceHandler.Mode.STORE, repository::store, null),
          null,
          result);
      try
      {
        marshaller.unmarshal(new StreamSource(new File(args[1])));
      }
      finally
      {
        // In finally, so the static stage is closed even when unmarshalling throws.
        Storage.closeStage();
      }
      // Goes to standard error, so standard output keeps only the XML.
      result.missing.forEach(identifier -> System.err.println("missing: " + identifier));

      // The three models share the XML marshaller, and each gets its own JacksonMarshaller for the
      // source.
      Models models = new Models(service,
          new ModelDetached(marshaller, new JacksonMarshaller(source)),
          new ModelRef(marshaller, new JacksonMarshaller(source)),
          new ModelFlat(marshaller, new JacksonMarshaller(source)));
      Model.Export export = models.getModel(model).export(Storage.Format.XML, System.out);
      export.writeProlog();
      // stored() yields untyped entries, so each one is cast to Uri to read its node.
      for (Object uri : repository.stored())
      {
        NodeData node = repository.get((Uri) uri);
        // ref and flat write a date only nested in its event
        if (model == ModelDetached.URI || !(node instanceof DateData))
          export.serialize(node);
      }
      export.writeEpilog();
      // Ends the output with a line break after the epilog.
      System.out.println();
    }
  }
}
