/*
 * Tests a NodeRepository through its public calls: store, get, exists, stored, remove and the
 * typed getters by id. The class is abstract, so it runs only through a subclass, which can
 * override flush(). setUp opens a storage stage, builds a venue, person, location and event with
 * id "1" through the model factory and records their URIs. It then closes the stage and installs
 * the StoringNotifier in PersistenceHandler.NOTIFIER. Most tests follow the same pattern: clear
 * the notifier, store, flush, check which URIs were reported as created, updated or removed, then
 * read the data back.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.ModelTestConfiguration;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.TestConfiguration;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.model.detached.DetachedDate;
import de.renlavex.yourshouter.api.model.flat.FlatNode;
import de.renlavex.yourshouter.api.persistence.util.StoringNotifier;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Set;

import javax.xml.transform.stream.StreamSource;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

public abstract class NodeRepositoryTest
{
  public static final Logger LOG = LoggerFactory.getLogger(NodeRepositoryTest.class);


  /**
   * Passed to every Storage.openStage call; testStoreAndGetDateWithType also registers a type on
   * it.
   */
  @Autowired
  public TestConfiguration config;
  @Autowired
  public NodeRepository nodeRepository;
  @Autowired
  public Jaxb2Marshaller marshaller;
  /**
   * The same instance that setUp places in PersistenceHandler.NOTIFIER. Tests call clear() before
   * a store so that the created, updated and removed counts reflect only that one store.
   */
  @Autowired
  public StoringNotifier notifier;

  /**
   * Rebuilt in setUp before each test, each with id "1". Each uri* field is read after setId, so
   * it includes that id.
   */
  public VenueData venue;
  public PersonData person;
  public LocationData location;
  public EventData event;

  public Uri uriVenue;
  public Uri uriPerson;
  public Uri uriLocation;
  public Uri uriEvent;


  /**
   * A no-op here; a subclass can override it to complete pending work. Tests call it after a store
   * or remove and before the notifier and query checks, except testExists, which checks exists()
   * without it.
   */
  public void flush() {}


  /**
   * Six resource files are each parsed and stored as a new node, and each must produce exactly one
   * created URI. Their names must come back char for char: surrogate pairs, non-Latin and accented
   * letters, an invisible character, and a combining mark.
   */
  @Test
  public void testSpecialCharacters() throws Exception
  {
    LOG.debug("<-- start of new test-case");

    FlatNode flat = (FlatNode)parse("/xml/nodes/special-characters/1.xml");

    notifier.clear();
    nodeRepository.store(flat.getNodeData());
    flush();
    Assert.assertEquals(1, notifier.created.size());
    Assert.assertEquals(flat.getUri(), notifier.created.iterator().next());
    Assert.assertEquals(0, notifier.updated.size());
    Assert.assertEquals(0, notifier.removed.size());

    NodeData node = nodeRepository.get(flat.getUri());
    // A single supplementary code point is two Java chars, so this passes only if both surrogate
    // halves survive the round trip.
    Assert.assertEquals("\ud83d\udca9", node.getName());
    // A second read of the same URI must be equal to the first, so repeated gets are consistent.
    Assert.assertEquals(nodeRepository.get(flat.getUri()), node);


    flat = (FlatNode)parse("/xml/nodes/special-characters/2.xml");

    notifier.clear();
    nodeRepository.store(flat.getNodeData());
    flush();
    Assert.assertEquals(1, notifier.created.size());
    Assert.assertEquals(flat.getUri(), notifier.created.iterator().next());
    Assert.assertEquals(0, notifier.updated.size());
    Assert.assertEquals(0, notifier.removed.size());

    node = nodeRepository.get(flat.getUri());
    Assert.assertEquals("\u0424\u0423\u0417\u0418\u041e\u041d", node.getName());
    Assert.assertEquals(nodeRepository.get(flat.getUri()), node);


    flat = (FlatNode)parse("/xml/nodes/special-characters/3.xml");

    notifier.clear();
    nodeRepository.store(flat.getNodeData());
    flush();
    Assert.assertEquals(1, notifier.created.size());
    Assert.assertEquals(flat.getUri(), notifier.created.iterator().next());
    Assert.assertEquals(0, notifier.updated.size());
    Assert.assertEquals(0, notifier.removed.size());

    node = nodeRepository.get(flat.getUri());
    Assert.assertEquals("\u0141", node.getName());
    Assert.assertEquals(nodeRepository.get(flat.getUri()), node);


    flat = (FlatNode)parse("/xml/nodes/special-characters/4.xml");

    notifier.clear();
    nodeRepository.store(flat.getNodeData());
    flush();
    Assert.assertEquals(1, notifier.created.size());
    Assert.assertEquals(flat.getUri(), notifier.created.iterator().next());
    Assert.assertEquals(0, notifier.updated.size());
    Assert.assertEquals(0, notifier.removed.size());

    node = nodeRepository.get(flat.getUri());
    // Four surrogate pairs, eight chars in all; every pair must stay intact and in order.
    Assert.assertEquals("\ud83d\ude00\ud83d\ude0d\ud83d\ude18\ud83d\ude17", node.getName());


    flat = (FlatNode)parse("/xml/nodes/special-characters/5.xml");

    notifier.clear();
    nodeRepository.store(flat.getNodeData());
    flush();
    Assert.assertEquals(1, notifier.created.size());
    Assert.assertEquals(flat.getUri(), notifier.created.iterator().next());
    Assert.assertEquals(0, notifier.updated.size());
    Assert.assertEquals(0, notifier.removed.size());

    node = nodeRepository.get(flat.getUri());
    Assert.assertEquals("\u200b", node.getName());


    flat = (FlatNode)parse("/xml/nodes/special-characters/6.xml");

    notifier.clear();
    nodeRepository.store(flat.getNodeData());
    flush();
    Assert.assertEquals(1, notifier.created.size());
    Assert.assertEquals(flat.getUri(), notifier.created.iterator().next());
    Assert.assertEquals(0, notifier.updated.size());
    Assert.assertEquals(0, notifier.removed.size());

    // The sixth file holds a location, so the result is cast in order to reach its address, which
    // must be non-null before its street is read.
    LocationData location = (LocationData)nodeRepository.get(flat.getUri());
    Assert.assertEquals("Sch\u00fctzenhalle", location.getName());
    Assert.assertNotNull(location.getAddress());
    // The name uses a precomposed letter, while the street spells the same letter as a base letter
    // plus a combining mark. Both assertions pass only if the repository keeps each exact char
    // sequence rather than normalising them to one form.
    Assert.assertEquals("Schu\u0308tzenstr. 27", location.getAddress().getStreet());
  }

  @Test
  public void testStoreAndGetVenue() throws Exception
  {
    LOG.debug("<-- start of new test-case");

    // The test assumes each test starts with an empty repository; this fails if data from an
    // earlier test is left behind.
    Assert.assertFalse(nodeRepository.exists(uriVenue));

    notifier.clear();
    nodeRepository.store(venue);
    flush();
    Assert.assertEquals(1, notifier.created.size());
    Assert.assertEquals(uriVenue, notifier.created.iterator().next());
    Assert.assertEquals(0, notifier.updated.size());
    Assert.assertEquals(0, notifier.removed.size());

    Assert.assertTrue(nodeRepository.exists(uriVenue));
    Assert.assertEquals(venue, nodeRepository.get(uriVenue));

    // stored(type) returns every stored URI of that node type, so exactly one is expected after a
    // single venue store.
    Set<Uri> stored = nodeRepository.stored(uriVenue.getType());
    Assert.assertEquals(1, stored.size());
    Assert.assertEquals(uriVenue, stored.iterator().next());

    // The id-based getter is called inside an open stage, as setUp and parse also do. The finally
    // block closes the stage even when the assertion fails, so later tests do not inherit it.
    Storage.openStage(nodeRepository, null, config, n -> {}, null, null);
    try
    {
      Assert.assertEquals(venue, nodeRepository.getVenue(uriVenue.getId()));
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Test
  public void testStoreAndGetPerson() throws Exception
  {
    LOG.debug("<-- start of new test-case");

    Assert.assertFalse(nodeRepository.exists(uriPerson));

    notifier.clear();
    nodeRepository.store(person);
    flush();
    Assert.assertEquals(1, notifier.created.size());
    Assert.assertEquals(uriPerson, notifier.created.iterator().next());
    Assert.assertEquals(0, notifier.updated.size());
    Assert.assertEquals(0, notifier.removed.size());

    Assert.assertTrue(nodeRepository.exists(uriPerson));
    Assert.assertEquals(person, nodeRepository.get(uriPerson));

    Set<Uri> stored = nodeRepository.stored(uriPerson.getType());
    Assert.assertEquals(1, stored.size());
    Assert.assertEquals(uriPerson, stored.iterator().next());

    Storage.openStage(nodeRepository, null, config, n -> {}, null, null);
    try
    {
      Assert.assertEquals(person, nodeRepository.getPerson(uriPerson.getId()));
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Test
  public void testStoreAndGetDateWithType() throws Exception
  {
    LOG.debug("<-- start of new test-case");

    // The type is registered on the configuration before parsing, so it exists both when date.xml
    // is unmarshalled and when the stored date's type is compared.
    config.createType("START|END");

    DetachedDate detached = (DetachedDate)parse("/xml/nodes/date.xml");

    notifier.clear();
    nodeRepository.store(detached.getNodeData());
    flush();
    Assert.assertEquals(1, notifier.created.size());
    Assert.assertEquals(detached.getUri(), notifier.created.iterator().next());
    Assert.assertEquals(0, notifier.updated.size());
    Assert.assertEquals(0, notifier.removed.size());

    Assert.assertTrue(nodeRepository.exists(detached.getUri()));
    NodeData node = nodeRepository.get(detached.getUri());
    Assert.assertNotNull(node);
    Assert.assertEquals(DataEntry.NodeType.DATE, node.getNodeType());
    // The id the date was stored under must come back unchanged as this string.
    Assert.assertEquals("114095325941506", node.getId());
    DateData date = (DateData)node;
    Assert.assertEquals(detached.getType(), date.getType());
  }

  /**
   * The location is stored first, then an event whose generator is that location. Storing the
   * event must report only the event's URI as created, and reading it back must return the
   * generator equal to the stored location.
   */
  @Test
  public void testStoreAndGetEventWithGenerator() throws Exception
  {
    LOG.debug("<-- start of new test-case");

    Assert.assertFalse(nodeRepository.exists(uriLocation));

    notifier.clear();
    nodeRepository.store(location);
    flush();
    Assert.assertEquals(1, notifier.created.size());
    // contains() is used instead of the first element; with the size already fixed at one, the
    // check is equivalent.
    Assert.assertTrue(notifier.created.contains(uriLocation));
    Assert.assertEquals(0, notifier.updated.size());
    Assert.assertEquals(0, notifier.removed.size());

    Assert.assertTrue(nodeRepository.exists(uriLocation));
    Assert.assertEquals(location, nodeRepository.get(uriLocation));

    Set<Uri> stored = nodeRepository.stored(uriLocation.getType());
    Assert.assertEquals(1, stored.size());
    Assert.assertEquals(uriLocation, stored.iterator().next());

    Storage.openStage(nodeRepository, null, config, n -> {}, null, null);
    try
    {
      Assert.assertEquals(location, nodeRepository.getLocation(uriLocation.getId()));
    }
    finally
    {
      Storage.closeStage();
    }

    Assert.assertFalse(nodeRepository.exists(uriEvent));

    notifier.clear();
    nodeRepository.store(event);
    flush();
    Assert.assertEquals(1, notifier.created.size());
    Assert.assertTrue(notifier.created.contains(uriEvent));
    Assert.assertEquals(0, notifier.updated.size());
    Assert.assertEquals(0, notifier.removed.size());

    Assert.assertTrue(nodeRepository.exists(uriEvent));
    Assert.assertEquals(event, nodeRepository.get(uriEvent));
    // The generator is resolved on the node read from the repository, not on the in-memory event,
    // so this checks that the reference was persisted.
    Assert.assertEquals(location, ((EventData)nodeRepository.get(uriEvent)).getGenerator());

    stored = nodeRepository.stored(uriEvent.getType());
    Assert.assertEquals(1, stored.size());
    Assert.assertEquals(uriEvent, stored.iterator().next());

    Storage.openStage(nodeRepository, null, config, n -> {}, null, null);
    try
    {
      Assert.assertEquals(event, nodeRepository.getEvent(uriEvent.getId()));
    }
    finally
    {
      Storage.closeStage();
    }
  }

  /**
   * Tracks stored(type) and the untyped stored() through stores and removes. The untyped form
   * returns URIs of all types, so it grows to two after both stores.
   */
  @Test
  public void testStored()
  {
    LOG.debug("<-- start of new test-case");

    Set<Uri> stored;

    stored = nodeRepository.stored(DataEntry.NodeType.PERSON);
    Assert.assertEquals(0, stored.size());

    stored = nodeRepository.stored(DataEntry.NodeType.VENUE);
    Assert.assertEquals(0, stored.size());

    stored = nodeRepository.stored();
    Assert.assertEquals(0, stored.size());

    nodeRepository.store(person);
    flush();

    stored = nodeRepository.stored(DataEntry.NodeType.PERSON);
    Assert.assertEquals(1, stored.size());
    Assert.assertEquals(uriPerson, stored.iterator().next());

    stored = nodeRepository.stored(DataEntry.NodeType.VENUE);
    Assert.assertEquals(0, stored.size());

    stored = nodeRepository.stored();
    Assert.assertEquals(1, stored.size());
    Assert.assertTrue(stored.contains(uriPerson));

    nodeRepository.store(venue);
    flush();

    stored = nodeRepository.stored(DataEntry.NodeType.PERSON);
    Assert.assertEquals(1, stored.size());
    Assert.assertEquals(uriPerson, stored.iterator().next());

    stored = nodeRepository.stored(DataEntry.NodeType.VENUE);
    Assert.assertEquals(1, stored.size());
    Assert.assertEquals(uriVenue, stored.iterator().next());

    stored = nodeRepository.stored();
    Assert.assertEquals(2, stored.size());
    Assert.assertTrue(stored.contains(uriPerson));
    Assert.assertTrue(stored.contains(uriVenue));

    nodeRepository.remove(uriPerson);
    flush();

    stored = nodeRepository.stored(DataEntry.NodeType.PERSON);
    Assert.assertEquals(0, stored.size());

    stored = nodeRepository.stored(DataEntry.NodeType.VENUE);
    Assert.assertEquals(1, stored.size());
    Assert.assertEquals(uriVenue, stored.iterator().next());

    stored = nodeRepository.stored();
    Assert.assertEquals(1, stored.size());
    Assert.assertTrue(stored.contains(uriVenue));

    // Removing a URI that is already gone must not throw and must leave every stored set as it
    // was.
    nodeRepository.remove(uriPerson);
    flush();

    stored = nodeRepository.stored(DataEntry.NodeType.PERSON);
    Assert.assertEquals(0, stored.size());

    stored = nodeRepository.stored(DataEntry.NodeType.VENUE);
    Assert.assertEquals(1, stored.size());
    Assert.assertEquals(uriVenue, stored.iterator().next());

    stored = nodeRepository.stored();
    Assert.assertEquals(1, stored.size());
    Assert.assertTrue(stored.contains(uriVenue));

    nodeRepository.remove(uriVenue);
    flush();

    stored = nodeRepository.stored(DataEntry.NodeType.PERSON);
    Assert.assertEquals(0, stored.size());

    stored = nodeRepository.stored(DataEntry.NodeType.VENUE);
    Assert.assertEquals(0, stored.size());

    stored = nodeRepository.stored();
    Assert.assertEquals(0, stored.size());
  }

  /**
   * No flush() is called here, so exists() must reflect each store and remove at once. Removing
   * the person a second time must be harmless.
   */
  @Test
  public void testExists()
  {
    LOG.debug("<-- start of new test-case");

    Assert.assertFalse(nodeRepository.exists(uriPerson));
    Assert.assertFalse(nodeRepository.exists(uriVenue));

    nodeRepository.store(person);
    Assert.assertTrue(nodeRepository.exists(uriPerson));
    Assert.assertFalse(nodeRepository.exists(uriVenue));

    nodeRepository.store(venue);
    Assert.assertTrue(nodeRepository.exists(uriPerson));
    Assert.assertTrue(nodeRepository.exists(uriVenue));

    nodeRepository.remove(uriPerson);
    Assert.assertFalse(nodeRepository.exists(uriPerson));
    Assert.assertTrue(nodeRepository.exists(uriVenue));

    nodeRepository.remove(uriPerson);
    Assert.assertFalse(nodeRepository.exists(uriPerson));
    Assert.assertTrue(nodeRepository.exists(uriVenue));

    nodeRepository.remove(uriVenue);
    Assert.assertFalse(nodeRepository.exists(uriPerson));
    Assert.assertFalse(nodeRepository.exists(uriVenue));
  }

  /**
   * Storing never writes a version back into the in-memory person. It stays null after the first
   * store, after changes to the name and last name, after an unchanged re-store, and after setting
   * a name to the value it already has.
   */
  @Test
  public void testVersion()
  {
    LOG.debug("<-- start of new test-case");

    Assert.assertNull(person.getVersion());

    nodeRepository.store(person);
    flush();
    Assert.assertNull(person.getVersion());

    person.setName("NAME");
    nodeRepository.store(person);
    flush();
    Assert.assertNull(person.getVersion());

    person.setLastName("Lustig");
    nodeRepository.store(person);
    flush();
    Assert.assertNull(person.getVersion());

    nodeRepository.store(person);
    flush();
    Assert.assertNull(person.getVersion());

    // The name already is "NAME" from the earlier step, so this store carries no actual change.
    person.setName("NAME");
    nodeRepository.store(person);
    flush();
    Assert.assertNull(person.getVersion());

    person.setName("Peter");
    nodeRepository.store(person);
    flush();
    Assert.assertNull(person.getVersion());
  }


  /**
   * Unmarshals an absolute classpath resource inside a stage and closes the stage in finally. The
   * result is typed Object, so callers cast it to the node class the file holds, such as FlatNode
   * or DetachedDate.
   */
  Object parse(String resource)
  {
    Storage.openStage(nodeRepository, null, config, n -> {}, null, null);
    try
    {
      return marshaller.unmarshal(new StreamSource(NodeRepositoryTest.class.getResourceAsStream(resource)));
    }
    finally
    {
      Storage.closeStage();
    }
  }


  @Before
  public void setUp()
  {
    // The model objects below are created while a stage bound to this repository and configuration
    // is open; the stage is closed before any test code runs.
    Storage.openStage(nodeRepository, null, config, n -> {}, null, null);

    // Factory.factory is static, so this replaces the factory that the Factory.create* calls use
    // for every test in the JVM.
    Factory.factory = new DefaultModelFactory();
    venue = Factory.createVenue();
    venue.setId("1");
    uriVenue = venue.getUri();
    person = Factory.createPerson();
    person.setId("1");
    uriPerson = person.getUri();
    location = Factory.createLocation();
    location.setId("1");
    uriLocation = location.getUri();
    event = Factory.createEvent();
    event.setId("1");
    // The event's generator is the location, which testStoreAndGetEventWithGenerator later expects
    // to read back.
    event.setGenerator(location);
    uriEvent = event.getUri();

    Storage.closeStage();

    // The notifier is installed after the stage is closed, so only stores made by the tests
    // themselves report to it.
    PersistenceHandler.NOTIFIER.set(notifier);
  }

  /**
   * Spring beans shared by subclasses. A fixed source URI feeds the test configuration. The
   * marshaller scans only the detached, ref and flat model packages and validates against their
   * three schemas. The StoringNotifier lets the tests inspect notifications.
   */
  @Configuration
  public static class NodeRepositoryTestConfig
  {
    @Bean
    public URI source() throws URISyntaxException
    {
      return new URI("http://node-repository.test");
    }

    @Bean
    public TestConfiguration config(URI source)
    {
      return new ModelTestConfiguration(source, null);
    }

    @Bean
    public ApiJaxb2Marshaller marshaller()
    {
      ApiJaxb2Marshaller marshaller = new ApiJaxb2Marshaller();
      marshaller.setPackagesToScan("de.renlavex.yourshouter.api.model.detached", "de.renlavex.yourshouter.api.model.ref", "de.renlavex.yourshouter.api.model.flat");
      marshaller.setSchemas(new ClassPathResource("/detached.xsd"), new ClassPathResource("/ref.xsd"), new ClassPathResource("/flat.xsd"));
      return marshaller;
    }

    @Bean
    public StoringNotifier notifier()
    {
      return new StoringNotifier();
    }
  }
}
