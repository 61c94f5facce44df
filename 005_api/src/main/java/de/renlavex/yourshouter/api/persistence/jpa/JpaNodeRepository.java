/*
 * Reads, stores and removes nodes through a JPA EntityManager, keyed by their Uri. Before each
 * lookup or store, the Uri's source goes into the thread-local SOURCE. The attribute converters in
 * this package read it while an entity is being loaded, to rebuild Feature, Type and GeneratorData
 * values. So the set has to happen on the same thread and before the manager call. get dispatches
 * on the Uri's node type to the matching entity class. The typed getters do the same for a bare
 * id, after turning it into an absolute Uri, and remove goes through get.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.Category;
import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.Country;
import de.renlavex.yourshouter.api.model.Custom;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Date;
import de.renlavex.yourshouter.api.model.District;
import de.renlavex.yourshouter.api.model.Event;
import de.renlavex.yourshouter.api.model.Exhibition;
import de.renlavex.yourshouter.api.model.Group;
import de.renlavex.yourshouter.api.model.Location;
import de.renlavex.yourshouter.api.model.Media;
import de.renlavex.yourshouter.api.model.Node;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Organization;
import de.renlavex.yourshouter.api.model.Person;
import de.renlavex.yourshouter.api.model.Place;
import de.renlavex.yourshouter.api.model.Region;
import de.renlavex.yourshouter.api.model.State;
import de.renlavex.yourshouter.api.model.Subunit;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.Venue;
import de.renlavex.yourshouter.api.persistence.NodeRepository;

import java.net.URI;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public class JpaNodeRepository implements NodeRepository
{
  private static final Logger LOG = LoggerFactory.getLogger(JpaNodeRepository.class);


  /**
   * Source of the node currently being loaded or stored on this thread, read by
   * StringFeatureConverter, StringTypeConverter and StringGeneratorDataConverter to complete
   * values kept without a source. A ThreadLocal keeps its last value until the next set, so each
   * entry point below sets it before touching the manager.
   */
  static final ThreadLocal<URI> SOURCE = new ThreadLocal<>();

  @PersistenceContext
  EntityManager manager;


  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public boolean exists(Uri uri)
  {
    // Counts nodes whose uri equals the given one; the result is true only for a count of exactly
    // one, so a missing node gives false.
    return manager
        .createQuery("SELECT COUNT(uri.id) FROM Node WHERE uri = :uri", Long.class)
        .setParameter("uri", uri)
        .getSingleResult()
        .longValue() == 1;
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Node get(Uri uri)
  {
    // Set before the find, because loading the entity runs the converters that read SOURCE.
    SOURCE.set(uri.getSource());
    // Each node type maps to its own entity class; find returns null when no row has this uri, so
    // an absent node yields null rather than an exception.
    switch (uri.getType())
    {
      case CATEGORY:
        return manager.find(Category.class, uri);
      case COUNTRY:
        return manager.find(Country.class, uri);
      case STATE:
        return manager.find(State.class, uri);
      case CITY:
        return manager.find(City.class, uri);
      case DISTRICT:
        return manager.find(District.class, uri);
      case REGION:
        return manager.find(Region.class, uri);
      case MEDIA:
        return manager.find(Media.class, uri);
      case PERSON:
        return manager.find(Person.class, uri);
      case ORGANIZATION:
        return manager.find(Organization.class, uri);
      case GROUP:
        return manager.find(Group.class, uri);
      case EXHIBITION:
        return manager.find(Exhibition.class, uri);
      case CUSTOM:
        return manager.find(Custom.class, uri);
      case PLACE:
        return manager.find(Place.class, uri);
      case VENUE:
        return manager.find(Venue.class ,uri);
      case LOCATION:
        return manager.find(Location.class, uri);
      case SUBUNIT:
        return manager.find(Subunit.class, uri);
      case EVENT:
        return manager.find(Event.class, uri);
      case DATE:
        return manager.find(Date.class, uri);
      default:
        // Reached for any NodeType value that has no case above.
        throw new RuntimeException("Unknown node-type in " + uri);
    }
  }

  @Transactional
  public void store(NodeData node)
  {
    LOG.debug("storing {}", node);
    // Hibernate copies the converted values through the converters, which read SOURCE
    SOURCE.set(node.getSource());
    // persist makes the node managed, and the insert reaches the database at the latest at flush
    // or commit, where NodeEntityListener reports the created uri; a node whose uri is already
    // stored fails here or at that flush.
    manager.persist(node);
  }

  @Override
  @Transactional
  public Node remove(Uri uri)
  {
    LOG.debug("removing node {}", uri);

    // Loading through get sets SOURCE and yields a managed instance, which manager.remove needs
    // since it rejects detached entities; with Spring's default proxy-based transactions this
    // internal call runs in this method's writing transaction, not a read-only one.
    Node node = get(uri);

    if (node != null)
      manager.remove(node);

    // Returns the removed node, or null when no node had this uri, in which case nothing is
    // deleted.
    return node;
  }

  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Set<Uri> stored(DataEntry.NodeType... types)
  {
    // No arguments means every type: stored() queries all NodeType values, while stored(EVENT,
    // DATE) queries only those two.
    if (types.length == 0)
      types = DataEntry.NodeType.values();

    // The result is gathered into a Set, so query order is not kept and duplicate uris collapse
    // into one entry.
    return manager
        .createQuery(
            "SELECT n.uri"
          + " FROM Node AS n"
          + " WHERE n.uri.type IN (:types)",
            Uri.class)
        .setParameter(
            "types",
            Arrays.asList(types))
        .getResultList()
        .stream()
        .collect(Collectors.toSet());
  }



  /**
   * Each typed getter below follows one pattern: build a Uri from a fixed NodeType and the given
   * id, make it absolute, set SOURCE from it, then find the matching entity, returning null when
   * none exists.
   */
  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Category getCategory(String id)
  {
    // absolute() fills in the source before the lookup, so getSource() below has a value to put
    // into SOURCE.
    Uri uri = Uri.get(DataEntry.NodeType.CATEGORY, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Category.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Country getCountry(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.COUNTRY, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Country.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public State getState(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.STATE, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(State.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public City getCity(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.CITY, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(City.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public District getDistrict(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.DISTRICT, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(District.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Region getRegion(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.REGION, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Region.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Media getMedia(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.MEDIA, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Media.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Person getPerson(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.PERSON, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Person.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Organization getOrganization(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.ORGANIZATION, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Organization.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Group getGroup(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.GROUP, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Group.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Exhibition getExhibition(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.EXHIBITION, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Exhibition.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Custom getCustom(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.CUSTOM, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Custom.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Place getPlace(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.PLACE, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Place.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Venue getVenue(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.VENUE, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Venue.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Location getLocation(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.LOCATION, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Location.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Subunit getSubunit(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.SUBUNIT, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Subunit.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Event getEvent(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.EVENT, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Event.class, uri);
  }

  @Override
  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  public Date getDate(String id)
  {
    Uri uri = Uri.get(DataEntry.NodeType.DATE, id).absolute();
    SOURCE.set(uri.getSource());
    return manager.find(Date.class, uri);
  }

  /**
   * Passes straight to the EntityManager: with AUTO pending changes are flushed before queries,
   * with COMMIT only when the transaction commits.
   */
  public void setFlushMode(FlushModeType type)
  {
    manager.setFlushMode(type);
  }

  public FlushModeType getFlushMode()
  {
    return manager.getFlushMode();
  }
}
