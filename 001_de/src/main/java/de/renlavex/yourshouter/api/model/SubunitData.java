/*
 * Contract for a subunit, built from NodeData for the common node fields, WithLocation for its
 * place, WithText and WithMedia, together with the JSON property order. Its set method copies
 * another subunit's content onto the implementing object.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A part of a place, e.g. a room or a floor; "location" is the place it belongs to. Unknown JSON
 * properties are ignored instead of rejected.
 */
@JsonPropertyOrder({
  "id",
  "source",
  "locale",
  "nodeType",
  "name",
  "location",
  "teaser",
  "text",
  "media",
  "features",
  "fields",
  "nodes",
  "created",
  "modified",
  "version"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface SubunitData<
        Feature extends FeatureInfo,
        Type    extends TypeInfo,
        Nodes   extends NodesInfo,
        Place   extends PlaceData,
        Media   extends MediaData
      >
  extends
    NodeData<Feature, Type, Nodes>,
    WithLocation<Place>,
    WithText,
    WithMedia<Media>
{
  public void set(SubunitData<Feature, Type, Nodes, Place, Media> data);
}
