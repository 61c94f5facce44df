/*
 * Turns a parent place reference from XML into a live venue, place or location, and back again.
 * Reading makes the reference's URI absolute against the stage's configured source and then picks
 * a lookup by the URI's type. An invalid URI falls back to a search by the reference's name, while
 * a valid one is fetched from the stage. Writing picks PlaceRef, VenueRef or LocationRef by the
 * node type. A null input on either side, or a node that is not found, yields null.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class ParentPlaceAdapter
extends XmlAdapter<NodeRef, RefPlace>
{
	@Override
	public RefPlace unmarshal(NodeRef ref)
			throws Exception
	{
		if (ref == null)
		{
			return null;
		}

		// The type must be read from the absolute URI, because it decides which finder and which
		// wrapper class are used below.
		Uri uri = ref.getUri().absolute(Storage.getStage().getConfig().getSource());

		switch (uri.getType())
		{
			case VENUE:
				NodeData n;

				if (!uri.isValid())
				{
					n = Storage.findVenue(ref.name);
				}
				else
				{
					n = Storage.getStage().get(uri);
				}

				if (n == null)
				{
					return null;
				}
				else
				{
					return new RefVenue((VenueData)n);
				}

			case PLACE:
				NodeData no;

				if (!uri.isValid())
				{
					no = Storage.findPlace(ref.name);
				}
				else
				{
					no = Storage.getStage().get(uri);
				}

				if (no == null)
				{
					return null;
				}
				else
				{
					return new RefPlace((PlaceData)no);
				}

			case LOCATION:
				NodeData nod;

				if (!uri.isValid())
				{
					nod = Storage.findLocation(ref.name);
				}
				else
				{
					nod = Storage.getStage().get(uri);
				}

				if (nod == null)
				{
					return null;
				}
				else
				{
					return new RefLocation((LocationData)nod);
				}

			// Any URI type other than venue, place or location is rejected with a
			// RuntimeException.
			default:
				throw new RuntimeException("This cannot happen");
		}
	}


	@Override
	public NodeRef marshal(RefPlace place)
			throws Exception
	{
		if (place == null)
		{
			return null;
		}

		switch (place.getNodeType())
		{
			case PLACE:
				return new PlaceRef((PlaceData)place.getNodeData());
			case VENUE:
				return new VenueRef((VenueData)place.getNodeData());
			case LOCATION:
				return new LocationRef((LocationData)place.getNodeData());
			default:
				throw new RuntimeException("This cannot happen");
		}
	}
}
