/*
 * Contract test for SourceRepository that a concrete subclass runs by providing the injected
 * repository. The tests store, fetch, overwrite and remove Sources keyed by URI. They expect store
 * to return an object equal to the one given and get to find it by URI value. Storing a fresh
 * Source under an existing URI must replace name, types and features. Types and features created
 * on a Source must be found again by name, without new entries appearing on repeated lookups, and
 * a type and a feature may share a name.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class SourceRepositoryTest
{
	private final static Logger LOG = LoggerFactory.getLogger(SourceRepositoryTest.class);

	/**
	 * Holds symbols and a non-ASCII currency sign so names must survive storage and lookup
	 * unchanged; it is also used as a type name to show types and features are kept apart.
	 */
	public final static String FEATURE = "A Feature ($$ & €)";
	/**
	 * Umlauts, accents and URI-reserved characters such as #, ?, / and % check that type names are
	 * not altered or split on the way through the repository.
	 */
	public final static String TYPE = "A Type öäüßÖÄÜ áà#~+*'^°|@§%/{}?";

	/**
	 * Filled by the concrete subclass's Spring test context; every test depends on it.
	 */
	@Autowired SourceRepository sourceRepository;


	@Test
	public void testStoreNew()
	throws Exception
	{
		LOG.debug("<-- start of new test-case");

		URI uri = new URI("http://foo.com/bar/");
		Source source = new Source(uri);
		source.setName("FOO-BAR");
		Source stored = sourceRepository.store(source);
		assertNotNull(stored);
		// Only equality under Source.equals is asserted, not identity, so store may return another
		// instance.
		assertEquals(source, stored);
		assertEquals("FOO-BAR", stored.getName());
		assertEquals(uri, source.getUri());
		assertEquals(stored, sourceRepository.get(uri));
	}

	@Test
	public void testGetByUri()
	throws Exception
	{
		LOG.debug("<-- start of new test-case");

		// An unknown URI must yield null rather than throw.
		assertNull(sourceRepository.get(new URI("http://gibts-doch-gar-nicht.de/api/")));
		URI uri = new URI("http://venue-one.example/api/");
		Source source = new Source(uri);
		source.setName("XYZ");
		source = sourceRepository.store(source);
		// Looks up with a new URI instance equal to the stored one, so lookup must work by URI
		// value, not by object identity.
		source = sourceRepository.get(new URI("http://venue-one.example/api/"));
		assertNotNull(source);
		assertEquals("XYZ", source.getName());
		assertEquals(uri, source.getUri());
		assertEquals(source, sourceRepository.get(uri));
	}

	@Test
	public void testStoreOverwrite()
			throws Exception
	{
		LOG.debug("<-- start of new test-case");

		URI uri = new URI("http://venue-one.example/api/");
		Source source = new Source(uri);
		source.setName("XYZ");
		Source stored = sourceRepository.store(source);

		// Nach dem zweiten Speichern des neuen Objektes
		// muessen die Daten des gecachten und des vom
		// Repository abgerufenen Objektes aktualisiert sein!
		source = new Source(uri);
		source.setName("XYZ-Neu");
		Source changed = sourceRepository.store(source);
		assertNotNull(changed);
		// stored came from the first store; it must equal changed and get must report the new
		// name, so the second store has to update what the repository hands out.
		assertEquals(stored, changed);
		assertEquals("XYZ-Neu", changed.getName());
		assertEquals(uri, changed.getUri());
		assertEquals(stored, sourceRepository.get(uri));
		assertEquals("XYZ-Neu", sourceRepository.get(uri).getName());
		assertEquals(uri, sourceRepository.get(uri).getUri());
	}

	@Test
	public void testStoreUpdatedName()
			throws Exception
	{
		LOG.debug("<-- start of new test-case");

		URI uri = new URI("http://venue-one.example/api/");
		Source source = new Source(uri);
		source.setName("XYZ");
		sourceRepository.store(source);

		// Changes the fetched instance in place and stores it again, the path where store receives
		// an object it already returned.
		source = sourceRepository.get(uri);
		source.setName("XYZZ");
		Source changed = sourceRepository.store(source);
		assertNotNull(changed);
		assertEquals(source, changed);
		assertEquals("XYZZ", changed.getName());
		assertEquals(uri, changed.getUri());
		assertEquals(source, sourceRepository.get(uri));
		assertEquals("XYZZ", sourceRepository.get(uri).getName());
		assertEquals(uri, sourceRepository.get(uri).getUri());
	}

	@Test
	public void testAddAndRemove()
	throws Exception
	{
		LOG.debug("<-- start of new test-case");

		URI uri = new URI("http://venue-one.example/api/");
		Source source = sourceRepository.store(new Source(uri));
		assertNotNull(source);
		assertEquals(source, sourceRepository.get(uri));
		// remove takes the Source itself, not its URI; afterwards get must return null.
		sourceRepository.remove(source);
		assertNull(sourceRepository.get(uri));
	}

	@Test
	public void testStoreAndFetchFeature()
	throws Exception
	{
		LOG.debug("<-- start of new test-case");

		URI uri = new URI("http://venue-one.example/api/");
		Source source = sourceRepository.store(new Source(uri));

		// A freshly stored Source has no features, and loadFeature returns null instead of
		// creating one.
		FeatureInfo feature = source.loadFeature(FEATURE);
		assertNull(feature);

		// Erzeuge Feature und prüfe, dass es korrekt in source hinterlegt ist
		feature = source.createFeature(FEATURE);
		checkFeature(feature, source);
		assertNotNull(source.getFeatures());
		assertEquals(1, source.getFeatures().size());

		// Hole Feature direkt ab und prüfe
		checkFeature(source.loadFeature(FEATURE), source);
		// Durch das vorherige Abholen dürfen keine neuen Objekte entstanden sein!
		assertEquals(feature, source.loadFeature(FEATURE));
		assertNotNull(source.getFeatures());
		assertEquals(1, source.getFeatures().size());

		// Rufe das neue Source-Objekt vom Repository ab und prüfe sichtbarkeit der Daten
		source = sourceRepository.store(source);
		checkFeature(sourceRepository.get(uri).loadFeature(FEATURE), source);
		// Durch das vorherige Abholen dürfen keine neuen Objekte entstanden sein!
		assertEquals(feature, sourceRepository.get(uri).loadFeature(FEATURE));
		assertNotNull(source.getFeatures());
		assertEquals(1, source.getFeatures().size());

		// Looks up a type under the feature's name and ignores the result; the feature must still
		// be returned unchanged and the feature count stay at 1.
		source.loadType(FEATURE);
		assertEquals(feature, source.loadFeature(FEATURE));
		// Rufe abermals das gleiche Feature ab und prüfe seine Daten
		checkFeature(source.loadFeature(FEATURE), source);
		// Durch das vorherige Abholen dürfen keine neuen Objekte entstanden sein!
		assertEquals(feature, source.loadFeature(FEATURE));
		assertNotNull(source.getFeatures());
		assertEquals(1, source.getFeatures().size());
	}

	void checkFeature(FeatureInfo feature, Source source)
	{
		assertNotNull(feature);
		assertEquals(FEATURE, feature.getName());
		assertNotNull(feature.getSource());
		// getSource yields the owning Source's URI, compared with the package-visible uri field.
		assertEquals(source.uri, feature.getSource());
	}

	@Test
	public void testStoreAndFetchType()
			throws Exception
	{
		LOG.debug("<-- start of new test-case");

		URI uri = new URI("http://venue-one.example/api/");
		Source source = sourceRepository.store(new Source(uri));

		TypeInfo type = source.loadType(TYPE);
		assertNull(type);

		// Erzeuge Typ und prüfe, dass er korrekt in source hinterlegt ist
		type = source.createType(TYPE);
		checkType(type, source);
		assertNotNull(source.getTypes());
		assertEquals(1, source.getTypes().size());

		// Hole Typ direkt ab und prüfe
		checkType(source.loadType(TYPE), source);
		// Durch das vorherige Abholen dürfen keine neuen Objekte entstanden sein!
		assertEquals(type, source.loadType(TYPE));
		assertNotNull(source.getTypes());
		assertEquals(1, source.getTypes().size());

		// Rufe das neue Source-Objekt vom Repository ab und prüfe sichtbarkeit der Daten
		source = sourceRepository.store(source);
		checkType(sourceRepository.get(uri).loadType(TYPE), source);
		// Durch das vorherige Abholen dürfen keine neuen Objekte entstanden sein!
		assertEquals(type, sourceRepository.get(uri).loadType(TYPE));
		assertNotNull(source.getTypes());
		assertEquals(1, source.getTypes().size());

		// Result discarded on purpose: a repeated lookup must not add entries, so the count
		// checked below stays 1.
		source.loadType(TYPE);
		assertEquals(type, source.loadType(TYPE));
		// Rufe abermals den gleichen Typ ab und prüfe seine Daten
		checkType(source.loadType(TYPE), source);
		// Durch das vorherige Abholen dürfen keine neuen Objekte entstanden sein!
		assertEquals(type, source.loadType(TYPE));
		assertNotNull(source.getTypes());
		assertEquals(1, source.getTypes().size());
	}

	void checkType(TypeInfo type, Source source)
	{
		assertNotNull(type);
		assertEquals(TYPE, type.getName());
		assertNotNull(type.getSource());
		assertEquals(source.uri, type.getSource());
	}

	@Test
	public void testAddAndRemoveTypesAndFeatures()
	throws Exception
	{
		LOG.debug("<-- start of new test-case");

		URI uri = new URI("http://venue-one.example/api/");

		// Every lookup on the empty Source below, including the cross-named ones, must return null
		// and leave both counts at 0.
		Source source = sourceRepository.store(new Source(uri));

		TypeInfo type_a = source.loadType(TYPE);
		assertNull(type_a);
		assertEquals(0, source.getTypes().size());

		TypeInfo type_b = source.loadType(FEATURE);
		assertNull(type_b);
		assertEquals(0, source.getTypes().size());

		FeatureInfo feature_a = source.loadFeature(FEATURE);
		assertNull(feature_a);
		assertEquals(0, source.getFeatures().size());

		FeatureInfo feature_b = source.loadFeature(TYPE);
		assertNull(feature_b);
		assertEquals(0, source.getFeatures().size());

		type_a = source.createType(TYPE);
		assertEquals(type_a, source.loadType(TYPE));
		assertEquals(1, source.getTypes().size());

		feature_a = source.createFeature(FEATURE);
		assertEquals(feature_a, source.loadFeature(FEATURE));
		assertEquals(1, source.getFeatures().size());

		// A type named like the existing feature is a new type: the count rises to 2 and the
		// earlier type is still found.
		type_b = source.createType(FEATURE);
		assertEquals(type_a, source.loadType(TYPE));
		assertEquals(type_b, source.loadType(FEATURE));
		assertEquals(2, source.getTypes().size());

		// Likewise a feature named like a type coexists with feature_a, giving 2 features.
		feature_b = source.createFeature(TYPE);
		assertEquals(feature_a, source.loadFeature(FEATURE));
		assertEquals(feature_b, source.loadFeature(TYPE));
		assertEquals(2, source.getFeatures().size());

		// Storing a brand-new Source under the same URI must return one with no types or features,
		// even though the previous object held two of each.
		source = sourceRepository.store(new Source(uri));
		assertEquals(0, source.getTypes().size());
		assertEquals(0, source.getFeatures().size());

		// get must also report the emptied state, so the reset reaches the repository's copy and
		// not only the returned object.
		source = sourceRepository.get(uri);
		assertEquals(0, source.getTypes().size());
		assertEquals(0, source.getFeatures().size());
	}
}
