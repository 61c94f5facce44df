/*
 * Converts between a typed node reference in XML and a detached place, venue or location.
 * Unmarshalling takes the kind from the reference's URI type, or from the reference class when
 * there is no URI. It then fetches the node from the current stage by URI, or searches storage by
 * name, and wraps it in the matching detached class. Marshalling writes only the URI, inside the
 * reference class for the place's node type.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class ParentPlaceAdapter
	extends XmlAdapter<NodeRef, DetachedPlace>
{
	@Override
	public DetachedPlace unmarshal(NodeRef ref) throws Exception
	{
		if (ref == null)
			return null;

		// The reference's URI is resolved against the current stage's configured source before its
		// type is read, so relative references resolve too; a reference by name has no URI.
		Uri uri = ref.getUri() == null ? null : ref.getUri().absolute(Storage.getStage().getConfig().getSource());
		// The URI's own type wins over the reference class, so a place reference whose URI names a
		// venue still yields a DetachedVenue.
		switch (uri == null ? ref.getNodeType() : uri.getType())
		{
			case PLACE:
			{
				// Names and unresolvable URIs are looked up by name instead
				NodeData node =
						uri == null || !uri.isValid() ?
								Storage.findPlace(ref.getName())
								:
								Storage.getStage().get(uri);
				// A node that is not found gives null rather than an error; the cast relies on the
				// stage holding a place under a place URI.
				return node != null ? new DetachedPlace((PlaceData)node) : null;
			}
			case VENUE:
			{
				NodeData node =
						uri == null || !uri.isValid() ?
								Storage.findVenue(ref.getName())
								:
								Storage.getStage().get(uri);
				return node != null ? new DetachedVenue((VenueData)node) : null;
			}
			case LOCATION:
			{
				NodeData node =
						uri == null || !uri.isValid() ?
								Storage.findLocation(ref.getName())
								:
								Storage.getStage().get(uri);
				return node != null ? new DetachedLocation((LocationData)node) : null;
			}
			default:
				// Reached for any other node type, such as a person URI found where a place is
				// expected.
				throw new RuntimeException("This cannot happen");
		}
	}

	@Override
	public NodeRef marshal(DetachedPlace place) throws Exception
	{
		if (place == null)
			return null;

		Uri uri = place.getUri();
		// Only the URI is carried over and no name is set, so a place with a null URI produces a
		// reference with no URI.
		switch (place.getNodeType())
		{
			case PLACE:
				return new PlaceRef(uri);
			case VENUE:
				return new VenueRef(uri);
			case LOCATION:
				return new LocationRef(uri);
			default:
				throw new RuntimeException("This cannot happen");
		}
	}

}
