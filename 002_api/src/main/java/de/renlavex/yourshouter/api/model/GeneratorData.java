package de.renlavex.yourshouter.api.model;

/**
 * Combines NodeData with opening hours. The JPA converter stores instances by URI.
 */
public interface GeneratorData<
  Source extends SourceData,
  OpeningHours extends OpeningHoursInfo
>
  extends
    NodeData<Source>,
    WithOpeningHours<OpeningHours>
{
}
