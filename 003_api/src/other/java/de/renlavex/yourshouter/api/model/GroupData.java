/*
 * Adds no members to Grouping; Group implements it with Source and Event.
 */
package de.renlavex.yourshouter.api.model;

public interface GroupData<Source extends SourceData, Event extends EventData>
extends Grouping<Source, Event>
{
}
