/*
 * Describes a category: a named node with an order value and no members of its own; unknown JSON
 * properties are ignored when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(
  {
    "id",
    "source",
    "locale",
    "type",

    "name",
    "order",

    "created",
    "modified",
    "version"
  })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface CategoryData<Source extends SourceData>
  extends NodeData<Source>, WithOrder
{
}
