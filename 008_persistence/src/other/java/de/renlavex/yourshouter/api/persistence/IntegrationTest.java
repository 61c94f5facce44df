/*
 * Base for tests that load XML resources through one of two JAXB marshallers while a static
 * storage context collects lookup problems. setUp builds both marshallers and fresh message sets,
 * then installs a StaticContext whose error handler logs each report and records it. It calls
 * additionalSetUp last. store picks a marshaller by flag and unmarshals a classpath resource.
 * Inline nodes passed to the handler from getNodeHandler are stored straight into the repository,
 * and clear empties the sets between steps.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Context;
import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.Identifier;
import de.renlavex.yourshouter.api.storage.NodeHandler;
import de.renlavex.yourshouter.api.storage.StaticContext;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import java.io.InputStream;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.stream.StreamSource;

import org.junit.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;

public abstract class IntegrationTest
{
	private static final Logger LOG = LoggerFactory.getLogger(IntegrationTest.class);

	public ApiJaxb2Marshaller ref;
	public ApiJaxb2Marshaller flat;

	@Autowired
	NodeRepository repo;
	@Autowired
	NodeService service;

	/**
	 * The linked sets keep reports in arrival order and drop duplicates, so a message reported ten
	 * times appears once; incomplete is a plain HashSet with no order.
	 */
	Set<String> missing, errors, warnings, info;
	Set<Uri> incomplete;

	/**
	 * setUp must have run first, because it creates both marshallers; the unmarshalled object is
	 * not returned.
	 */
	public void store(String path, boolean flat) throws XMLStreamException, ParserConfigurationException
	{
		InputStream is = IntegrationTest.class.getResourceAsStream(path);
		ApiJaxb2Marshaller marshaller = flat ? this.flat : ref;
		marshaller.unmarshal(new StreamSource(is));
	}

	/**
	 * Throws NullPointerException if called before setUp has created the sets.
	 */
	void clear()
	{
		missing.clear();
		incomplete.clear();
		errors.clear();
		warnings.clear();
		info.clear();
	}

	@Before
	public void setUp()
	{
		ref = new ApiJaxb2Marshaller();
		ref.setPackagesToScan(new String[] { "de.renlavex.yourshouter.api.model.ref" });
		ref.setSchema(new ClassPathResource("/ref.xsd"));
		ref.setReadAheadLimit(5500000);

		flat = new ApiJaxb2Marshaller();
		flat.setPackagesToScan(new String[] { "de.renlavex.yourshouter.api.model.flat" });
		flat.setSchema(new ClassPathResource("/flat.xsd"));
		flat.setReadAheadLimit(5500000);

		missing = new LinkedHashSet<>();
		incomplete = new HashSet<>();
		errors = new LinkedHashSet<>();
		warnings = new LinkedHashSet<>();
		info = new LinkedHashSet<>();

		Context context = new StaticContext(repo, service, getNodeHandler());
		context.pushErrorHandler(new ErrorHandler()
		{
			@Override
			public boolean notFound(Identifier i)
			{
				missing.add(i.toString());
				return false;
			}

			@Override
			public boolean incomplete(Uri uri)
			{
				incomplete.add(uri);
				return false;
			}

			@Override
			public boolean error(String message)
			{
				LOG.error(message);
				errors.add(message);
				return false;
			}

			@Override
			public boolean warning(String message)
			{
				LOG.warn(message);
				warnings.add(message);
				return false;
			}

			@Override
			public boolean info(String message)
			{
				LOG.info(message);
				info.add(message);
				return false;
			}
		});
		// Storage holds the context statically, so each test replaces the one left by the previous
		// test.
		Storage.setContext(context);

		// Runs last, so overrides see the installed context and empty sets.
		additionalSetUp(context);
	}

	public NodeHandler getNodeHandler()
	{
		return new NodeHandler()
		{
			@Override
			public NodeData handle(NodeData node)
			{
				LOG.info("storing inline-node: {}", node);
				return repo.store(node);
			}
		};
	}

	public void additionalSetUp(Context context)
	{
	}
}
