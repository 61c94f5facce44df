/*
 * Repository tests for SourceRepository that create sources through Factory.createSource, store
 * them and read them back by URI with get. They cover storing a new source, looking up an unknown
 * URI, storing a second source under an existing URI, renaming a loaded source and removing one.
 * Because the class is abstract and its field is autowired, it runs only through subclasses whose
 * context injects sources.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.SourceData;
import de.renlavex.yourshouter.api.storage.Factory;

import java.net.URI;

import org.junit.Assert;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class SourceRepositoryTest
{
	private static final Logger LOG = LoggerFactory.getLogger(SourceRepositoryTest.class);

	/**
	 * Repository under test. Every test here uses only its store, get and remove methods.
	 */
	@Autowired
	SourceRepository sources;

	@Test
	public void testStoreNew() throws Exception
	{
		LOG.debug( "<-- start of new test-case");

		URI uri = new URI("http://foo.com/bar/");
		SourceData source = Factory.createSource(uri);
		source.setName("FOO-BAR");
		SourceData stored = sources.store(source);

		Assert.assertNotNull(stored);
		// The test expects store to return an object equal to the one passed in, and get with the
		// same URI to return an equal object.
		Assert.assertEquals(source, stored);
		Assert.assertEquals("FOO-BAR", stored.getName());
		Assert.assertEquals(uri, source.getUri());
		Assert.assertEquals(stored, sources.get(uri));
	}

	@Test
	public void testGetByUri() throws Exception
	{
		LOG.debug( "<-- start of new test-case");

		// An unknown URI is expected to make get return null rather than throw.
		Assert.assertNull(sources.get(new URI("http://gibts-doch-gar-nicht.de/api/")));

		URI uri = new URI("http://events.example/api/");
		SourceData source = Factory.createSource(uri);
		source.setName("EVENTS");
		source = sources.store(source);

		source = sources.get(new URI("http://events.example/api/"));

		Assert.assertNotNull(source);
		Assert.assertEquals("EVENTS", source.getName());
		Assert.assertEquals(uri, source.getUri());
		Assert.assertEquals(source, sources.get(uri));
	}

	@Test
	public void testStoreOverwrite() throws Exception
	{
		LOG.debug( "<-- start of new test-case");

		URI uri = new URI("http://events.example/api/");
		SourceData source = Factory.createSource(uri);
		source.setName("EVENTS");
		SourceData stored = sources.store(source);

		source = Factory.createSource(uri);
		source.setName("EVENTS-Neu");
		// Storing a new source under a URI already in use is expected to update the stored name
		// instead of adding a second entry. The result must still equal the first stored object
		// although the names differ.
		SourceData changed = sources.store(source);

		Assert.assertNotNull(changed);
		Assert.assertEquals(stored, changed);
		Assert.assertEquals("EVENTS-Neu", changed.getName());
		Assert.assertEquals(uri, changed.getUri());
		Assert.assertEquals(stored, sources.get(uri));
		Assert.assertEquals("EVENTS-Neu", sources.get(uri).getName());
		Assert.assertEquals(uri, sources.get(uri).getUri());
	}

	@Test
	public void testStoreUpdatedName() throws Exception
	{
		LOG.debug( "<-- start of new test-case");

		URI uri = new URI("http://events.example/api/");
		SourceData source = Factory.createSource(uri);
		source.setName("EVENTS");
		sources.store(source);

		// Loads the stored source, renames it and stores it again. The returned source and later
		// lookups must report the new name.
		source = sources.get(uri);
		source.setName("EVENTSS");
		SourceData changed = sources.store(source);

		Assert.assertNotNull(changed);
		Assert.assertEquals(source, changed);
		Assert.assertEquals("EVENTSS", changed.getName());
		Assert.assertEquals(uri, changed.getUri());
		Assert.assertEquals(source, sources.get(uri));
		Assert.assertEquals("EVENTSS", sources.get(uri).getName());
		Assert.assertEquals(uri, sources.get(uri).getUri());
	}

	@Test
	public void testAddAndRemove() throws Exception
	{
		LOG.debug( "<-- start of new test-case");

		URI uri = new URI("http://events.example/api/");
		SourceData source = sources.store(Factory.createSource(uri));

		Assert.assertNotNull(source);
		Assert.assertEquals(source, sources.get(uri));

		// After remove, get for the same URI is expected to return null.
		sources.remove(source);
		Assert.assertNull(sources.get(uri));
	}
}
