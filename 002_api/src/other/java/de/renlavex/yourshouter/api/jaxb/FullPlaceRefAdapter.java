/*
 * Converts Place, Venue and Location objects to and from one XML reference type that can hold
 * either just a URI or the full place data. When marshalling, Storage's REFERENCING mode produces
 * a reference with only the URI set. Otherwise the data is copied into the reference subclass that
 * matches place.getType(). When unmarshalling, lookup decides whether the reference is a bare
 * pointer to resolve through Storage or complete data to rebuild as a new object. The nested
 * classes form a chain FullPlaceRef, FullVenueRef, FullLocationRef, and each differs only in the
 * type it reports.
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

public class FullPlaceRefAdapter extends XmlAdapter<FullPlaceRefAdapter.FullReference, Place>
{
	@Override
	public Place unmarshal(FullReference ref) throws Exception
	{
		if (ref == null)
			return null;
		// A complete reference is rebuilt locally. Other types never reach the switch because
		// lookup throws for them, so falling past it means lookup returned true.
		if (!lookup(ref))
			switch (ref.getType())
			{
				case PLACE:
					return new Place(ref);
				case VENUE:
					return new Venue(ref);
				case LOCATION:
					return new Location(ref);
			}
		// Only reached for bare references, which are resolved to the stored node by their URI.
		Uri uri = Uri.get(ref);
		return (Place)Storage.getNode(uri);
	}

	@Override
	public FullReference marshal(Place place) throws Exception
	{
		if (place == null)
			return null;
		// In referencing mode only the URI is written, so the receiver must fetch the data from
		// Storage; the reference class still records the kind.
		if (Storage.getModus().equals(Storage.Modus.REFERENCING))
		{
			FullReference ref;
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
			// Unlike PlaceRefAdapter, this keeps the full URI from Uri.get rather than an untyped
			// one.
			ref.setUri(Uri.get(place));
			return ref;
		}
		// Full copy: the casts pick the constructor overload that accepts the richer venue or
		// location data, so those extra fields are carried over.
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
	
	/**
	 * Returns true when the reference lacks the field that defines its kind: coordinates for a
	 * place, an address for a venue or location. For example, a VENUE reference with a null
	 * address counts as a pointer and is looked up by URI. Any other type throws.
	 */
	public static boolean lookup(FullReference ref)
	{
		switch (ref.getType())
		{
			case PLACE:
				if (ref.getCoordinates() == null)
					return true;
				break;
			case VENUE:
			case LOCATION:
				if (ref.getAddress() == null)
					return true;
				break;
			default:
				throw new IllegalArgumentException(ref + " is of unexpected type " + ref.getType());
		}
		return false;
	}
	
	
	/**
	 * Extends Location so that a single element type can hold every field a place, venue or
	 * location may have; each constructor passes its data on to Location.
	 */
	public static class FullReference extends Location
	{
		public FullReference()
		{
		}
		
		FullReference(PlaceData<Source, Coordinates> data)
		{
			super(data);
		}
		
		FullReference(VenueData<Source, Coordinates, Address, Country, State, City, District, Region> data)
		{
			super(data);
		}
		
		public FullReference(
				LocationData<
						Source,
						Coordinates,
						Address,
						Country,
						State,
						City,
						District,
						Region,
						Number,
						Link,
						Email,
						OpeningHours,
						Picture>
				data)
		{
			super(data);
		}
	}
	
	/**
	 * Reports PLACE whatever data it was built from; the subclasses override the type to narrow
	 * it.
	 */
	public static class FullPlaceRef extends FullReference
	{
		public FullPlaceRef()
		{
		}
		
		FullPlaceRef(PlaceData<Source, Coordinates> data)
		{
			super(data);
		}
		
		FullPlaceRef(VenueData<Source, Coordinates, Address, Country, State, City, District, Region> data)
		{
			super(data);
		}
		
		public FullPlaceRef(
				LocationData<
						Source,
						Coordinates,
						Address,
						Country,
						State,
						City,
						District,
						Region,
						Number,
						Link,
						Email,
						OpeningHours,
						Picture>
				data)
		{
			super(data);
		}
		
		@Override
		public DataEntry.Type getType()
		{
			return DataEntry.Type.PLACE;
		}
	}
	
	/**
	 * Extends FullPlaceRef so venue references also pass where a place reference is expected; it
	 * reports VENUE.
	 */
	public static class FullVenueRef extends FullPlaceRef
	{
		public FullVenueRef()
		{
		}
		
		FullVenueRef(VenueData<Source, Coordinates, Address, Country, State, City, District, Region> data)
		{
			super(data);
		}
		
		FullVenueRef(
				LocationData<
						Source,
						Coordinates,
						Address,
						Country,
						State,
						City,
						District,
						Region,
						Number,
						Link,
						Email,
						OpeningHours,
						Picture>
				data)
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
	 * The most specific reference; it accepts only full location data and reports LOCATION.
	 */
	public static class FullLocationRef extends FullVenueRef
	{
		public FullLocationRef()
		{
		}
		
		FullLocationRef(
				LocationData<
						Source,
						Coordinates,
						Address,
						Country,
						State,
						City,
						District,
						Region,
						Number,
						Link,
						Email,
						OpeningHours,
						Picture>
				data)
		{
			super(data);
		}
		
		@Override
		public DataEntry.Type getType()
		{
			return DataEntry.Type.LOCATION;
		}
	}
}
