/*
 * Writes a Place as a URI-only reference element whose text is the untyped URI and whose class
 * records whether it is a place, venue or location. Reading resolves that URI through Storage.
 * Unlike FullPlaceRefAdapter, no place data is ever embedded.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.SourceData;
import de.renlavex.yourshouter.api.model.full.Place;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class PlaceRefAdapter extends XmlAdapter<PlaceRefAdapter.PlaceRef, Place>
{
	@Override
	public Place unmarshal(PlaceRef reference) throws Exception
	{
		if (reference == null)
			return null;
		// The subclass's getType supplies the kind that the untyped URI text lacks, so Uri.get can
		// rebuild the full address.
		Uri uri = Uri.get(reference);
		return (Place)Storage.getNode(uri);
	}

	@Override
	public PlaceRef marshal(Place place) throws Exception
	{
		if (place == null)
			return null;
		// The type is dropped from the text because the chosen reference class already encodes it.
		Uri uri = Uri.get(place).untyped();
		switch (place.getType())
		{
			case PLACE:
				return new PlaceRef(uri);
			case VENUE:
				return new VenueRef(uri);
			case LOCATION:
				return new LocationRef(uri);
			default:
				throw new IllegalArgumentException(place + " is of unexpected type " + place.getType());
		}
	}
	
	
	/**
	 * Lists the concrete subclasses so JAXB knows them when handling this abstract base.
	 */
	@XmlSeeAlso(
	{
		PlaceRef.class,
		VenueRef.class,
		LocationRef.class,
	})
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static abstract class Reference implements DataEntry<SourceData>
	{
		// Holds the parsed URI; id, locale and version are all read from it rather than stored
		// separately.
		Uri uri;
		
		public Reference()
		{
		}
		
		Reference(Uri uri)
		{
			this.uri = uri;
		}

		@XmlValue
		public String getUri()
		{
			return uri.toString();
		}
		
		// Called by JAXB with the element text, which is parsed back into a Uri.
		public void setUri(String sitring)
		{
			uri = Uri.parse(sitring);
		}
		
		@Override
		@XmlTransient
		public SourceData getSource() { return null; }
		
		@Override
		@XmlTransient
		public abstract Type getType();
		
		@Override
		public String getId() { return uri.id; }
		
		@Override
		@XmlTransient
		public Locale getLocale() { return uri.locale; }
		
		@Override
		@XmlTransient
		public Integer getVersion() { return uri.version; }
	}

	public static class PlaceRef extends Reference
	{
		public PlaceRef()
		{
		}
		
		PlaceRef(Uri uri)
		{
			super(uri);
		}
		
		@Override
		public Type getType()
		{
			return Type.PLACE;
		}
	}

	/**
	 * Extends PlaceRef, so a venue reference is also a PlaceRef, the adapter's declared value
	 * type.
	 */
	public static class VenueRef extends PlaceRef
	{
		public VenueRef()
		{
		}
		
		VenueRef(Uri uri)
		{
			super(uri);
		}
		
		@Override
		public Type getType()
		{
			return Type.VENUE;
		}
	}

	public static class LocationRef extends VenueRef
	{
		public LocationRef()
		{
		}
		
		LocationRef(Uri uri)
		{
			super(uri);
		}
		
		@Override
		public Type getType()
		{
			return Type.LOCATION;
		}
	}
}
