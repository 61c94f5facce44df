/*
 * Round-trips the detached Source fixture through Jackson and checks it against TestData built for
 * the same base URI. Deserializing must give the URI, name, eight types in a fixed order and one
 * feature. Serializing must then reproduce the fixture text exactly. The constructor sets the
 * static Factory.factory before TestData is built, so TestData gets the same factory that static
 * code reads.
 */
package de.renlavex.yourshouter.api.persistence;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.TestData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.Iterator;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerializationTest
{
	private final static Logger LOG = LoggerFactory.getLogger(SerializationTest.class);

	ObjectMapper mapper = new ObjectMapper();
	TestData data;


	public SerializationTest()
	throws Exception
	{
		// Factory.factory is static and shared by everything in the JVM; JUnit 4 builds a new
		// instance per test method, so it is set again before each test.
		Factory.factory = new DefaultModelFactory();
		data = new TestData(URI.create("http://serialization.test"), Factory.factory);
	}


	@Test
	public void testDeserializeSource()
	throws Exception
	{
		LOG.info("<-- start of test-case");

		LOG.info("deserializing...");
		Object node = mapper.readValue(TestData.get("/detached/source.json"), Source.class);
		assertTrue(
				"The node should be of type SourceData",
				node instanceof Source);
		Source source = (Source)node;
		assertEquals(data.source, source.getUri());
		assertEquals("A Source", source.getName());
		assertNotNull(source.getTypes());
		assertEquals(8, source.getTypes().size());
		// Types are checked through the iterator, so the collection must yield them in the
		// fixture's order; equal contents in another order fail.
		Iterator<TypeInfo> ti = source.getTypes().iterator();
		assertEquals(data.type_link, ti.next());
		assertEquals(data.type_number, ti.next());
		assertEquals(data.type, ti.next());
		assertEquals(data.around, ti.next());
		assertEquals(data.type_email, ti.next());
		assertEquals(data.type_sold_out, ti.next());
		assertEquals(data.singer, ti.next());
		assertEquals(data.currency, ti.next());
		assertNotNull(source.getFeatures());
		assertEquals(1, source.getFeatures().size());
		Iterator<FeatureInfo> fi = source.getFeatures().iterator();
		assertEquals(data.feature, fi.next());

		LOG.info("serializing...");
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		mapper.writeValue(os, source);
		InputStream is = TestData.get("/detached/source.json");
		// The "\A" delimiter makes Scanner return the whole stream as a single token; an empty
		// fixture falls back to "".
		Scanner s = new Scanner(is).useDelimiter("\\A");
		// The default ObjectMapper writes compact JSON with no trailing newline, so the fixture
		// must be that exact text plus one final newline, including field order.
		assertEquals(s.hasNext() ? s.next() : "", os.toString("UTF-8") + "\n");
	}
}
