/*
 * Replays the RCE XML import tests of RceImportTest with each imported node stored through a
 * NodeStore, then feeds a second XML file whose nodes are removed again. Each overriding test runs
 * the inherited upload, calls remove, and asserts the incomplete map and missing collection are
 * empty. It then checks an expected count for every DataEntry.NodeType and requires no errors,
 * warnings or info. Storing goes through doStore and removing through a handler that remove
 * installs on Storage. Both use one NodeStore over a single InMemoryNodeService that clear empties
 * after each test.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.IntegrationTest;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.RceImportTest;
import de.renlavex.yourshouter.api.persistence.mem.InMemoryNodeService;
import de.renlavex.yourshouter.api.persistence.mem.InMemorySourceRepository;
import de.renlavex.yourshouter.api.storage.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.util.SimpleNodeIdentityStrategy;
import de.renlavex.yourshouter.api.storage.util.SimpleNodeTrackingStrategy;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration
public class StorageRceImportTest extends RceImportTest
{
	private final static Logger LOG = LoggerFactory.getLogger(StorageRceImportTest.class);



	@Test
	@Override
	public void testLocationUpload() throws Exception
	{
		super.testLocationUpload();

		// Removes the nodes of locations.xml after the upload. The counts that follow are the
		// numbers expected per type afterwards, for example 17 for CITY and 8 for CATEGORY.
		remove("/xml/rce/locations.xml");

		// Logs the leftover URIs and messages before asserting, so a failing size check can be
		// traced in the debug log.
		incomplete.keySet().forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(message -> LOG.debug("missing: {}", message));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());

		// Every NodeType is listed with its expected number, zeros included, so no type is left
		// unchecked.
		count(DataEntry.NodeType.CATEGORY, 8);
		count(DataEntry.NodeType.COUNTRY, 1);
		count(DataEntry.NodeType.STATE, 0);
		count(DataEntry.NodeType.CITY, 17);
		count(DataEntry.NodeType.DISTRICT, 6);
		count(DataEntry.NodeType.REGION, 9);
		count(DataEntry.NodeType.MEDIA, 0);
		count(DataEntry.NodeType.PERSON, 0);
		count(DataEntry.NodeType.ORGANIZATION, 0);
		count(DataEntry.NodeType.GROUP, 0);
		count(DataEntry.NodeType.EXHIBITION, 0);
		count(DataEntry.NodeType.CUSTOM, 0);
		count(DataEntry.NodeType.PLACE, 0);
		count(DataEntry.NodeType.VENUE, 0);
		count(DataEntry.NodeType.LOCATION, 0);
		count(DataEntry.NodeType.SUBUNIT, 0);
		count(DataEntry.NodeType.EVENT, 0);
		count(DataEntry.NodeType.DATE, 0);

		// Logged before the asserts for the same reason; errors, warnings and info must all be
		// empty once upload and removal are done.
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());
	}

	@Test
	@Override
	public void testGroupUpload() throws Exception
	{
		super.testGroupUpload();

		// After groups.xml is removed, every type below is expected at zero.
		remove("/xml/rce/groups.xml");

		incomplete.keySet().forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(message -> LOG.debug("missing: {}", message));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());

		count(DataEntry.NodeType.CATEGORY, 0);
		count(DataEntry.NodeType.COUNTRY, 0);
		count(DataEntry.NodeType.STATE, 0);
		count(DataEntry.NodeType.CITY, 0);
		count(DataEntry.NodeType.DISTRICT, 0);
		count(DataEntry.NodeType.REGION, 0);
		count(DataEntry.NodeType.MEDIA, 0);
		count(DataEntry.NodeType.PERSON, 0);
		count(DataEntry.NodeType.ORGANIZATION, 0);
		count(DataEntry.NodeType.GROUP, 0);
		count(DataEntry.NodeType.EXHIBITION, 0);
		count(DataEntry.NodeType.CUSTOM, 0);
		count(DataEntry.NodeType.PLACE, 0);
		count(DataEntry.NodeType.VENUE, 0);
		count(DataEntry.NodeType.LOCATION, 0);
		count(DataEntry.NodeType.SUBUNIT, 0);
		count(DataEntry.NodeType.EVENT, 0);
		count(DataEntry.NodeType.DATE, 0);

		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());
	}

	@Test
	@Override
	public void testFlatEventUpload() throws Exception
	{
		super.testFlatEventUpload();

		// Removes flat.xml; the expected counts equal those of testLocationUpload: 8 CATEGORY, 1
		// COUNTRY, 17 CITY, 6 DISTRICT and 9 REGION.
		remove("/xml/rce/flat.xml");

		incomplete.keySet().forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(message -> LOG.debug("missing: {}", message));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());

		count(DataEntry.NodeType.CATEGORY, 8);
		count(DataEntry.NodeType.COUNTRY, 1);
		count(DataEntry.NodeType.STATE, 0);
		count(DataEntry.NodeType.CITY, 17);
		count(DataEntry.NodeType.DISTRICT, 6);
		count(DataEntry.NodeType.REGION, 9);
		count(DataEntry.NodeType.MEDIA, 0);
		count(DataEntry.NodeType.PERSON, 0);
		count(DataEntry.NodeType.ORGANIZATION, 0);
		count(DataEntry.NodeType.GROUP, 0);
		count(DataEntry.NodeType.EXHIBITION, 0);
		count(DataEntry.NodeType.CUSTOM, 0);
		count(DataEntry.NodeType.PLACE, 0);
		count(DataEntry.NodeType.VENUE, 0);
		count(DataEntry.NodeType.LOCATION, 0);
		count(DataEntry.NodeType.SUBUNIT, 0);
		count(DataEntry.NodeType.EVENT, 0);
		count(DataEntry.NodeType.DATE, 0);

		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());
	}

	@Test
	@Override
	public void testFlatEventUploadSimpleModel() throws Exception
	{
		super.testFlatEventUploadSimpleModel();

		// Removes delete.xml rather than a file named after the upload, so the counts below, such
		// as 424 CITY, 306 DATE and 25 EVENT, are the numbers expected after that removal.
		remove("/xml/rce/delete.xml");

		incomplete.keySet().forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(message -> LOG.debug("missing: {}", message));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());

		count(DataEntry.NodeType.CATEGORY, 10);
		count(DataEntry.NodeType.COUNTRY, 0);
		count(DataEntry.NodeType.STATE, 0);
		count(DataEntry.NodeType.CITY, 424);
		count(DataEntry.NodeType.DISTRICT, 0);
		count(DataEntry.NodeType.REGION, 13);
		count(DataEntry.NodeType.MEDIA, 0);
		count(DataEntry.NodeType.PERSON, 0);
		count(DataEntry.NodeType.ORGANIZATION, 0);
		count(DataEntry.NodeType.GROUP, 4);
		count(DataEntry.NodeType.EXHIBITION, 3);
		count(DataEntry.NodeType.CUSTOM, 7);
		count(DataEntry.NodeType.PLACE, 0);
		count(DataEntry.NodeType.VENUE, 9);
		count(DataEntry.NodeType.LOCATION, 18);
		count(DataEntry.NodeType.SUBUNIT, 0);
		count(DataEntry.NodeType.EVENT, 25);
		count(DataEntry.NodeType.DATE, 306);

		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());
	}

	@Test
	@Override
	public void testRefEventUpload() throws Exception
	{
		super.testRefEventUpload();

		// Removes ref.xml; the expected counts are the same as after the location and flat
		// uploads.
		remove("/xml/rce/ref.xml");

		incomplete.keySet().forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(message -> LOG.debug("missing: {}", message));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());

		count(DataEntry.NodeType.CATEGORY, 8);
		count(DataEntry.NodeType.COUNTRY, 1);
		count(DataEntry.NodeType.STATE, 0);
		count(DataEntry.NodeType.CITY, 17);
		count(DataEntry.NodeType.DISTRICT, 6);
		count(DataEntry.NodeType.REGION, 9);
		count(DataEntry.NodeType.MEDIA, 0);
		count(DataEntry.NodeType.PERSON, 0);
		count(DataEntry.NodeType.ORGANIZATION, 0);
		count(DataEntry.NodeType.GROUP, 0);
		count(DataEntry.NodeType.EXHIBITION, 0);
		count(DataEntry.NodeType.CUSTOM, 0);
		count(DataEntry.NodeType.PLACE, 0);
		count(DataEntry.NodeType.VENUE, 0);
		count(DataEntry.NodeType.LOCATION, 0);
		count(DataEntry.NodeType.SUBUNIT, 0);
		count(DataEntry.NodeType.EVENT, 0);
		count(DataEntry.NodeType.DATE, 0);

		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());
	}



/**
 * One InMemoryNodeService serves as both NodeRepository and NodeService. NodeStore is built on it
 * with the simple identity and tracking strategies and a logging notifier.
 */
@Configuration
	@Import({IntegrationTest.BaseConfig.class})
	public static class StorageTestConfig
	{
		@Bean
		public InMemorySourceRepository sourceRepository()
		{
			return new InMemorySourceRepository();
		}

		@Bean
		public InMemoryNodeService nodes()
		{
			return new InMemoryNodeService();
		}

		// Returns the same instance as the nodes bean, so the store writes into the service that
		// clear empties.
		@Bean
		public NodeRepository nodeRepository(InMemoryNodeService nodes)
		{
			return nodes;
		}

		// Same instance again, exposed under the NodeService type.
		@Bean
		public NodeService nodeService(InMemoryNodeService nodes)
		{
			return nodes;
		}

		@Bean
		public NodeIdentityStrategy identity()
		{
			return new SimpleNodeIdentityStrategy();
		}

		@Bean
		public NodeTrackingStrategy tracker()
		{
			return new SimpleNodeTrackingStrategy();
		}

		@Bean
		public Notifier notifier()
		{
			return new LogNotifier();
		}

		@Bean
		public NodeStore store(
				NodeRepository nodeRepository,
				NodeIdentityStrategy identity,
				NodeTrackingStrategy tracker,
				Notifier notifier)
		{
			return new NodeStore(nodeRepository, identity, tracker, notifier);
		}
	}


	/**
	 * Injected after construction. The handlers below read this field only when they run, so
	 * referring to it from the doStore initializer works.
	 */
	@Autowired
	public NodeStore store;
	/**
	 * Storing handler: passes each node to NodeStore.store, logs the status at debug level and
	 * returns the status's node.
	 */
	private NodeHandler doStore = new NodeHandler()
	{
		@Override
		public NodeData handle(NodeData node)
		{
			NodeStatus result = store.store(node);
			LOG.debug("STORE -> {}", result);
			return result.node;
		}
	};
	/**
	 * The same InMemoryNodeService the context exposes as NodeRepository and NodeService; here it
	 * is used only to empty it in clear.
	 */
	@Autowired
	InMemoryNodeService nodes;



	/**
	 * Runs the inherited store(path) on an XML resource while a handler is installed that removes
	 * each node it is given from NodeStore instead of storing it.
	 */
	public void remove(String path) throws XMLStreamException, ParserConfigurationException
	{
		// Pushes FILTER_MISSING onto Storage's error filters for the duration of the removal; the
		// matching pop sits in finally.
		Storage.pushErrorFilter(ErrorFilter.FILTER_MISSING);
		try
		{
			// Set on Storage itself, replacing the handler registered there. Each node is turned
			// into its Uri via Uri.get and removed by that Uri.
			Storage.setHandler(node ->
			{
				NodeStatus result = store.remove(Uri.get(node));
				LOG.debug("REMOVE -> {}", result);
				// Returns null instead of a node, since nothing is stored in this pass.
				return null;
			});

			super.store(path);
		}
		finally
		{
			// Runs even when parsing throws XMLStreamException or ParserConfigurationException, so
			// the filter stack is back to its state before the call.
			Storage.popErrorFilter();
		}
	}

	/**
	 * Hands out doStore, the storing handler, as opposed to the removing handler that remove
	 * installs on Storage.
	 */
	public NodeHandler getNodeHandler()
	{
		return doStore;
	}

	/**
	 * The Spring test context, and with it the InMemoryNodeService, is kept between test methods.
	 * Clearing after each one lets the next test start with no nodes.
	 */
	@After
	public void clear()
	{
		nodes.clear();
	}
}
