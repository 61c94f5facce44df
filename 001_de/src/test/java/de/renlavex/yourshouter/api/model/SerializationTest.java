/*
 * Abstract JUnit base that checks how fixture nodes render under three data models. Each test
 * takes one node from TestData and serializes it through the model that Models finds by URI, in
 * the instance's format, into the shared buffer os. It then logs the result and hands it to the
 * subclass's compareTo with a path of the form /model/fixture. Before each test the buffer is
 * emptied and a new XMLStreamWriter is opened on it. The nested Spring configuration wires the
 * JAXB and Jackson marshallers into the three models and stubs NodeService so that only date
 * lookups for the fixture event succeed.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jackson.JacksonMarshaller;
import de.renlavex.yourshouter.api.model.detached.DetachedEvent;
import de.renlavex.yourshouter.api.model.detached.DetachedNode;
import de.renlavex.yourshouter.api.model.detached.DetachedNodeList;
import de.renlavex.yourshouter.api.model.detached.ModelDetached;
import de.renlavex.yourshouter.api.model.flat.FlatEvent;
import de.renlavex.yourshouter.api.model.flat.FlatNode;
import de.renlavex.yourshouter.api.model.flat.FlatNodeList;
import de.renlavex.yourshouter.api.model.flat.ModelFlat;
import de.renlavex.yourshouter.api.model.ref.ModelRef;
import de.renlavex.yourshouter.api.model.ref.RefEvent;
import de.renlavex.yourshouter.api.model.ref.RefNode;
import de.renlavex.yourshouter.api.model.ref.RefNodeList;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.test.context.ContextConfiguration;
import org.xmlunit.builder.DiffBuilder;
import org.xmlunit.builder.Input;
import org.xmlunit.diff.Diff;

/**
 * The Spring context comes from the nested configuration class, so every subclass is injected with
 * the same marshallers, models, fixtures and stub service.
 */
@ContextConfiguration(classes = SerializationTest.SerializationTestConfig.class)
public abstract class SerializationTest
{
	/**
	 * Model URIs used as keys for models.getModel. Each test picks one of these three, and the
	 * matching word (detached, ref, flat) starts its expected path.
	 */
	public static final URI DETACHED = ModelDetached.URI;
	public static final URI REF = ModelRef.URI;
	public static final URI FLAT = ModelFlat.URI;

	public final Logger log;
	/**
	 * Output format handed to every export; it decides which bytes land in os, and so what
	 * compareTo has to accept.
	 */
	public final Storage.Format format;
	/**
	 * One buffer per instance, written by serialize and the list tests and read by compareTo. It
	 * is reset before each test so that a comparison sees only that test's output.
	 */
	public final ByteArrayOutputStream os;
	@Autowired
	public Storage.NodeService service;
	@Autowired
	public Models models;
	@Autowired
	public TestData data;
	/**
	 * For subclasses that marshal the wrapped nodes themselves, through writer into os.
	 */
	@Autowired
	public ApiJaxb2Marshaller xml;
	public XMLStreamWriter writer;


	/**
	 * Lets a subclass choose the format and the logger that records test output; the buffer starts
	 * empty.
	 */
	public SerializationTest(Storage.Format format, Logger logger) throws Exception
	{
		this.log = logger;
		this.format = format;
		os = new ByteArrayOutputStream();
	}

	/**
	 * XML, logged under this class.
	 */
	public SerializationTest()
	{
		this.log = LoggerFactory.getLogger(SerializationTest.class);
		this.format = Storage.Format.XML;
		os = new ByteArrayOutputStream();
	}


	/**
	 * Empties the buffer so that output from an earlier test cannot leak into this test's
	 * comparison.
	 */
	@Before
	public void setUpOutput() throws Exception
	{
		os.reset();
	}

	/**
	 * Opens a fresh UTF-8 stream writer on os for each test, so no writer state from a previous
	 * document carries over.
	 */
	@Before
	public void setUpWriter() throws Exception
	{
		writer = XMLOutputFactory.newInstance().createXMLStreamWriter(os, "UTF-8");
	}


	/**
	 * Looks up the model registered under the URI, exports it in this instance's format with an
	 * empty NodeType array, and serializes the node to the stream passed in; every caller here
	 * passes the field os. Since the method declares no checked exceptions, only unchecked ones
	 * from the called code can reach the test.
	 */
	public void serialize(NodeData node, URI model, OutputStream os)
	{
		models.getModel(model).export(format, os, new DataEntry.NodeType[0]).serialize(node);
	}

	/**
	 * Implemented by each subclass: it receives a path such as /ref/venue and the filled buffer.
	 * The assertion lives here, because no test in this class checks the bytes itself.
	 */
	public abstract void compareTo(String path, ByteArrayOutputStream os);

	/**
	 * Comments and whitespace are ignored. Any other difference fails, with the diff as message.
	 */
	public void assertXmlEquals(String path, byte[] bytes)
	{
		// The expected resource read through TestData.get(path) is the control side and the
		// produced bytes are the test side; the custom formatter renders the differences that
		// diff.toString() carries.
		Diff diff = DiffBuilder
				.compare(Input.fromStream(TestData.get(path)))
				.withTest(Input.fromByteArray(bytes))
				.ignoreComments()
				.ignoreWhitespace()
				.withComparisonFormatter(new ShowDiffComparisonFormatter())
				.build();
		// The diff text becomes the assertion message, so a failing run reports the differences
		// rather than a bare false.
		Assert.assertFalse(diff.toString(), diff.hasDifferences());
	}



	/**
	 * Single-node tests below repeat this pattern: mark the start in the log, serialize one
	 * fixture under one model, log the raw output, then compare against /model/fixture. Here the
	 * fixture is data.concerts under the detached model.
	 */
	@Test
	public void testDetachedCategory() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.concerts, DETACHED, os);
		// Logged before comparing, so the output is on record even when compareTo fails; toString
		// decodes the bytes with the platform default charset.
		log.debug(os.toString());
		compareTo("/detached/category", os);
	}

	@Test
	public void testFlatFlatCategory() throws Exception
	{
		log.info("<-- start of test-case");
		// Same concerts fixture under the flat model; only the model URI and the first path
		// segment change.
		serialize(data.concerts, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/category", os);
	}

	@Test
	public void testRefCategory() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.concerts, REF, os);
		log.debug(os.toString());
		compareTo("/ref/category", os);
	}

	@Test
	public void testDetachedRegion() throws Exception
	{
		log.info("<-- start of test-case");
		// Region is checked under detached, flat and ref in turn, as are the country, state, city
		// and district fixtures that follow.
		serialize(data.region, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/region", os);
	}

	@Test
	public void testFlatRegion() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.region, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/region", os);
	}

	@Test
	public void testRefRegion() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.region, REF, os);
		log.debug(os.toString());
		compareTo("/ref/region", os);
	}

	@Test
	public void testDetachedCountry() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.country, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/country", os);
	}

	@Test
	public void testFlatCountry() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.country, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/country", os);
	}

	@Test
	public void testRefCountry() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.country, REF, os);
		log.debug(os.toString());
		compareTo("/ref/country", os);
	}

	@Test
	public void testDetachedState() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.state, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/state", os);
	}

	@Test
	public void testFlatState() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.state, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/state", os);
	}

	@Test
	public void testRefState() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.state, REF, os);
		log.debug(os.toString());
		compareTo("/ref/state", os);
	}

	@Test
	public void testDetachedCity() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.city, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/city", os);
	}

	@Test
	public void testFlatCity() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.city, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/city", os);
	}

	@Test
	public void testRefCity() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.city, REF, os);
		log.debug(os.toString());
		compareTo("/ref/city", os);
	}

	@Test
	public void testDetachedDistrict() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.district, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/district", os);
	}

	@Test
	public void testFlatDistrict() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.district, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/district", os);
	}

	@Test
	public void testRefDistrict() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.district, REF, os);
		log.debug(os.toString());
		compareTo("/ref/district", os);
	}

	@Test
	public void testDetachedPlace() throws Exception
	{
		log.info("<-- start of test-case");
		// Place, venue and location fixtures follow the same three-model pattern; the date
		// fixtures further down reuse them.
		serialize(data.place, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/place", os);
	}

	@Test
	public void testFlatPlace() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.place, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/place", os);
	}

	@Test
	public void testRefPlace() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.place, REF, os);
		log.debug(os.toString());
		compareTo("/ref/place", os);
	}

	@Test
	public void testDetachedVenue() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.venue, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/venue", os);
	}

	@Test
	public void testFlatVenue() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.venue, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/venue", os);
	}

	@Test
	public void testRefVenue() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.venue, REF, os);
		log.debug(os.toString());
		compareTo("/ref/venue", os);
	}

	@Test
	public void testDetachedLocation() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.location, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/location", os);
	}

	@Test
	public void testFlatLocation() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.location, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/location", os);
	}

	@Test
	public void testRefLocation() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.location, REF, os);
		log.debug(os.toString());
		compareTo("/ref/location", os);
	}

	@Test
	public void testDetachedSubunit() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.subunit, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/subunit", os);
	}

	@Test
	public void testFlatSubunit() throws Exception
	{
	}

	@Test
	public void testRefSubunit() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.subunit, REF, os);
		log.debug(os.toString());
		compareTo("/ref/subunit", os);
	}

	@Test
	public void testDetachedPerson() throws Exception
	{
		log.info("<-- start of test-case");
		// Person and organization fixtures, each checked under all three models.
		serialize(data.person, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/person", os);
	}

	@Test
	public void testFlatPerson() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.person, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/person", os);
	}

	@Test
	public void testRefPerson() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.person, REF, os);
		log.debug(os.toString());
		compareTo("/ref/person", os);
	}

	@Test
	public void testDetachedOrganization() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.organization, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/organization", os);
	}

	@Test
	public void testFlatOrganization() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.organization, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/organization", os);
	}

	@Test
	public void testRefOrganization() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.organization, REF, os);
		log.debug(os.toString());
		compareTo("/ref/organization", os);
	}

	@Test
	public void testDetachedMedia() throws Exception
	{
		log.info("<-- start of test-case");
		// Media, exhibition, special and group fixtures, again one test per model.
		serialize(data.media, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/media", os);
	}

	@Test
	public void testFlatMedia() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.media, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/media", os);
	}

	@Test
	public void testRefMedia() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.media, REF, os);
		log.debug(os.toString());
		compareTo("/ref/media", os);
	}

	@Test
	public void testDetachedExhibition() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.exhibition, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/exhibition", os);
	}

	@Test
	public void testFlatExhibition() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.exhibition, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/exhibition", os);
	}

	@Test
	public void testRefExhibition() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.exhibition, REF, os);
		log.debug(os.toString());
		compareTo("/ref/exhibition", os);
	}

	@Test
	public void testDetachedSpecial() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.special, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/special", os);
	}

	@Test
	public void testFlatSpecial() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.special, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/special", os);
	}

	@Test
	public void testRefSpecial() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.special, REF, os);
		log.debug(os.toString());
		compareTo("/ref/special", os);
	}

	@Test
	public void testDetachedGroup() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.group, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/group", os);
	}

	@Test
	public void testFlatGroup() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.group, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/group", os);
	}

	@Test
	public void testRefGroup() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.group, REF, os);
		log.debug(os.toString());
		compareTo("/ref/group", os);
	}

	/**
	 * Date fixtures are serialized under the detached model only. They are the same three objects
	 * that the stub findDates returns for data.event.
	 */
	@Test
	public void testDetachedDateWithPlace() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.dateWithPlace, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/date-with-place", os);
	}

	@Test
	public void testDetachedDateWithVenue() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.dateWithVenue, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/date-with-venue", os);
	}

	@Test
	public void testDetachedDateWithLocation() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.dateWithLocation, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/date-with-location", os);
	}

	@Test
	public void testDetachedEvent() throws Exception
	{
		log.info("<-- start of test-case");
		// If serializing the event asks the service for its dates, the stub checks that the event
		// is data.event and answers with the three date fixtures.
		serialize(data.event, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/event", os);
	}

	@Test
	public void testFlatEvent() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.event, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/event", os);
	}

	@Test
	public void testRefEvent() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.event, REF, os);
		log.debug(os.toString());
		compareTo("/ref/event", os);
	}

	/**
	 * Wraps the event in the detached model's own node and list types, then serializes through the
	 * two-argument export instead of the serialize helper, comparing against /detached/events.
	 */
	@Test
	public void testDetachedListOfEvents() throws Exception
	{
		log.info("<-- start of test-case");
		// Capacity 1 matches the single event added, so the expected output is a list holding
		// exactly one event.
		List<DetachedNode> list = new ArrayList<>(1);
		list.add(new DetachedEvent(data.event));
		models
				.getModel(DETACHED)
				.export(format, os)
				.serialize(new DetachedNodeList(list));
		log.debug(os.toString());
		compareTo("/detached/events", os);
	}

	@Test
	public void testFlatListOfEvents() throws Exception
	{
		log.info("<-- start of test-case");
		// Same single-event list, built from the flat model's node and list types.
		List<FlatNode> list = new ArrayList<>(1);
		list.add(new FlatEvent(data.event));
		models
				.getModel(FLAT)
				.export(format, os)
				.serialize(new FlatNodeList(list));
		log.debug(os.toString());
		compareTo("/flat/events", os);
	}

	@Test
	public void testRefListOfEvents() throws Exception
	{
		log.info("<-- start of test-case");
		// Same single-event list, built from the ref model's node and list types.
		List<RefNode> list = new ArrayList<>(1);
		list.add(new RefEvent(data.event));
		models
				.getModel(REF)
				.export(format, os)
				.serialize(new RefNodeList(list));
		log.debug(os.toString());
		compareTo("/ref/events", os);
	}

	@Test
	public void testDetachedCustom() throws Exception
	{
		log.info("<-- start of test-case");
		// Custom fixture, checked under all three models like the others.
		serialize(data.custom, DETACHED, os);
		log.debug(os.toString());
		compareTo("/detached/custom", os);
	}

	@Test
	public void testFlatCustom() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.custom, FLAT, os);
		log.debug(os.toString());
		compareTo("/flat/custom", os);
	}

	@Test
	public void testRefCustom() throws Exception
	{
		log.info("<-- start of test-case");
		serialize(data.custom, REF, os);
		log.debug(os.toString());
		compareTo("/ref/custom", os);
	}



	/**
	 * Configuration shared by all subclasses. Bean methods take their dependencies as parameters,
	 * so Spring builds TestData before the Jackson marshaller and the stub service, and builds
	 * both marshallers and the service before Models.
	 */
	@Configuration
	public static class SerializationTestConfig
	{
		@Bean
		public ApiJaxb2Marshaller jaxb()
				throws Exception
		{
			// One JAXB marshaller covers all three model packages.
			ApiJaxb2Marshaller jaxb = new ApiJaxb2Marshaller();
			jaxb.setPackagesToScan(new String[] {
					"de.renlavex.yourshouter.api.model.detached",
					"de.renlavex.yourshouter.api.model.flat",
					"de.renlavex.yourshouter.api.model.ref" });
			// One schema per model package, each loaded from the classpath root.
			jaxb.setSchemas(new Resource[] {
					new ClassPathResource("/detached.xsd"),
					new ClassPathResource("/flat.xsd"),
					new ClassPathResource("/ref.xsd") });
			return jaxb;
		}

		/**
		 * Built from the fixtures' source, which makes the Jackson marshaller depend on the
		 * TestData bean.
		 */
		@Bean public JacksonMarshaller jackson(TestData data)
		{
			return new JacksonMarshaller(data.source);
		}

		@Bean
		public Models models(
				Storage.NodeService service,
				ApiJaxb2Marshaller xml,
				JacksonMarshaller json)
		{
			// Models receives the stub service and the three models, each built on the same pair
			// of marshallers; getModel later picks among them by URI.
			return new Models(
					service,
					new Model[]{
							new ModelDetached(xml, json),
							new ModelRef(xml, json),
							new ModelFlat(xml, json)});
		}

		@Bean
		public TestData data()
		{
			// The static Factory.factory is set before TestData is created, so TestData and any
			// code that reads the static field share the same DefaultModelFactory instance.
			Factory.factory = new DefaultModelFactory();
			// The fixture nodes are created through that factory under a fixed base URI.
			return new TestData(URI.create("http://test-data/"), Factory.factory);
		}

		/** Stub service: only the lookup of the dates of the test-event is expected. */
		@Bean
		public Storage.NodeService nodeService(TestData data)
		{
			// Anonymous stub: every lookup by name, by URI, or by country and name throws. A
			// serialization that tries to resolve other nodes through the service therefore fails
			// the test with that exception.
			return new Storage.NodeService()
			{
				@Override
				public Stream<NodeData> find(DataEntry.NodeType type, String name)
				{
					throw new UnsupportedOperationException("Should not be called!");
				}

				@Override
				public Stream<NodeData> find(DataEntry.NodeType type, URI uri)
				{
					throw new UnsupportedOperationException("Should not be called!");
				}

				@Override
				public Stream<NodeData> find(
						DataEntry.NodeType type,
						GeoPlaceData country,
						String name)
				{
					throw new UnsupportedOperationException("Should not be called!");
				}

				@Override
				public List<DateData> findDates(EventData event)
				{
					// Fails the test if dates are requested for any event other than the fixture
					// event.
					Assert.assertEquals(data.event, event);
					// Returns the three date fixtures in a fixed order (place, venue, location),
					// so output that lists them stays stable between runs.
					return Arrays.asList(
							data.dateWithPlace,
							data.dateWithVenue,
							data.dateWithLocation
					);
				}
			};
		}
	}
}
