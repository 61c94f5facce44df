/*
 * Checks the Elasticsearch node service's counts, lookups by name, link and parent, and date lists
 * against nodes stored through the repository. Every test gets a new repository with a queue
 * length of 100, registered for the source and bound to a stage, and a service reading from the
 * same client. None of the assertions is preceded by an explicit flush.
 */
package de.renlavex.yourshouter.api.persistence.elastic;

import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.Country;
import de.renlavex.yourshouter.api.model.DataEntry.NodeType;
import de.renlavex.yourshouter.api.model.Date;
import de.renlavex.yourshouter.api.model.Event;
import de.renlavex.yourshouter.api.model.Media;
import de.renlavex.yourshouter.api.model.Node;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.persistence.Source;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ElasticsearchNodeServiceTest extends ElasticsearchTestNode
{
  /**
   * Keeps the order of the stream, so comparisons with lists also check order.
   */
  List<String> names(Stream<? extends NodeData> nodes)
  {
    return nodes.map(NodeData::getName).collect(Collectors.toList());
  }

  <N extends Node> N node(N node, String id, String name)
  {
    // Sets source, id and name and returns the node with its own type, so the calls can be chained
    // in declarations.
    node.setSource(SOURCE);
    node.setId(id);
    node.setName(name);
    return node;
  }

  ElasticsearchNodeRepository repository;
  ElasticsearchNodeService service;

  @Before
  public void openRepository() throws Exception
  {
    // A queue length of 100 is never reached by the 6 or 23 stores in these tests.
    repository = new ElasticsearchNodeRepository(client, 100, ElasticsearchUtils.readMappings());
    repository.register(new Source(SOURCE));
    service = new ElasticsearchNodeService(repository, client);
    openStage(repository);
  }

  @Test
  public void testCountFindAndList() throws Exception
  {
    Country country = node(new Country(), "2", "Deutschland");
    City muenster = node(new City(), "6", "Münster");
    muenster.setCountry(country);
    City koeln = node(new City(), "7", "Köln");
    Event event = node(new Event(), "1", "Konzert");
    Date date = node(new Date(), "11", null);
    date.setEvent(event);
    Media media = node(new Media(), "3", "Bild");
    media.setLink(URI.create("http://media.test/bild.jpg"));
    for (NodeData node : Arrays.asList(country, muenster, koeln, event, date, media))
      repository.store(node);

    // Six nodes: the country, two cities, the event, the date and the media.
    assertEquals(6, service.count());
    assertEquals(2, service.count(NodeType.CITY));
    assertEquals(Arrays.asList("Köln"), names(service.find(NodeType.CITY, "Köln")));
    assertEquals(Arrays.asList("Bild"),
        names(service.find(NodeType.MEDIA, URI.create("http://media.test/bild.jpg"))));
    // The lookup is scoped to the country: Münster has it as country, while Köln has none, so the
    // next lookup is empty.
    assertEquals(Arrays.asList("Münster"), names(service.find(NodeType.CITY, country, "Münster")));
    assertEquals(Collections.emptyList(), names(service.find(NodeType.CITY, country, "Köln")));
    // The date is found through the event it was set on.
    assertEquals(Collections.singletonList(date), service.findDates(event));
    // The cities come back in the order they were stored.
    assertEquals(Arrays.asList("Münster", "Köln"), names(repository.getCities().stream()));
  }

  /**
   * Lists give all their hits, not the first ten, and the dates of an event whose id has capitals
   * are found by that id.
   */
  @Test
  public void testListsAllHits() throws Exception
  {
    // The id "Fest" has a capital letter.
    Event event = node(new Event(), "Fest", "Fest");
    repository.store(event);
    // Eleven of each, one more than ten.
    for (int i = 0; i < 11; i++)
    {
      repository.store(node(new City(), "c" + i, "Stadt " + i));
      Date date = node(new Date(), "d" + i, null);
      date.setEvent(event);
      repository.store(date);
    }

    // 23 is the event plus 11 cities and 11 dates.
    assertEquals(23, repository.stored().size());
    assertEquals(11, repository.getCities().size());
    assertEquals(11, service.findDates(event).size());
  }
}
