/*
 * Writes a place's parent as a typed node reference and reads such a reference back into a flat
 * wrapper. unmarshal resolves the reference's URI, then loads the node from the stage or, when the
 * URI is not valid, looks the parent up by name, and wraps it as FlatPlace, FlatVenue or
 * FlatLocation according to the URI type. marshal goes the other way and picks the reference
 * subclass from the wrapper's node type.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class ParentPlaceAdapter extends XmlAdapter<NodeRef, FlatPlace>
{
	@Override
	public FlatPlace unmarshal(NodeRef ref) throws Exception
	{
		if (ref == null)
			return null;
		
		// Relative URIs are made absolute against the stage's configured source before the type
		// switch and the lookup.
		Uri uri = ref.getUri().absolute(Storage.getStage().getConfig().getSource());
		PlaceData parent;
		switch (uri.getType())
		{
			case PLACE:
				parent =
						uri.isValid()
						?
						(PlaceData)Storage.getStage().get(uri)
						: 
						Storage.findPlace(ref.name);
				return parent == null ? null : new FlatPlace(parent);
			case VENUE:
				parent =
						uri.isValid()
						?
						(VenueData)Storage.getStage().get(uri)
						: 
						Storage.findVenue(ref.name);
				return parent == null ? null : new FlatVenue((VenueData)parent);
			case LOCATION:
				parent =
						uri.isValid()
						?
						(LocationData)Storage.getStage().get(uri)
						: 
						Storage.findLocation(ref.name);
				return parent == null ? null : new FlatLocation((LocationData)parent);
			default:
				throw new RuntimeException("This cannot happen");
		}
	}

	@Override
	public NodeRef marshal(FlatPlace place) throws Exception
	{
		if (place == null)
			return null;
		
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
