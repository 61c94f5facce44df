/*
 * Converts between Place objects and short XML references that carry only a URI. Marshalling picks
 * a reference subclass by the place's type, so the element name becomes place, venue or location.
 * Unmarshalling builds a Uri from the reference and looks the full node up through
 * NodeDataService. LocationReference extends VenueReference, which extends PlaceReference, so each
 * one fits the adapter's PlaceReference value type.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Place;
import de.renlavex.yourshouter.api.model.SourceData;
import de.renlavex.yourshouter.api.util.NodeDataService;
import de.renlavex.yourshouter.api.util.Uri;

import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class PlaceReferenceAdapter
	extends XmlAdapter<PlaceReferenceAdapter.PlaceReference, Place>
{
	@Override
	public Place unmarshal( PlaceReference reference )
			throws Exception
	{
		// An unknown URI raises IllegalArgumentException instead of returning null, and a node
		// that is not a Place fails at the cast.
		Uri uri = Uri.get( reference );
		NodeData node = NodeDataService.get( uri );
		if ( node == null )
			throw new IllegalArgumentException( "Unknown place: " + uri  );
		return (Place)node;
	}

	@Override
	public PlaceReference marshal( Place place )
			throws Exception
	{
		// Example: a place of type VENUE yields a VenueReference written as a venue element with
		// the untyped URI as its text. A null type throws NullPointerException at the switch; any
		// other type reaches the exception below.
		Uri uri = Uri.get( place ).untyped();
		switch ( place.getType() )
		{
			case PLACE:
				return new PlaceReference( uri );
			case VENUE:
				return new VenueReference( uri );
			case LOCATION:
				return new LocationReference( uri );
		}
		throw new IllegalArgumentException(
				place + " is of unexpected type " + place.getType() );
	}

	@XmlSeeAlso( {PlaceReference.class, VenueReference.class, LocationReference.class} )
	@XmlAccessorType( XmlAccessType.PROPERTY )
	public static abstract class Reference
		implements DataEntry<SourceData>
	{
		// Null after the no-argument constructor until setUri runs; getUri and the id, locale and
		// version getters dereference it.
		Uri uri;

		public Reference()
		{
		}

		Reference( Uri uri )
		{
			this.uri = uri;
		}

		// The URI string is the element's whole text content, which setUri parses back when
		// unmarshalling.
		@XmlValue
		public String getUri()
		{
			return uri.toString();
		}

		public void setUri( String sitring )
		{
			uri = Uri.parse( sitring );
		}

		@Override
		@XmlTransient
		public SourceData getSource()
		{
			return null;
		}

		@Override
		@XmlTransient
		public abstract Type getType();

		@Override
		public String getId()
		{
			return uri.id;
		}

		@Override
		@XmlTransient
		public Locale getLocale()
		{
			return uri.locale;
		}

		@Override
		@XmlTransient
		public Integer getVersion()
		{
			return uri.version;
		}
	}


	@XmlRootElement( name = "place" )
	public static class PlaceReference extends Reference
	{
		public PlaceReference()
		{
		}

		PlaceReference( Uri uri )
		{
			super( uri );
		}

		@Override
		public Type getType()
		{
			return Type.PLACE;
		}
	}


	@XmlRootElement( name = "venue" )
	public static class VenueReference extends PlaceReference
	{
		public VenueReference()
		{
		}

		VenueReference( Uri uri )
		{
			super( uri );
		}

		@Override
		public Type getType()
		{
			return Type.VENUE;
		}
	}


	@XmlRootElement( name = "location" )
	public static class LocationReference extends VenueReference
	{
		public LocationReference()
		{
		}

		LocationReference( Uri uri )
		{
			super( uri );
		}

		@Override
		public Type getType()
		{
			return Type.LOCATION;
		}
	}
}
