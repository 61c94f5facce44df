/*
 * Integration tests that feed XML files into the import, then check how many nodes of each of
 * eighteen node types exist and what the collecting logger recorded. Five tests first load a base
 * model through loadTestScenario; the others start from an empty store. Each test stores one or
 * more files and compares all the counts after every step, and five tests then remove a file and
 * check which nodes disappear. Between uploads clear() resets the collected log entries, so each
 * phase is judged on its own. Types and features are registered in config before each test and
 * wiped with the logger after it, and the nested configuration class supplies the source URI bean.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.Identifier;
import de.renlavex.yourshouter.api.storage.LocalizedNamedNodeIdentifier;
import de.renlavex.yourshouter.api.storage.NamedNodeIdentifier;

import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

import static de.renlavex.yourshouter.api.model.DataEntry.NodeType.*;

/**
 * Relies on store, remove, clear, count, logger, nodeService and config, none of which is declared
 * here, so they come from IntegrationTest or one of its ancestors.
 */
public class RceImportTest extends IntegrationTest
{
	/**
	 * Class-level SLF4J logger for test progress; it is separate from the inherited logger field,
	 * whose collected lists the assertions inspect.
	 */
	private final static Logger LOG = LoggerFactory.getLogger(RceImportTest.class);


	@Test
	public void testIncompleteLocationUpload() throws Exception
	{
		LOG.info(" <-- start of new test-case");
		// No loadTestScenario here, so none of the base nodes that the other location tests start
		// from exist when locations.xml is stored.
		store("/xml/rce/locations.xml");
		logger.log();
		// With nothing to resolve against, 27 nodes are reported incomplete and 31 references
		// missing, while the counts below show that only the single MEDIA node gets created and no
		// venue or location is stored.
		Assert.assertEquals(27l, logger.incomplete.size());
		Assert.assertEquals(31l, logger.missing.size());

		count(CATEGORY,				0l);
		count(COUNTRY,				0l);
		count(STATE,				0l);
		count(CITY,					0l);
		count(DISTRICT,				0l);
		count(REGION,				0l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				0l);
		count(LOCATION,				0l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		// Unresolved references show up only in incomplete and missing; the error, warning and
		// info lists must still stay empty in this case.
		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());
	}

	@Test
	public void testLocationUpload() throws Exception
	{
		LOG.info(" <-- start of new test-case");
		// Provides the 44 base nodes that locations.xml needs; compare
		// testIncompleteLocationUpload, where the same upload without them leaves 27 nodes
		// incomplete.
		loadTestScenario();
		store("/xml/rce/locations.xml");
		logger.log();
		// With the scenario loaded, every reference resolves, so no incomplete nodes or missing
		// references remain.
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		// The first six counts are the scenario unchanged; the upload adds 1 MEDIA, 9 VENUE and 18
		// LOCATION nodes.
		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				9l);
		count(LOCATION,				18l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		// Removing the file must delete only what it brought in: MEDIA, VENUE and LOCATION drop
		// back to zero while the scenario nodes stay.
		remove("/xml/rce/locations.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		// MEDIA goes back to 0, so the single media node belongs to the uploaded file and not to
		// the scenario.
		count(MEDIA,				0l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				0l);
		count(LOCATION,				0l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());
	}

	@Test
	public void testLocationAddition() throws Exception
	{
		LOG.info(" <-- start of new test-case");
		loadTestScenario();
		// The three partial files are stored one after another on the same store, so each step's
		// expected counts are cumulative, not per file.
		store("/xml/rce/locations_partial_A.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				0l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				1l);
		// Part A yields one VENUE and two LOCATION nodes.
		count(LOCATION,				2l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		// Resets the collected log entries so the next assertions see only the part B upload; the
		// stored nodes are kept.
		clear();
		store("/xml/rce/locations_partial_B.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				0l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				1l);
		// Part B adds two LOCATION nodes (2 to 4) and no new VENUE.
		count(LOCATION,				4l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		clear();
		store("/xml/rce/locations_partial_C.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				0l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		// Part C brings the first PLACE node and four more LOCATION nodes (4 to 8).
		count(PLACE,				1l);
		count(VENUE,				1l);
		count(LOCATION,				8l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		clear();
		// Stored alone, this file gives 9 VENUE and 18 LOCATION; here the expected totals are 10
		// and 21, so nodes from the partial files are kept rather than replaced, and the 8 earlier
		// locations are not all added again on top.
		store("/xml/rce/locations.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		// PLACE stays at 1 after the full upload, so the place from part C survives it.
		count(PLACE,				1l);
		count(VENUE,				10l);
		count(LOCATION,				21l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());
	}

	@Test
	public void testLocationUpdate() throws Exception
	{
		LOG.info(" <-- start of new test-case");
		loadTestScenario();
		// Baseline for the update sequence: the same counts as in testLocationUpload before any
		// update file is applied.
		store("/xml/rce/locations.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				9l);
		count(LOCATION,				18l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		clear();
		// update_A raises VENUE from 9 to 10 and LOCATION from 18 to 26, while the six scenario
		// counts and MEDIA stay fixed.
		store("/xml/rce/locations_update_A.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				10l);
		count(LOCATION,				26l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		clear();
		// Counts stay at 10 VENUE and 26 LOCATION through update_B and update_C; only totals are
		// asserted here, not the content of the nodes.
		store("/xml/rce/locations_update_B.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				10l);
		count(LOCATION,				26l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		clear();
		store("/xml/rce/locations_update_C.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				10l);
		count(LOCATION,				26l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		clear();
		// Re-storing the original file after the updates keeps 10 VENUE and 26 LOCATION instead of
		// falling back to 9 and 18, so a later upload does not drop nodes that are absent from it.
		store("/xml/rce/locations.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				10l);
		count(LOCATION,				26l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());
	}

	@Test
	public void testGroupUpload() throws Exception
	{
		LOG.info(" <-- start of new test-case");
		// No scenario is loaded, yet the assertions expect no incomplete nodes or missing
		// references, so groups.xml needs nothing from the base model.
		store("/xml/rce/groups.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				0l);
		count(COUNTRY,				0l);
		count(STATE,				0l);
		count(CITY,					0l);
		count(DISTRICT,				0l);
		count(REGION,				0l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		// groups.xml yields 5 GROUP, 3 EXHIBITION, 3 CUSTOM and 1 MEDIA node.
		count(GROUP,				5l);
		count(EXHIBITION,				3l);
		count(CUSTOM,				3l);
		count(PLACE,				0l);
		count(VENUE,				0l);
		count(LOCATION,				0l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		// With no scenario loaded, removal must return every count to zero.
		remove("/xml/rce/groups.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				0l);
		count(COUNTRY,				0l);
		count(STATE,				0l);
		count(CITY,					0l);
		count(DISTRICT,				0l);
		count(REGION,				0l);
		count(MEDIA,				0l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				0l);
		count(LOCATION,				0l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());
	}

	@Test
	public void testRefEventUpload() throws Exception
	{
		LOG.info(" <-- start of new test-case");
		loadTestScenario();
		// ref.xml here and flat.xml in the next test are expected to give identical totals on the
		// same scenario, among them 27 EVENT and 307 DATE nodes.
		store("/xml/rce/ref.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				5l);
		count(EXHIBITION,				3l);
		count(CUSTOM,				8l);
		count(PLACE,				0l);
		count(VENUE,				9l);
		count(LOCATION,				18l);
		count(SUBUNIT,				0l);
		count(EVENT,				27l);
		count(DATE,					307l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		// Removal clears every type the event file produced, including groups, exhibitions and
		// custom nodes, and leaves the six scenario types.
		remove("/xml/rce/ref.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				0l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				0l);
		count(LOCATION,				0l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());
	}

	@Test
	public void testFlatEventUpload() throws Exception
	{
		LOG.info(" <-- start of new test-case");
		loadTestScenario();
		// Expected counts below match testRefEventUpload exactly.
		store("/xml/rce/flat.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				5l);
		count(EXHIBITION,				3l);
		count(CUSTOM,				8l);
		count(PLACE,				0l);
		count(VENUE,				9l);
		count(LOCATION,				18l);
		count(SUBUNIT,				0l);
		count(EVENT,				27l);
		count(DATE,					307l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		remove("/xml/rce/flat.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				8l);
		count(COUNTRY,				2l);
		count(STATE,				1l);
		count(CITY,					18l);
		count(DISTRICT,				6l);
		count(REGION,				9l);
		count(MEDIA,				0l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				0l);
		count(LOCATION,				0l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());
	}

	@Test
	public void testFlatEventUploadSimpleModel() throws Exception
	{
		LOG.info(" <-- start of new test-case");

		// Loads a different base model instead of loadTestScenario; it holds no COUNTRY, STATE or
		// DISTRICT nodes, and the filter below covers references of exactly these types.
		store("/xml/rce/model-simple.xml");
		logger.log();
		// 447 is the sum of the three non-zero counts below: 10 CATEGORY + 424 CITY + 13 REGION.
		Assert.assertEquals("unexpected number of created nodes", 447, nodeService.count());
		Assert.assertEquals("unexpected incomplete nodes", 0, logger.incomplete.size());
		Assert.assertEquals("unexpected missing references", 0, logger.missing.size());

		count(CATEGORY,				10l);
		count(COUNTRY,				0l);
		count(STATE,				0l);
		count(CITY,					424l);
		count(DISTRICT,				0l);
		count(REGION,				13l);
		count(MEDIA,				0l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				0l);
		count(LOCATION,				0l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unecpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		// notFound answers true for an identifier naming a COUNTRY, STATE or DISTRICT and false
		// for all others; the assertions after the next store expect zero missing references with
		// this filter in place.
		ErrorHandler filter = new ErrorHandler.FilterNone()
		{
			@Override
			public boolean notFound(Identifier i)
			{
				// Only identifiers of type NAMED_NODE and LOCALIZED_NAMED_NODE are examined; every
				// other identifier type returns false.
				switch (i.getType())
				{
					case NAMED_NODE:
						// The cast depends on getType() matching the concrete class; a NAMED_NODE
						// identifier of another class would throw ClassCastException.
						NamedNodeIdentifier namedNode = (NamedNodeIdentifier)i;
						switch (namedNode.type)
						{
							case COUNTRY :case STATE: case DISTRICT:
								LOG.debug("ignoring missing {}: {}", namedNode.type, namedNode.name);
								return true;
							// Each branch of this inner switch returns, so control never falls
							// through into the LOCALIZED_NAMED_NODE case of the outer switch
							// despite the absent break.
							default:
								return false;
						}
						case LOCALIZED_NAMED_NODE:
							LocalizedNamedNodeIdentifier localizedNamedNode = (LocalizedNamedNodeIdentifier)i;
							switch (localizedNamedNode.type)
							{
								case COUNTRY :case STATE: case DISTRICT:
									LOG.debug("ignoring missing {}: {} in {}", localizedNamedNode.type, localizedNamedNode.name, localizedNamedNode.uri);
									return true;
								default:
									return false;
							}
						default:
							return false;
				}
			}
		};
		// Stores flat.xml with the filter; the event-side totals below (1 MEDIA, 9 VENUE, 18
		// LOCATION, 27 EVENT, 307 DATE) equal those of testFlatEventUpload, now on top of the
		// simple model.
		store("/xml/rce/flat.xml", filter);
		logger.log();
		Assert.assertEquals("unexpected incomplete nodes", 0, logger.incomplete.size());
		Assert.assertEquals("unexpected missing references", 0, logger.missing.size());

		count(CATEGORY,				10l);
		count(COUNTRY,				0l);
		count(STATE,				0l);
		count(CITY,					424l);
		count(DISTRICT,				0l);
		count(REGION,				13l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				5l);
		count(EXHIBITION,				3l);
		count(CUSTOM,				8l);
		count(PLACE,				0l);
		count(VENUE,				9l);
		count(LOCATION,				18l);
		count(SUBUNIT,				0l);
		count(EVENT,				27l);
		count(DATE,					307l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		// Removing flat.xml must leave the simple model's 447 nodes: CATEGORY, CITY and REGION
		// keep 10, 424 and 13.
		remove("/xml/rce/flat.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				10l);
		count(COUNTRY,				0l);
		count(STATE,				0l);
		count(CITY,					424l);
		count(DISTRICT,				0l);
		count(REGION,				13l);
		count(MEDIA,				0l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				0l);
		count(LOCATION,				0l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());

		// Removing the base file itself empties the store, so removal works on the model file too,
		// not only on files stored on top of it.
		remove("/xml/rce/model-simple.xml");
		logger.log();
		Assert.assertEquals(0l, logger.incomplete.size());
		Assert.assertEquals(0l, logger.missing.size());

		count(CATEGORY,				0l);
		count(COUNTRY,				0l);
		count(STATE,				0l);
		count(CITY,					0l);
		count(DISTRICT,				0l);
		count(REGION,				0l);
		count(MEDIA,				0l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				0l);
		count(LOCATION,				0l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());
	}

	@Test
	public void testIncompleteUpload() throws Exception
	{
		LOG.info(" <-- start of new test-case");
		// No scenario is loaded; incomplete.xml leaves 3 incomplete nodes and 4 missing
		// references, and as with locations.xml only its MEDIA node is created.
		store("/xml/rce/incomplete.xml");
		logger.log();
		Assert.assertEquals(3l, logger.incomplete.size());
		Assert.assertEquals(4l, logger.missing.size());

		count(CATEGORY,				0l);
		count(COUNTRY,				0l);
		count(STATE,				0l);
		count(CITY,					0l);
		count(DISTRICT,				0l);
		count(REGION,				0l);
		count(MEDIA,				1l);
		count(PERSON,				0l);
		count(ORGANIZATION,				0l);
		count(GROUP,				0l);
		count(EXHIBITION,				0l);
		count(CUSTOM,				0l);
		count(PLACE,				0l);
		count(VENUE,				0l);
		count(LOCATION,				0l);
		count(SUBUNIT,				0l);
		count(EVENT,				0l);
		count(DATE,					0l);

		Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
		Assert.assertEquals("unexpected warnings", 0l, logger.warnings.size());
		Assert.assertEquals("unexpected info", 0l, logger.info.size());
	}


	/**
	 * Stores the base model, checks that it was created without problems
	 * and resets the collected log-entries afterwards.
	 */
	public void loadTestScenario() throws XMLStreamException, ParserConfigurationException
	{
		LOG.debug("<-- loading test-scenario...");

		store("/xml/rce/model.xml");
		// clear() sits in finally so the log entries are reset even when one of these assertions
		// fails; the failure still propagates to the calling test.
		try
		{
			// 44 is the sum of the scenario counts the tests assert afterwards: 8 CATEGORY + 2
			// COUNTRY + 1 STATE + 18 CITY + 6 DISTRICT + 9 REGION.
			Assert.assertEquals("unexpected number of created nodes", 44, nodeService.count());
			Assert.assertEquals("unexpected errors", 0l, logger.errors.size());
			Assert.assertEquals("unecpected warnings", 0l, logger.warnings.size());
			Assert.assertEquals("unexpected info", 0l, logger.info.size());
		}
		finally
		{
			clear();
		}

		LOG.debug("<-- loading of test-scenario completed!");
	}


	/**
	 * configuration for the integration-test:
	 * <ul>
	 * 	<li>reusing the {@link IntegrationTestConfig}</li>
	 * 	<li>adding the source-URI</li>
	 * </ul>
	 */
	@Configuration
	@Import(IntegrationTestConfig.class)
	public static class RceImportTestConfig
	{
		/**
		 * Spring registers the returned value as a bean named source, alongside the beans imported
		 * from IntegrationTestConfig.
		 */
		@Bean
		public URI source() throws URISyntaxException
		{
			return new URI("http://rce.import");
		}
	}


	@Before
	public void createTypes()
	{
		// The strings are registered exactly as written; clearConfig removes them after each test,
		// so every test starts with the same set.
		config.createType("AFTERNOON");
		config.createType("ALL_DAY");
		config.createType("AROUND");
		config.createType("Ausverkauft");
		config.createType("Dortmund, Stadt");
		config.createType("DURING_THE_OPENING_HOURS");
		config.createType("E-Mail");
		config.createType("Fax");
		config.createType("Homepage");
		config.createType("NO_TIME_SPECIFIED");
		config.createType("ON_APPOINTMENT");
		config.createType("Telefon");
		config.createType("TEXT_VOM_VERANSTALTER");
		config.createType("Verschoben");
	}

	@Before
	public void createFeatures()
	{
		// Like the types, these features are created anew for each test and cleared again by
		// clearConfig.
		config.createFeature("Auslegestelle");
		config.createFeature("splash");
	}

	/**
	 * Runs after every test, even a failing one, wiping the collected log entries and the config
	 * so nothing leaks into the next test.
	 */
	@After
	public void clearConfig()
	{
		logger.clear();
		config.clear();
	}
}
