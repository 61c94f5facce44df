/*
 * JAXB root for the RCEMEDIEN.EVENTS document: a version attribute, then ORIGIN, then an EVENTLIST
 * wrapper of EVENT elements. The constructor runs each event through a ModelRce export so that
 * exhibitions and groups are added and multi-location events are split before wrapping.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.storage.Storage;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "RCEMEDIEN.EVENTS")
@XmlType(
	factoryMethod = "create",
	propOrder =
	{
		"origin",
		"eventList"
	}
)
@XmlAccessorType(XmlAccessType.FIELD)
public class RceMedienEvents
{
	@XmlAttribute(required = true) String version = "3.0.0";
	@XmlElement(name = "ORIGIN") Origin origin;
	@XmlElementWrapper(name = "EVENTLIST")
	@XmlElement(name = "EVENT") List<Event> eventList;

	public RceMedienEvents(ModelRce model, Collection<EventData> events)
	{
		origin = new Origin(
				model.id,
				model.mandator,
				model.title,
				model.name,
				model.supply,
				model.email,
				model.phone,
				model.technicalSupport,
				model.technicalSupportEmail,
				model.technicalSupportPhone);

		// Events über den Export aufbereiten (ggf. nach Locations aufgeteilt)
		ModelRce.Export export = model.export(Storage.Format.XML, DataEntry.NodeType.EVENT);
		// One export serves every event, so an exhibition or group shared by several events is
		// listed once. No serializer is created, and prepare(EventData) does not need one.
		eventList = events
				.stream()
				.flatMap(event -> export.prepare(event))
				.map(node -> (Event)export.wrap(node))
				.collect(Collectors.toList());
	}

	public static RceMedienEvents create()
	{
		return null;
	}
}
