/*
 * Marks the node contract for categories, adding nothing to NodeData except the JSON property
 * order and ignoring unknown properties on read.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(
  {
    "id", "source", "locale", "type", "name",
    "created", "modified", "version"
  })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface CategoryData<Source extends SourceData> extends NodeData<Source>
{
}
