/*
 * Parses XML test resources into model nodes through a Spring-wired marshaller and collects every
 * stored node in the static nodes map for later assertions. The nested configuration builds the
 * marshaller and wires a repository and a storage handler that read and write that map through the
 * static field, while the node service fails any test that calls it. setUp must run before each
 * load: it installs the default model factory, replaces the map and clears the recorded results
 * and the configuration. Each load variant opens a storage stage with these beans, runs the
 * marshaller and closes the stage in a finally block even when parsing throws.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.ProxyNode;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.RecordingErrorHandler;
import de.renlavex.yourshouter.api.storage.SourceFactory;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.transform.stream.StreamSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.oxm.XmlMappingException;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderFactory;

@RunWith(SpringJUnit4ClassRunner.class)
public abstract class BaseTest
{
	private static final Logger LOG = LoggerFactory.getLogger(BaseTest.class);

	/**
	 * Shared by the config beans and the test instance; the lambdas read the field on every call,
	 * so they see the fresh map that setUp assigns.
	 */
	public static Map<Uri, NodeData> nodes;

	@Configuration
	public static class BaseTestConfig
	{
		@Bean
		public ApiJaxb2Marshaller marshaller() throws Exception
		{
	    	ApiJaxb2Marshaller marshaller = new ApiJaxb2Marshaller();
			marshaller.setPackagesToScan(new String[]{"de.renlavex.yourshouter.api.model.detached","de.renlavex.yourshouter.api.model.flat","de.renlavex.yourshouter.api.model.ref"});
			marshaller.setSchemas(new Resource[] { new ClassPathResource("/detached.xsd"), new ClassPathResource("/flat.xsd"), new ClassPathResource("/ref.xsd") });
			return marshaller;
		}

		@Bean
		TestConfiguration config(URI source)
		{
			return new ModelTestConfiguration(source, null);
		}

		@Bean
		public Storage.NodeRepository nodeRepository()
		{
			return uri -> nodes.get(uri);
		}

		@Bean
		public Storage.NodeService nodeService()
		{
			// Any lookup through this service fails the running test with its message.
			return new Storage.NodeService()
			{
				@Override
				public Stream find(DataEntry.NodeType type, String name)
				{
					fail("Not supported.");
					// fail already throws AssertionError, so this throw is never reached; it only
					// gives the method an exit the compiler accepts in place of a return value.
					throw new UnsupportedOperationException("Not supported.");
				}

				@Override
				public Stream find(DataEntry.NodeType type, URI source)
				{
					fail("Not supported.");
					throw new UnsupportedOperationException("Not supported.");
				}

				@Override
				public Stream find(DataEntry.NodeType type, GeoPlaceData context, String name)
				{
					fail("Not supported.");
					throw new UnsupportedOperationException("Not supported.");
				}

				@Override
				public List findDates(EventData event)
				{
					fail("Not supported.");
					throw new UnsupportedOperationException("Not supported.");
				}
			};
		}

		@Bean
		public StorageHandler nodeHandler()
		{
			// Each Uri may be stored at most once per test, e.g. two parsed nodes sharing one Uri
			// fail the assertion on the second.
			return node ->
			{
				Uri uri = node.getUri();
				assertFalse(uri + " was already handled", nodes.containsKey(uri));
				LOG.debug("storing {}", uri);
				nodes.put(uri, node);
			};
		}

		@Bean
		public RecordingErrorHandler result()
		{
			return new RecordingErrorHandler(false);
		}
	}

	@Autowired public ApiJaxb2Marshaller marshaller;
	@Autowired public RecordingErrorHandler result;
	@Autowired public TestConfiguration config;
	@Autowired public StorageHandler nodeHandler;
	@Autowired public Storage.NodeRepository nodeRepository;
	@Autowired public Storage.NodeService nodeService;

	public NodeData get(Uri uri)
	{
		return nodes.get(uri);
	}

	public void createType(String name)
	{
		config.createType(name);
	}

	public void createFeature(String name)
	{
		config.createFeature(name);
	}

	/**
	 * Without this reset the map would still hold the previous test's nodes, and reloading the
	 * same resource would trip the duplicate check in nodeHandler.
	 */
	@Before
    public void setUp()
    {
		// falls ein anderes Model verwendet werden muss: dieses in der
		// ableitenden Klasse konfigurieren
    	Factory.factory = new DefaultModelFactory();
		nodes = new HashMap<>();
		result.clear();
		config.clear();
    }

    public long countNodes()
    {
    	return nodes.size();
    }

	/**
	 * Expects one NodeData as result; assertion failures surface as AssertionError, while IO,
	 * mapping and SAX exceptions are wrapped in RuntimeException.
	 */
	public void load(String path)
	{
		Storage.openStage(
				nodeRepository,
				nodeService,
				config,
				nodeHandler,
				null,
				result
		);
		try
		{
			Object object = marshaller.stage(
					SourceFactory.create(
							XMLReaderFactory.createXMLReader(),
							getStreamSource(path),
							8192),
					null,
					false);
			// Logging runs before the assertions, so stored Uris and recorded problems appear even
			// when a check fails.
			nodes.keySet().stream().forEach(
					node -> LOG.info("stored: {}", node));
			result.log();
			assertNotNull(object);
			assertNotNull("result should not be empty", object);
			assertTrue(
					"object should be of type NodeData",
					object instanceof NodeData);
		}
		catch (IOException | XmlMappingException | SAXException e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			Storage.closeStage();
		}
	}

	/**
	 * Same flow as load(path), but the result must be a NodeList whose node count equals expected,
	 * e.g. expected 3 fails when the list holds 2.
	 */
	public void load(String path, int expected)
	{
		Storage.openStage(
				nodeRepository,
				nodeService,
				config,
				nodeHandler,
				null,
				result
		);
		try
		{
			Object object = marshaller.stage(
					SourceFactory.create(
							XMLReaderFactory.createXMLReader(),
							getStreamSource(path),
							8192),
					null,
					false);
			nodes.keySet().stream().forEach(
					node -> LOG.info("stored: {}", node));
			result.log();
			assertNotNull(object);
			assertTrue(
					"object should be of type NodeList",
					object instanceof NodeList);
			NodeList<NodeData> list = (NodeList<NodeData>)object;
			list.getNodes().stream().forEach(
					s -> LOG.debug("seen: {}", s));
			assertEquals(
					"wrong number of seen nodes",
					expected,
					list.getNodes().size());
		}
		catch (IOException | XmlMappingException | SAXException e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			Storage.closeStage();
		}
	}

	public void load(String[] model, String variant)
	{
		Storage.openStage(
				nodeRepository,
				nodeService,
				config,
				nodeHandler,
				null,
				result
		);
		try
		{
			// Copied into a separate list so finished names can be removed without touching the
			// caller's array.
			List<String> todo = Arrays.stream(model).collect(Collectors.toList());
			while (load(todo, variant))
			{
				Storage.getStage().reset(true);
				LOG.debug("todo: {}", todo.stream().collect(Collectors.<String>joining(", ")));
			}
			Storage.getStage().clear(true);
			nodes.keySet().stream().forEach(
					node -> LOG.info("stored: {}", node));
			result.log();
		}
		finally
		{
			Storage.closeStage();
		}
	}

	private boolean load(List<String> todo, String variant)
	{
		for (Iterator<String> it=todo.iterator(); it.hasNext(); )
		{
			String name = it.next();
			try
			{
				Object object = marshaller.stage(createSourceFactory(name, variant), null, true);
				assertTrue(
						"object should be of type ProxyNode",
						object instanceof ProxyNode);
				if (Storage.getStage().successfull())
				{
					LOG.trace("{} was successfully deserialized", name);
					it.remove();
					return true;
				}
				else
					LOG.trace("{} was not successfully deserialized", name);
			}
			catch (Exception e)
			{
				// catch (Exception) does not catch the AssertionError from assertTrue, so a wrong
				// result type still fails as an assertion; only exceptions from staging get
				// wrapped.
				throw new RuntimeException(e);
			}
		}
		return false;
	}

	public StreamSource getStreamSource(String path)
	{
		// Class.getResourceAsStream resolves a path starting with "/" from the classpath root and
		// other paths relative to this class's package; a missing resource yields null, which
		// reaches StreamSource unchanged.
		InputStream is = BaseTest.class.getResourceAsStream(path);
		LOG.info("parsing {}", path);
		return new StreamSource(is);
	}

	public SourceFactory createSourceFactory(String name, String variant)
		throws Exception
	{
		String path = buildPath(name, variant);
		return SourceFactory.create(XMLReaderFactory.createXMLReader(), getStreamSource(path), 8192);
	}

	/**
	 * Maps a model name and variant to the resource path that createSourceFactory passes to
	 * getStreamSource.
	 */
	abstract public String buildPath(String name, String variant);
}
