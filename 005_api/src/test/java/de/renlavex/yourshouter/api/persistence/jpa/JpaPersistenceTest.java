/*
 * Integration test for the JPA repository, service and handler factory that the auto-configuration
 * wires onto the in-memory database. The two @Transactional tests work through the shared
 * EntityManager, flushing before checking the notifier, and the Spring test framework rolls them
 * back afterwards. testBatchedCommits runs without a test transaction and checks through plain
 * JDBC when each handler commits, using flushLimit 2 from Config. node gives every entity the same
 * SOURCE plus an id and a name.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.Category;
import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.Country;
import de.renlavex.yourshouter.api.model.DataEntry.NodeType;
import de.renlavex.yourshouter.api.model.Date;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.Event;
import de.renlavex.yourshouter.api.model.Location;
import de.renlavex.yourshouter.api.model.Node;
import de.renlavex.yourshouter.api.model.State;
import de.renlavex.yourshouter.api.model.Type;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.PersistenceHandler;
import de.renlavex.yourshouter.api.persistence.PersistenceHandlerFactory;
import de.renlavex.yourshouter.api.persistence.util.StoringNotifier;
import de.renlavex.yourshouter.api.storage.Factory;

import java.net.URI;
import java.time.LocalDate;
import java.util.Collections;
import java.util.stream.Stream;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Runs the beans of JpaPersistenceAutoConfiguration on the in-memory database.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = {
    JpaPersistenceAutoConfigurationTest.ApplicationConfiguration.class,
    JpaPersistenceTest.Config.class,
    JpaPersistenceAutoConfiguration.class })
public class JpaPersistenceTest
{
  static final URI SOURCE = URI.create("http://jpa.test/");

  @Autowired
  JpaNodeRepository repository;
  @Autowired
  JpaNodeService service;
  @Autowired
  PersistenceHandlerFactory factory;
  @Autowired
  DataSource dataSource;
  @PersistenceContext
  EntityManager em;

  // JUnit builds a new test instance for each method, so the created, updated and removed sets
  // start empty in each test.
  StoringNotifier notifier = new StoringNotifier();


  @Test
  @Transactional
  public void testStoreUpdateRemove()
  {
    // Creating a handler makes the notifier the one of this thread
    factory.create(PersistenceHandler.Mode.STORE, node -> {}, notifier);
    Date date = node(new Date(), "1", "Rock");
    date.setType(new Type(SOURCE, "START"));
    Uri uri = date.getUri();

    repository.store(date);
    // Flushing after each step makes the pending change reach the database before the notifier's
    // sets are checked.
    em.flush();
    assertEquals(Collections.singleton(uri), notifier.created);
    assertEquals(0, notifier.updated.size());
    // The date is managed after store, so changing its name and flushing is reported as an update
    // without another store call.
    date.setName("Pop");
    em.flush();
    assertEquals(Collections.singleton(uri), notifier.updated);
    // remove returns the removed node; after the flush it is reported as removed and exists is
    // false.
    assertEquals(date, repository.remove(uri));
    em.flush();
    assertEquals(Collections.singleton(uri), notifier.removed);
    assertFalse(repository.exists(uri));
  }

  @Test
  @Transactional
  public void testQueries()
  {
    Country country = node(new Country(), "1", "Deutschland");
    State state = node(new State(), "1", "Berlin");
    state.setCountry(country);
    City city = node(new City(), "1", "Berlin");
    city.setState(state);
    Category category = node(new Category(), "1", "Rock");
    Location location = node(new Location(), "1", "Club");
    location.setCity(city);
    location.setLink(URI.create("http://club.example/"));
    location.getCategories().add(category);
    Event event = node(new Event(), "1", "Konzert");
    event.setGenerator(location);
    event.getCategories().add(category);
    Date date = node(new Date(), "1", "Konzert");
    date.setEvent(event);
    date.setLocation(location);
    date.setDate(LocalDate.of(2020, 1, 2));
    Stream.of(country, state, city, category, location, event, date).forEach(repository::store);

    // Without types, count spans all seven nodes; with LOCATION it counts only the club.
    assertEquals(7, service.count());
    assertEquals(1, service.count(NodeType.LOCATION));
    assertEquals(city, service.find(NodeType.CITY, "Berlin").findFirst().get());
    assertEquals(location, service.find(NodeType.LOCATION, URI.create("http://club.example/")).findFirst().get());
    // The state-scoped lookup matches by parent and name, so Hamburg under the same state finds
    // nothing.
    assertEquals(1, service.find(NodeType.CITY, state, "Berlin").count());
    assertEquals(0, service.find(NodeType.CITY, state, "Hamburg").count());
    assertEquals(1, service.getCategories(SOURCE, 0, 10).size());
    // Start is an offset: skipping the only category leaves an empty page.
    assertEquals(0, service.getCategories(SOURCE, 1, 10).size());
    assertEquals(Collections.singletonList(location), service.getLocations(SOURCE, NodeType.LOCATION, 0, 10, city, category));
    assertEquals(Collections.singletonList(date), service.getDates(SOURCE, LocalDate.of(2020, 1, 2), 0, 10));
    // The date on 2 January is found for that day but not for 3 January.
    assertEquals(0, service.getDates(SOURCE, LocalDate.of(2020, 1, 3), 0, 10).size());
    // The current date is set to the day before the only date before events are listed.
    service.setCurrentDate(LocalDate.of(2020, 1, 1));
    assertEquals(Collections.singletonList(event), service.getEvents(SOURCE, 0, 10, category));
    assertEquals(Collections.singletonList(date), service.findDates(event));
  }

  /**
   * Each handler runs its own transactions, so only what they committed shows through JDBC.
   */
  @Test
  public void testBatchedCommits()
  {
    JdbcTemplate jdbc = new JdbcTemplate(dataSource);
    // Quoting keeps the mixed-case table name exactly as written.
    String count = "SELECT COUNT(*) FROM \"Category\"";
    Category[] categories = {
        node(new Category(), "b1", "A"), node(new Category(), "b2", "B"), node(new Category(), "b3", "C") };

    // With flushLimit 2 the first two stores are committed before the third, which JDBC sees only
    // after onClose: 2 rows, then 3.
    PersistenceHandler handler = factory.create(PersistenceHandler.Mode.STORE, repository::store, notifier);
    handler.onOpen(null);
    handler.handle(categories[0]);
    handler.handle(categories[1]);
    handler.onReset(null, false);
    handler.handle(categories[2]);
    assertEquals(2, (int)jdbc.queryForObject(count, Integer.class));
    handler.onClose(null);
    assertEquals(3, (int)jdbc.queryForObject(count, Integer.class));

    // In REMOVE mode no removal shows through JDBC until onClose, after which all three rows are
    // gone and the table is empty again.
    handler = factory.create(PersistenceHandler.Mode.REMOVE, node -> repository.remove(node.getUri()), notifier);
    handler.onOpen(null);
    handler.handle(categories[0]);
    handler.handle(categories[1]);
    handler.onReset(null, false);
    handler.handle(categories[2]);
    assertEquals(3, (int)jdbc.queryForObject(count, Integer.class));
    handler.onClose(null);
    assertEquals(0, (int)jdbc.queryForObject(count, Integer.class));
  }


  <T extends Node> T node(T node, String id, String name)
  {
    // Gives the node SOURCE, an id and a name and returns it, so a constructor call can be passed
    // straight in.
    node.setSource(SOURCE);
    node.setId(id);
    node.setName(name);
    return node;
  }

  @Before
  public void setUp()
  {
    // Factory.factory is static and is set before each test.
    Factory.factory = new DefaultModelFactory();
  }


  @Configuration
  static class Config
  {
    @Bean
    public JpaTransactionManager transactionManager(EntityManagerFactory factory)
    {
      return new JpaTransactionManager(factory);
    }

    /**
     * With a TransactionDefinition the handlers commit every flushLimit nodes.
     */
    @Bean
    public TransactionDefinition definition()
    {
      // A default definition: propagation REQUIRED, default isolation, no timeout.
      return new DefaultTransactionDefinition();
    }

    @Bean
    public Integer flushLimit()
    {
      // Two: with three categories this gives one commit midway and one at onClose in
      // testBatchedCommits.
      return 2;
    }
  }
}
