package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * A node that can generate events, i.e. an exhibition or a location. Combines NodeData with
 * opening hours. The JPA converter stores instances by URI.
 */
public interface GeneratorData<
  Feature extends FeatureInfo,
  Type extends TypeInfo,
  Nodes extends NodesInfo,
  OpeningHours extends OpeningHoursInfo
>
  extends
    NodeData<Feature, Type, Nodes>
{
  /**
   * The opening hours are omitted from JSON when null or empty.
   */
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<OpeningHours> getOpen();
  public void setOpen(List<OpeningHours> hours);
}
