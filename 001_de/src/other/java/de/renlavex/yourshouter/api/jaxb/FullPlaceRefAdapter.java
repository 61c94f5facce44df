/*
 * Converts place entries between model objects and their XML reference form for JAXB. When
 * marshalling in referencing mode, only the URI is written, in a reference subclass whose getType
 * reports PLACE, VENUE or LOCATION. In every other mode the place's full data is copied into that
 * subclass. When unmarshalling, a reference that carries any data is rebuilt as a new Place, Venue
 * or Location by its type. A bare reference is resolved from Storage by its URI. All reference
 * classes extend Location, so one XML shape can hold the fields of any of the three kinds.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.model.full.Address;
import de.renlavex.yourshouter.api.model.full.City;
import de.renlavex.yourshouter.api.model.full.Coordinates;
import de.renlavex.yourshouter.api.model.full.Country;
import de.renlavex.yourshouter.api.model.full.District;
import de.renlavex.yourshouter.api.model.full.Email;
import de.renlavex.yourshouter.api.model.full.Link;
import de.renlavex.yourshouter.api.model.full.Location;
import de.renlavex.yourshouter.api.model.full.Number;
import de.renlavex.yourshouter.api.model.full.OpeningHours;
import de.renlavex.yourshouter.api.model.full.Picture;
import de.renlavex.yourshouter.api.model.full.Place;
import de.renlavex.yourshouter.api.model.full.Region;
import de.renlavex.yourshouter.api.model.full.Source;
import de.renlavex.yourshouter.api.model.full.State;
import de.renlavex.yourshouter.api.model.full.Venue;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * The XML side is FullReference rather than a plain string, so the same element can carry either a
 * URI alone or a complete entry.
 */
public class FullPlaceRefAdapter extends XmlAdapter<FullPlaceRefAdapter.FullReference, Place>
{
  @Override
  public Place unmarshal(FullReference ref) throws Exception
  {
    // A null element maps to a null place, so an absent element stays absent.
    if (ref == null)
      return null;

    // A reference with any data field set is treated as a full inline entry and built into a new
    // object; only a bare reference goes to storage.
    if (!lookup(ref))
    {
      // The kind comes from ref.getType(). A type other than the three listed falls out of the
      // switch and is resolved through storage like a bare reference.
      switch (ref.getType())
      {
        case PLACE:
          return new Place(ref);
        case VENUE:
          return new Venue(ref);
        case LOCATION:
          return new Location(ref);
      }
    }

    // For a bare reference, the URI alone identifies the node, and whatever Storage returns for it
    // is cast to Place.
    Uri uri = Uri.get(ref);
    return (Place)Storage.getNode(uri);
  }

  @Override
  public FullReference marshal(Place place) throws Exception
  {
    if (place == null)
      return null;

    // In referencing mode the XML holds a pointer to the place instead of a copy of its fields.
    if (Storage.getModus().equals(Storage.Modus.REFERENCING))
    {
      FullReference ref;

      // The chosen subclass fixes the type the reference reports; for example, a Venue becomes a
      // FullVenueRef, whose getType answers VENUE.
      switch (place.getType())
      {
        case PLACE:
          ref = new FullPlaceRef();
          break;
        case VENUE:
          ref = new FullVenueRef();
          break;
        case LOCATION:
          ref = new FullLocationRef();
          break;
        default:
          throw new IllegalArgumentException(place + " is of unexpected type " + place.getType());
      }

      // Only the URI is set and no data field is copied, which is the shape that unmarshal
      // recognises as a bare reference through lookup().
      ref.setUri(Uri.get(place));
      return ref;
    }
    else
    {
      // Otherwise the place is copied in full. The casts rely on getType agreeing with the runtime
      // class: VENUE for a Venue and LOCATION for a Location.
      switch (place.getType())
      {
        case PLACE:
          return new FullPlaceRef(place);
        case VENUE:
          return new FullVenueRef((Venue)place);
        case LOCATION:
          return new FullLocationRef((Location)place);
        default:
          throw new IllegalArgumentException(place + " is of unexpected type " + place.getType());
      }
    }
  }


  /**
   * Returns true when the reference carries nothing beyond its identity: every single-valued field
   * is null and every list is empty. A single set field, such as a city, makes it a full entry.
   */
  public static boolean lookup(FullReference ref)
  {
    return ref.getAddress() == null
        && ref.getCoordinates() == null
        && ref.getCreated() == null
        && ref.getCountry() == null
        && ref.getState() == null
        && ref.getCity() == null
        && ref.getDistrict() == null
        && ref.getRegions().isEmpty()
        && ref.getOpen().isEmpty()
        && ref.getLinks().isEmpty()
        && ref.getEmails().isEmpty()
        && ref.getNumbers().isEmpty();
  }


  /**
   * Base of the reference types. Its constructors take the place, venue or location data shapes
   * and pass each to the matching Location constructor.
   */
  public static class FullReference extends Location
  {
    public FullReference()
    {
      super();
    }

    FullReference(PlaceData<Source, Coordinates, Country, State, City, District, Region> data)
    {
      super(data);
    }

    FullReference(
        VenueData<Source, Coordinates, Address, Country, State, City, District, Region> data)
    {
      super(data);
    }

    public FullReference(
        LocationData<Source, Coordinates, Address, Country, State, City, District,
            Region, Number, Link, Email, OpeningHours, Picture> data)
    {
      super(data);
    }
  }

  /**
   * Narrowest reference type, reporting LOCATION. It chains through FullVenueRef and FullPlaceRef
   * down to FullReference.
   */
  public static class FullLocationRef extends FullVenueRef
  {
    public FullLocationRef()
    {
      super();
    }

    FullLocationRef(
        LocationData<Source, Coordinates, Address, Country, State, City, District,
            Region, Number, Link, Email, OpeningHours, Picture> data)
    {
      super(data);
    }

    @Override
    public DataEntry.Type getType()
    {
      return DataEntry.Type.LOCATION;
    }
  }

  /**
   * Reports VENUE. It also accepts location data so that FullLocationRef can pass its data up.
   */
  public static class FullVenueRef extends FullPlaceRef
  {
    public FullVenueRef()
    {
      super();
    }

    FullVenueRef(
        VenueData<Source, Coordinates, Address, Country, State, City, District, Region> data)
    {
      super(data);
    }

    FullVenueRef(
        LocationData<Source, Coordinates, Address, Country, State, City, District,
            Region, Number, Link, Email, OpeningHours, Picture> data)
    {
      super(data);
    }

    @Override
    public DataEntry.Type getType()
    {
      return DataEntry.Type.VENUE;
    }
  }

  /**
   * Reports PLACE and accepts all three data shapes, because its subclasses chain their
   * constructors through it.
   */
  public static class FullPlaceRef extends FullReference
  {
    public FullPlaceRef()
    {
      super();
    }

    FullPlaceRef(PlaceData<Source, Coordinates, Country, State, City, District, Region> data)
    {
      super(data);
    }

    FullPlaceRef(
        VenueData<Source, Coordinates, Address, Country, State, City, District, Region> data)
    {
      super(data);
    }

    public FullPlaceRef(
        LocationData<Source, Coordinates, Address, Country, State, City, District,
            Region, Number, Link, Email, OpeningHours, Picture> data)
    {
      super(data);
    }

    @Override
    public DataEntry.Type getType()
    {
      return DataEntry.Type.PLACE;
    }
  }
}
