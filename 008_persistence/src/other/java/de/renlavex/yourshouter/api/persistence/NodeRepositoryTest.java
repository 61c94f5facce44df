/*
 * Round-trip tests for an injected NodeRepository. Each case unmarshals an XML resource with the
 * injected marshaller, stores the node, reads it back by URI and compares names, fields or whole
 * objects. Before every test, setUpContext installs a static storage context built from the
 * repository and its own node handler, with no service. Subclasses supply the Spring wiring.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.StaticContext;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import javax.xml.transform.stream.StreamSource;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

public abstract class NodeRepositoryTest
{
	private static final Logger LOG = LoggerFactory.getLogger(NodeRepositoryTest.class);

	@Autowired
	NodeRepository repository;
	@Autowired
	Jaxb2Marshaller marshaller;


	@Test
	public void testSpecialCharacters() throws Exception
	{
		LOG.debug("<-- start of new test-case");

		EventData event = (EventData)parse("/xml/nodes/special-characters/1.xml");
		repository.store(event);
		event = (EventData)repository.get(Uri.parse("/EVENT/1/"));
		// assertEquals compares char by char, so any change to stored text, such as re-encoding or
		// normalization, fails the case; the URI's type and id must match the node in each file.
		Assert.assertEquals("\ud83d\udca9", event.getName());

		event = (EventData)parse("/xml/nodes/special-characters/2.xml");
		repository.store(event);
		event = (EventData)repository.get(Uri.parse("/EVENT/2/"));
		Assert.assertEquals("\u0424\u0423\u0417\u0418\u041e\u041d", event.getName());

		event = (EventData)parse("/xml/nodes/special-characters/3.xml");
		repository.store(event);
		event = (EventData)repository.get(Uri.parse("/EVENT/3/"));
		Assert.assertEquals("\u0141", event.getName());

		event = (EventData)parse("/xml/nodes/special-characters/4.xml");
		repository.store(event);
		event = (EventData)repository.get(Uri.parse("/EVENT/4/"));
		// Consecutive surrogate pairs check that characters outside the Basic Multilingual Plane
		// survive storage intact.
		Assert.assertEquals("\ud83d\ude00\ud83d\ude0d\ud83d\ude18\ud83d\ude17", event.getName());

		event = (EventData)parse("/xml/nodes/special-characters/5.xml");
		repository.store(event);
		event = (EventData)repository.get(Uri.parse("/EVENT/5/"));
		Assert.assertEquals("\u200b", event.getName());

		LocationData location = (LocationData)parse("/xml/nodes/special-characters/6.xml");
		repository.store(location);
		location = (LocationData)repository.get(Uri.parse("/LOCATION/6/"));
		Assert.assertEquals("Sch\u00fctzenhalle", location.getName());
		Assert.assertNotNull(location.getAddress());
		// The name uses a precomposed letter and the street a base letter plus combining mark, so
		// both spellings must come back exactly as written, not folded into one form.
		Assert.assertEquals("Schu\u0308tzenstr. 27", location.getAddress().getStreet());
	}

	@Test
	public void testStoreAndGetVenue() throws Exception
	{
		LOG.debug("<-- start of new test-case");

		VenueData venue = (VenueData)parse("/xml/nodes/venue.xml");
		// The node returned by store supplies the URI, and the read-back copy must equal both the
		// generic lookup and the typed lookup by id.
		venue = (VenueData)repository.store(venue);
		Uri uri = Uri.get(venue);
		venue = (VenueData)repository.get(uri);
		Assert.assertNotNull(venue);
		Assert.assertEquals(venue, repository.get(uri));
		Assert.assertEquals(venue, repository.getVenue(uri.id));
	}

	@Test
	public void testStoreAndGetPersonData() throws Exception
	{
		LOG.debug("<-- start of new test-case");

		PersonData person = (PersonData)parse("/xml/nodes/person.xml");
		person = (PersonData)repository.store(person);
		Uri uri = Uri.get(person);
		person = (PersonData)repository.get(uri);
		Assert.assertNotNull(person);
		Assert.assertEquals(person, repository.get(uri));
		Assert.assertEquals(person, repository.getPerson(uri.id));
	}

	Object parse(String resource)
	{
		// getResourceAsStream yields null for a missing resource, so a wrong path hands a null
		// stream to the marshaller.
		return marshaller.unmarshal(new StreamSource(NodeRepositoryTest.class.getResourceAsStream(resource)));
	}

	@Before
	public void setUpContext()
	{
		Storage.setContext(new StaticContext(repository, null, repository.getNodeHandler()));
	}
}
