/*
 * Integration tests that feed XML resource files through the inherited store method, then check
 * how many nodes of each type exist and that the inherited incomplete, missing, errors, warnings
 * and info collections are empty. Most tests first call loadTestScenario, which imports five
 * reference files, asserts that they created 41 nodes and then calls clear. The location, group
 * and event files are imported after that. Before the tests, additionalSetUp installs an error
 * filter on the context and registers type and feature names in repo. In the multi-step tests
 * clear runs between imports, but service.count keeps rising across those calls, so each step's
 * expected counts are running totals.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.storage.Context;
import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.Identifier;
import de.renlavex.yourshouter.api.storage.LocalizedNamedNodeIdentifier;
import de.renlavex.yourshouter.api.storage.NamedNodeIdentifier;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.junit.Assert;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public class RceImportTest extends IntegrationTest
{
	public static final Logger LOG = LoggerFactory.getLogger(RceImportTest.class);

	/**
	 * Imports the full location file on top of the reference scenario and expects 18 locations, 9
	 * venues and no places.
	 */
	@Test
	@Transactional
	public void testLocationUpload() throws Exception
	{
		LOG.debug("<-- start of new test-case");

		loadTestScenario();

		store("/xml/rce/locations.xml", false);
		// The incomplete and missing entries are logged before their sizes are asserted, so a
		// failing assertion still leaves the offending entries in the debug log.
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		Assert.assertEquals(18, service.count(DataEntry.NodeType.LOCATION));
		Assert.assertEquals(9, service.count(DataEntry.NodeType.VENUE));
		Assert.assertEquals(0, service.count(DataEntry.NodeType.PLACE));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());
	}

	/**
	 * Imports three partial location files one after another and then the full file, checking the
	 * running totals after each step.
	 */
	@Test
	@Transactional
	public void testLocationAddition() throws Exception
	{
		LOG.info(" <-- start of new test-case");

		loadTestScenario();

		store("/xml/rce/locations_partial_A.xml", false);
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		// After file A the totals are 2 locations and 1 venue. File B raises the locations to 4,
		// and file C raises them to 8 and also adds the only place.
		Assert.assertEquals(2, service.count(DataEntry.NodeType.LOCATION));
		Assert.assertEquals(1, service.count(DataEntry.NodeType.VENUE));
		Assert.assertEquals(0, service.count(DataEntry.NodeType.PLACE));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());

		clear();
		store("/xml/rce/locations_partial_B.xml", false);
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		Assert.assertEquals(4, service.count(DataEntry.NodeType.LOCATION));
		Assert.assertEquals(1, service.count(DataEntry.NodeType.VENUE));
		Assert.assertEquals(0, service.count(DataEntry.NodeType.PLACE));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());

		clear();
		store("/xml/rce/locations_partial_C.xml", false);
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		Assert.assertEquals(8, service.count(DataEntry.NodeType.LOCATION));
		Assert.assertEquals(1, service.count(DataEntry.NodeType.VENUE));
		Assert.assertEquals(1, service.count(DataEntry.NodeType.PLACE));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());

		clear();
		store("/xml/rce/locations.xml", false);
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		// Importing the full file after the partial ones yields 21 locations, 10 venues and 1
		// place. That is three locations, one venue and one place more than the 18, 9 and 0 of the
		// direct import in testLocationUpload.
		Assert.assertEquals(21, service.count(DataEntry.NodeType.LOCATION));
		Assert.assertEquals(10, service.count(DataEntry.NodeType.VENUE));
		Assert.assertEquals(1, service.count(DataEntry.NodeType.PLACE));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());
	}

	/**
	 * Imports the full location file, then three update files, then the full file again, and
	 * expects only the first update to change the totals.
	 */
	@Test
	@Transactional
	public void testLocationUpdate() throws Exception
	{
		LOG.info(" <-- start of new test-case");

		loadTestScenario();

		store("/xml/rce/locations.xml", false);
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		Assert.assertEquals(18, service.count(DataEntry.NodeType.LOCATION));
		Assert.assertEquals(9, service.count(DataEntry.NodeType.VENUE));
		Assert.assertEquals(0, service.count(DataEntry.NodeType.PLACE));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());

		clear();
		store("/xml/rce/locations_update_A.xml", false);
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		// Update A raises the totals from 18 to 26 locations and from 9 to 10 venues.
		Assert.assertEquals(26, service.count(DataEntry.NodeType.LOCATION));
		Assert.assertEquals(10, service.count(DataEntry.NodeType.VENUE));
		Assert.assertEquals(0, service.count(DataEntry.NodeType.PLACE));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());

		clear();
		store("/xml/rce/locations_update_B.xml", false);
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		// Update B leaves the totals at 26 and 10, so its entries are expected to match nodes
		// already stored rather than create new ones.
		Assert.assertEquals(26, service.count(DataEntry.NodeType.LOCATION));
		Assert.assertEquals(10, service.count(DataEntry.NodeType.VENUE));
		Assert.assertEquals(0, service.count(DataEntry.NodeType.PLACE));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());

		clear();
		store("/xml/rce/locations_update_C.xml", false);
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		Assert.assertEquals(26, service.count(DataEntry.NodeType.LOCATION));
		Assert.assertEquals(10, service.count(DataEntry.NodeType.VENUE));
		Assert.assertEquals(0, service.count(DataEntry.NodeType.PLACE));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());

		clear();
		store("/xml/rce/locations.xml", false);
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		// Re-importing the full file after the updates also leaves 26 locations and 10 venues, not
		// the 18 and 9 of a first import.
		Assert.assertEquals(26, service.count(DataEntry.NodeType.LOCATION));
		Assert.assertEquals(10, service.count(DataEntry.NodeType.VENUE));
		Assert.assertEquals(0, service.count(DataEntry.NodeType.PLACE));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());
	}

	/**
	 * Unlike the other tests, this one skips loadTestScenario. groups.xml must therefore import
	 * without the reference categories, countries, cities, regions and districts, and still yield
	 * 5 groups and 3 exhibitions.
	 */
	@Test
	@Transactional
	public void testGroupUpload() throws Exception
	{
		LOG.debug("<-- start of new test-case");

		store("/xml/rce/groups.xml", false);
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		Assert.assertEquals(5, service.count(DataEntry.NodeType.GROUP));
		Assert.assertEquals(3, service.count(DataEntry.NodeType.EXHIBITION));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());
	}

	/**
	 * The reference event file is expected to create the same 18 locations, 9 venues, 5 groups and
	 * 3 exhibitions as the separate location and group imports, plus 27 events.
	 */
	@Test
	@Transactional
	public void testRefEventUpload() throws Exception
	{
		LOG.debug("<-- start of new test-case");

		loadTestScenario();

		store("/xml/rce/ref.xml", false);
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		Assert.assertEquals(18, service.count(DataEntry.NodeType.LOCATION));
		Assert.assertEquals(9, service.count(DataEntry.NodeType.VENUE));
		Assert.assertEquals(0, service.count(DataEntry.NodeType.PLACE));
		Assert.assertEquals(5, service.count(DataEntry.NodeType.GROUP));
		Assert.assertEquals(3, service.count(DataEntry.NodeType.EXHIBITION));
		Assert.assertEquals(27, service.count(DataEntry.NodeType.EVENT));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());
	}

	/**
	 * Imports flat.xml with the second store argument set to true and expects exactly the totals
	 * that testRefEventUpload expects for ref.xml.
	 */
	@Test
	@Transactional
	public void testFlatEventUpload() throws Exception
	{
		LOG.debug("<-- start of new test-case");

		loadTestScenario();

		store("/xml/rce/flat.xml", true);
		incomplete.forEach(uri -> LOG.debug("incomplete: {}", uri));
		missing.forEach(m -> LOG.debug("missing: {}", m));
		Assert.assertEquals(0, incomplete.size());
		Assert.assertEquals(0, missing.size());
		Assert.assertEquals(18, service.count(DataEntry.NodeType.LOCATION));
		Assert.assertEquals(9, service.count(DataEntry.NodeType.VENUE));
		Assert.assertEquals(0, service.count(DataEntry.NodeType.PLACE));
		Assert.assertEquals(5, service.count(DataEntry.NodeType.GROUP));
		Assert.assertEquals(3, service.count(DataEntry.NodeType.EXHIBITION));
		Assert.assertEquals(27, service.count(DataEntry.NodeType.EVENT));

		errors.forEach(m -> LOG.debug("error: {}", m));
		warnings.forEach(m -> LOG.debug("warning: {}", m));
		info.forEach(m -> LOG.debug("info: {}", m));

		Assert.assertEquals("unexpected errors", 0, errors.size());
		Assert.assertEquals("unexpected warnings", 0, warnings.size());
		Assert.assertEquals("unexpected info", 0, info.size());
	}

	/**
	 * Imports the five reference files in a fixed order and checks that together they created 41
	 * nodes with no errors, warnings or info messages.
	 */
	void loadTestScenario() throws XMLStreamException, ParserConfigurationException
	{
		LOG.debug("<-- loading test-scenario...");
		store("/xml/rce/categories.xml", false);
		store("/xml/rce/countries.xml", false);
		store("/xml/rce/cities.xml", false);
		store("/xml/rce/regions.xml", false);
		store("/xml/rce/districts.xml", false);
		try
		{
			// service.count without a node type counts nodes of all types, so the 41 must cover
			// everything the five files create.
			Assert.assertEquals("unexpected number of created nodes", 41, service.count());
			Assert.assertEquals("unexpected errors", 0, errors.size());
			Assert.assertEquals("unecpected warnings", 0, warnings.size());
			Assert.assertEquals("unexpected info", 0, info.size());
		}
		finally
		{
			// clear runs in the finally block, so it also happens when one of the assertions above
			// fails.
			clear();
		}
		LOG.debug("<-- loading of test-scenario completed!");
	}

	/**
	 * Hook from IntegrationTest that prepares the context and repo for the imports in every test
	 * of this class.
	 */
	@Override
	public void additionalSetUp(Context context)
	{
		// The filter decides per identifier in notFound. It answers false only for named and
		// localized named identifiers whose node type is STATE.
		context.setErrorFilter(new ErrorHandler.DoNothing()
		{
			@Override
			public boolean notFound(Identifier identifier)
			{
				// The identifier is cast to the class matching its reported type, because the node
				// type checked here is read from the fields of those classes.
				switch (identifier.getType())
				{
					case NAMED_NODE:
						NamedNodeIdentifier nni = (NamedNodeIdentifier)identifier;
						return nni.type != DataEntry.NodeType.STATE;
					case LOCALIZED_NAMED_NODE:
						LocalizedNamedNodeIdentifier lnni = (LocalizedNamedNodeIdentifier)identifier;
						return lnni.type != DataEntry.NodeType.STATE;
					default:
						// Every other identifier kind answers true whatever its node type.
						return true;
				}
			}
		});

		// Registers fourteen type names and, below, two feature names in repo before any test
		// imports data.
		repo.createType("AFTERNOON");
		repo.createType("ALL_DAY");
		repo.createType("AROUND");
		repo.createType("Ausverkauft");
		repo.createType("Dortmund, Stadt");
		repo.createType("DURING_THE_OPENING_HOURS");
		repo.createType("E-Mail");
		repo.createType("Fax");
		repo.createType("Homepage");
		repo.createType("NO_TIME_SPECIFIED");
		repo.createType("ON_APPOINTMENT");
		repo.createType("Telefon");
		repo.createType("TEXT_VOM_VERANSTALTER");
		repo.createType("Verschoben");
		repo.createFeature("Auslegestelle");
		repo.createFeature("splash");
	}
}
