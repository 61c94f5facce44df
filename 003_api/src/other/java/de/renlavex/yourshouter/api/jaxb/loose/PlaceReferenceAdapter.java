/*
 * Maps a Place to and from a short XML element that holds only a reference string, choosing the
 * element name by the place's type. Marshalling builds the string with
 * StringNodeDataAdapter.buildReference, and unmarshalling resolves it again with
 * StringNodeDataAdapter.get.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.StringNodeDataAdapter;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Place;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class PlaceReferenceAdapter extends XmlAdapter<PlaceReferenceAdapter.PlaceReference, Place>
{
	@Override
	public Place unmarshal(PlaceReference reference) throws Exception
	{
		// A string that resolves to nothing fails here. One that resolves to a node other than a
		// Place fails at the cast with a ClassCastException.
		NodeData node = StringNodeDataAdapter.get(reference.uri);
		if (node == null)
			throw new IllegalArgumentException("Invalid XML-ID: " + reference.uri);
		return (Place)node;
	}

	@Override
	public PlaceReference marshal(Place place) throws Exception
	{
		String reference = StringNodeDataAdapter.buildReference(place);
		// For example, a VENUE-typed place is written as a venue element. Any type other than
		// PLACE, VENUE or LOCATION falls out of the switch to the exception.
		switch(place.getType())
		{
			case PLACE:
				return new PlaceReference(reference);
			case VENUE:
				return new VenueReference(reference);
			case LOCATION:
				return new LocationReference(reference);
		}
		throw new IllegalArgumentException(place + " is of type " + place.getType());
	}


	/**
	 * XmlSeeAlso makes all three element subclasses known to JAXB, since the adapter declares only
	 * PlaceReference as its value type.
	 */
	@XmlSeeAlso( { PlaceReference.class, VenueReference.class, LocationReference.class } )
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Reference
	{
		@XmlValue
		String uri;

		public Reference()
		{
		}

		Reference(String uri)
		{
			this.uri = uri;
		}
	}


	@XmlRootElement(name = "place")
	public static class PlaceReference extends Reference
	{
		public PlaceReference()
		{
		}

		PlaceReference(String name)
		{
			super(name);
		}
	}


	@XmlRootElement(name = "venue")
	public static class VenueReference extends PlaceReference
	{
		public VenueReference()
		{
		}

		VenueReference(String uri)
		{
			super(uri);
		}
	}


	@XmlRootElement(name = "location")
	public static class LocationReference extends VenueReference
	{
		public LocationReference()
		{
		}

		LocationReference(String uri)
		{
			super(uri);
		}
	}
}
