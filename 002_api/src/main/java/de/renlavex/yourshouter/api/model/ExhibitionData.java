package de.renlavex.yourshouter.api.model;

/**
 * Because an exhibition is also a GeneratorData, it can be stored through
 * StringGeneratorDataConverter.
 */
public interface ExhibitionData<
  Source extends SourceData,
  Group extends GroupData,
  GroupSeries extends GroupSeriesData,
  Event extends EventData,
  OpeningHours extends OpeningHoursInfo
>
extends
  GroupData<Source, Group, GroupSeries, Event>,
  GeneratorData<Source, OpeningHours>
{
}
