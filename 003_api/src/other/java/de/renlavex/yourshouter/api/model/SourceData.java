/*
 * Marker contract for sources that adds no members to DataEntry, only JSON order and lenient
 * reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"id", "name", "uri"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface SourceData extends DataEntry
{
}
