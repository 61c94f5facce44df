package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A node with coordinates. Unknown JSON fields are ignored when reading.
 */
@JsonPropertyOrder(
{
  "id",
  "source",
  "locale",
  "type",
  "name",
  "geo",
  "created",
  "modified",
  "version",
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface PlaceData
                 <
                   Source extends SourceData,
                   Coordinates extends CoordinatesInfo
                 >
	extends
		WithCoordinates<Coordinates>,
		NodeData<Source>
{
}
