/*
 * Writes a PlaceData as a flattened view selected by its node type: PLACE, VENUE and LOCATION map
 * to FlatPlace, FlatVenue and FlatLocation. Those wrappers are handed to the generator, so their
 * own serialization decides the output fields.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.model.flat.FlatLocation;
import de.renlavex.yourshouter.api.model.flat.FlatPlace;
import de.renlavex.yourshouter.api.model.flat.FlatVenue;

import java.io.IOException;

public class LocationSerializer extends JsonSerializer<PlaceData>
{
	@Override
	public void serialize(
			PlaceData place,
			JsonGenerator generator,
			SerializerProvider serializers) throws IOException, JsonProcessingException
	{
		switch (place.getNodeType())
		{
			case PLACE:
				generator.writeObject(new FlatPlace(place));
				break;
			case VENUE:
				// The cast depends on VENUE nodes being VenueData instances; a mismatch throws
				// ClassCastException.
				generator.writeObject(new FlatVenue((VenueData) place));
				break;
			case LOCATION:
				generator.writeObject(new FlatLocation((LocationData) place));
				break;
			// Any other node type writes nothing, which leaves a field with no value if this runs
			// as a property serializer.
			default:
				return;
		}
	}

	@Override
	public void serializeWithType(
			PlaceData dataEntry,
			JsonGenerator generator,
			SerializerProvider serializers,
			TypeSerializer typeSer) throws IOException
	{
		// Type info is dropped; the flat object is written without a type wrapper.
		serialize(dataEntry, generator, serializers);
	}
}
