/*
 * Maps a place to its flat XML form and back. Writing wraps the place in FlatPlace, FlatVenue or
 * FlatLocation according to its node type. Reading resolves the proxy's URI against the configured
 * source and fetches that node from the stage, so it returns the stored object and not the proxy's
 * own fields.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class PlaceAdapter extends XmlAdapter<FlatPlace, PlaceData>
{
	@Override
	public PlaceData unmarshal(FlatPlace proxy) throws Exception
	{
		if (proxy == null)
			return null;
		
		Uri uri = proxy.getUri();
		
		// A proxy without a URI cannot be resolved, so it yields null.
		if (uri == null)
			return null;
		
		return (PlaceData)Storage.getStage().get(uri.absolute(Storage.getStage().getConfig().getSource()));
	}

	@Override
	public FlatPlace marshal(PlaceData place) throws Exception
	{
		if (place == null)
			return null;

		switch (place.getNodeType())
		{
			case PLACE:
				return new FlatPlace(place);
			case VENUE:
				return new FlatVenue((VenueData)place);
			case LOCATION:
				return new FlatLocation((LocationData)place);
			default:
				throw new RuntimeException("Incompatible type: " + place);
		}
	}
}
