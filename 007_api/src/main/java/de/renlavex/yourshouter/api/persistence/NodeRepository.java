/*
 * Defines a store that looks nodes up by Uri, where a Uri carries a node type and an id. The
 * default get switches on that type and calls the matching typed getter. Each typed getter by
 * default builds a Uri of its own type and calls get, so the pair only ends when an implementation
 * overrides one side for every type it serves. Exists, flush, the flush-mode pair and the source
 * hooks are defaults an implementation may replace, while store, remove and stored must be
 * supplied.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Storage;

import java.util.Set;

import javax.persistence.FlushModeType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface NodeRepository<
  Node extends NodeData,
  Category extends CategoryData,
  Country extends CountryData,
  State extends StateData,
  City extends CityData,
  District extends DistrictData,
  Region extends RegionData,
  Media extends MediaData,
  Person extends PersonData,
  Organization extends OrganizationData,
  Group extends GroupData,
  Exhibition extends ExhibitionData,
  Custom extends CustomData,
  Place extends PlaceData,
  Venue extends VenueData,
  Location extends LocationData,
  Subunit extends SubunitData,
  Event extends EventData,
  Date extends DateData>

  extends Storage.NodeRepository<Node>
{
  static final Logger LOG = LoggerFactory.getLogger(NodeRepository.class);
  
  
  /**
   * Counts a node as present exactly when get returns non-null, so it performs a full lookup and
   * behaves like get for an unknown type.
   */
  default boolean exists(Uri uri)
  {
    return get(uri) != null;
  }
  
  @Override
  default Node get(Uri uri)
  {
    // Dispatches on the Uri's type to the typed getter, passing the Uri's id; for example a Uri of
    // type CITY with id "x" goes to getCity("x"). Because each typed getter's default calls back
    // into this method, an implementation that overrides neither side for a type recurses until
    // the stack overflows.
    switch (uri.getType())
    {
      case CATEGORY:
        return (Node)this.getCategory(uri.getId());
      case COUNTRY:
        return (Node)this.getCountry(uri.getId());
      case STATE:
        return (Node)this.getState(uri.getId());
      case CITY:
        return (Node)this.getCity(uri.getId());
      case DISTRICT:
        return (Node)this.getDistrict(uri.getId());
      case REGION:
        return (Node)this.getRegion(uri.getId());
      case MEDIA:
        return (Node)this.getMedia(uri.getId());
      case PERSON:
        return (Node)this.getPerson(uri.getId());
      case ORGANIZATION:
        return (Node)this.getOrganization(uri.getId());
      case GROUP:
        return (Node)this.getGroup(uri.getId());
      case EXHIBITION:
        return (Node)this.getExhibition(uri.getId());
      case CUSTOM:
        return (Node)this.getCustom(uri.getId());
      case PLACE:
        return (Node)this.getPlace(uri.getId());
      case VENUE:
        return (Node)this.getVenue(uri.getId());
      case LOCATION:
        return (Node)this.getLocation(uri.getId());
      case SUBUNIT:
        return (Node)this.getSubunit(uri.getId());
      case EVENT:
        return (Node)this.getEvent(uri.getId());
      case DATE:
        return (Node)this.getDate(uri.getId());
      // A node type not listed in this switch ends in a RuntimeException rather than a null
      // result, so exists throws for it as well.
      default:
        throw new RuntimeException("Unknown type: " + uri.getType());
    }
  }
  
  public void store(Node node);
  
  public Node remove(Uri uri);

  /**
   * Has no effect by default, so callers can invoke it whether or not an implementation overrides
   * it.
   */
  default public void flush() {};
  
  public Set<Uri> stored(DataEntry.NodeType... types);
  
  
  /**
   * Each typed getter by default wraps its id in a Uri of its own node type and goes through get.
   * The result is cast to the getter's type parameter, which is unchecked, so a node of the wrong
   * class only fails with a ClassCastException where the caller uses it.
   */
  default Category getCategory(String id)
  {
    return (Category)this.get(Uri.get(DataEntry.NodeType.CATEGORY, id));
  }
  
  default Country getCountry(String id)
  {
    return (Country)this.get(Uri.get(DataEntry.NodeType.COUNTRY, id));
  }
  
  default State getState(String id)
  {
    return (State)this.get(Uri.get(DataEntry.NodeType.STATE, id));
  }
  
  default City getCity(String id)
  {
    return (City)this.get(Uri.get(DataEntry.NodeType.CITY, id));
  }
  
  default District getDistrict(String id)
  {
    return (District)this.get(Uri.get(DataEntry.NodeType.DISTRICT, id));
  }
  
  default Region getRegion(String id)
  {
    return (Region)this.get(Uri.get(DataEntry.NodeType.REGION, id));
  }
  
  default Media getMedia(String id)
  {
    return (Media)this.get(Uri.get(DataEntry.NodeType.MEDIA, id));
  }
  
  default Person getPerson(String id)
  {
    return (Person)this.get(Uri.get(DataEntry.NodeType.PERSON, id));
  }
  
  default Organization getOrganization(String id)
  {
    return (Organization)this.get(Uri.get(DataEntry.NodeType.ORGANIZATION, id));
  }
  
  default Group getGroup(String id)
  {
    return (Group)this.get(Uri.get(DataEntry.NodeType.GROUP, id));
  }
  
  default Exhibition getExhibition(String id)
  {
    return (Exhibition)this.get(Uri.get(DataEntry.NodeType.EXHIBITION, id));
  }
  
  default Custom getCustom(String id)
  {
    return (Custom)this.get(Uri.get(DataEntry.NodeType.CUSTOM, id));
  }
  
  default Place getPlace(String id)
  {
    return (Place)this.get(Uri.get(DataEntry.NodeType.PLACE, id));
  }
  
  default Venue getVenue(String id)
  {
    return (Venue)this.get(Uri.get(DataEntry.NodeType.VENUE, id));
  }
  
  default Location getLocation(String id)
  {
    return (Location)this.get(Uri.get(DataEntry.NodeType.LOCATION, id));
  }
  
  default Subunit getSubunit(String id)
  {
    return (Subunit)this.get(Uri.get(DataEntry.NodeType.SUBUNIT, id));
  }
  
  default Event getEvent(String id)
  {
    return (Event)this.get(Uri.get(DataEntry.NodeType.EVENT, id));
  }
  
  default Date getDate(String id)
  {
    return (Date)this.get(Uri.get(DataEntry.NodeType.DATE, id));
  }
  
  
  /**
   * The default implementation does nothing and just returns {@code FlushModeType.AUTO}.
   */
  default FlushModeType getFlushMode()
  {
    // Returns AUTO even after setFlushMode has been called, because the default setter keeps
    // nothing; an implementation that honours the mode must override both methods.
    return FlushModeType.AUTO;
  }
  
  /**
   * The default implementation does nothing.
   */
  default void setFlushMode(FlushModeType flushMode)
  {
  }
  
  
  /**
   * Called when a source is stored. The default implementation does nothing.
   */
  default void register(Source source)
  {
  }
  
  /**
   * Called when a source is removed. The default implementation does nothing.
   */
  default void unregister(Source source)
  {
  }
}
