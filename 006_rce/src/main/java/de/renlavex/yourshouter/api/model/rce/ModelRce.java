/*
 * Builds RCE-format XML exports of stored event and address nodes. The constructor resolves the
 * status, contact, link and time-of-day TypeInfo values from the storage configuration and keeps
 * the origin metadata that RceMedienEvents and RceMedienAddress copy into each document. export()
 * creates an inner Export that records whether events or addresses were requested, and
 * serializer() must run before the place, venue and location prepare methods, because they read
 * its events flag. The prepare overloads turn each node into the nodes to write, and most of them
 * log the node and drop it. The wrap overloads then turn the kept nodes into JAXB Event or Address
 * objects, while the seen set keeps exhibitions and groups from being written twice to one output.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.GeneratorData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.Model;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Serializer;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.OutputStream;
import java.net.URI;
import java.time.Clock;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.stream.XMLStreamException;

import lombok.extern.slf4j.Slf4j;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

@Slf4j
public class ModelRce extends Model
{
	/**
	 * Returned by getUri as the identity of this model.
	 */
	public final static String NAMESPACE = "http://rce-event.de/";
	/**
	 * Inside this class the simple name URI would resolve to this field rather than the type, so
	 * the class name is fully qualified.
	 */
	public final static URI URI = java.net.URI.create(NAMESPACE);

	/**
	 * Keys passed to config.getType in the constructor; each one is resolved into the TypeInfo
	 * field with the matching name.
	 */
	public static final String STATUS_SOLDOUT = "Ausverkauft";
	public static final String STATUS_CANCELED = "Abgesagt";
	public static final String STATUS_POSTPONED = "Verschoben";
	public static final String STATUS_RELOCATED = "Verlegt";
	public static final String STATUS_DELETED = "Gelöscht";
	public static final String NUMBER_PHONE = "Telefon";
	public static final String NUMBER_FAX = "Fax";
	public static final String NUMBER_MOBILE = "Mobil";
	public static final String EMAIL_INFO = "E-Mail";
	public static final String LINK_WEBSITE = "Homepage";
	public static final String LINK_TICKETS = "Tickets";
	public static final String LINK_WEBCAM = "Webcam";
	public static final String TIME_AROUND = "AROUND";
	public static final String TIME_ON_APPOINTMENT = "ON_APPOINTMENT";
	public static final String TIME_NO_TIME_SPECIFIED = "NO_TIME_SPECIFIED";
	public static final String TIME_DURING_THE_OPENING_HOURS = "DURING_THE_OPENING_HOURS";
	public static final String TIME_ALL_DAY = "ALL_DAY";
	public static final String TIME_BY_DAY = "BY_DAY";
	public static final String TIME_BY_NIGHT = "BY_NIGHT";
	public static final String TIME_IN_THE_MORNING = "IN_THE_MORNING";
	public static final String TIME_MORNINGS = "MORNINGS";
	public static final String TIME_AT_NOON = "AT_NOON";
	public static final String TIME_AFTERNOON = "AFTERNOON";
	public static final String TIME_IN_THE_EVENING = "IN_THE_EVENING";


	/**
	 * Resolved once at construction, so they reflect the configuration as it was when this model
	 * was built.
	 */
	public final TypeInfo SOLDOUT;
	public final TypeInfo CANCELED;
	public final TypeInfo POSTPONED;
	public final TypeInfo RELOCATED;
	public final TypeInfo DELETED;
	public final TypeInfo PHONE;
	public final TypeInfo FAX;
	public final TypeInfo MOBILE;
	public final TypeInfo EMAIL;
	public final TypeInfo WEBSITE;
	public final TypeInfo TICKETS;
	public final TypeInfo WEBCAM;
	public final TypeInfo AROUND;
	public final TypeInfo ON_APPOINTMENT;
	public final TypeInfo NO_TIME_SPECIFIED;
	public final TypeInfo DURING_THE_OPENING_HOURS;
	public final TypeInfo ALL_DAY;
	public final TypeInfo BY_DAY;
	public final TypeInfo BY_NIGHT;
	public final TypeInfo IN_THE_MORNING;
	public final TypeInfo MORNINGS;
	public final TypeInfo AT_NOON;
	public final TypeInfo AFTERNOON;
	public final TypeInfo IN_THE_EVENING;

	/**
	 * Origin metadata that RceMedienEvents and RceMedienAddress copy into the ORIGIN element of
	 * every document they build.
	 */
	protected final Long id;
	protected final Long mandator;
	protected final String title;
	protected final String name;
	protected final String supply;
	protected final String email;
	protected final String phone;
	protected final String technicalSupport;
	protected final String technicalSupportEmail;
	protected final String technicalSupportPhone;
	protected final Long defaultCategory;
	protected final Map<String, String> countryMappings;
	protected final Reference pool;
	protected final Clock clock;

	/**
	 * Handed to each XmlSerializer created by Export.serializer.
	 */
	protected final Jaxb2Marshaller marshaller;
	/**
	 * Used to fetch an event's dates, both when prepare splits the event by location and when wrap
	 * builds a plain event.
	 */
	protected final Storage.NodeService<NodeData, EventData, DateData> service;


	public ModelRce(
			Jaxb2Marshaller marshaller,
			Storage.NodeService<NodeData, EventData, DateData> service,
			Storage.Configuration<FeatureInfo, TypeInfo> config,
			Long id,
			Long mandator,
			String title,
			String name,
			String supply,
			String email,
			String phone,
			String technicalSupport,
			String technicalSupportEmail,
			String technicalSupportPhone,
			Long defaultCategory,
			Map<String, String> countryMappings,
			Long pool,
			Clock clock)
	{
		this.marshaller = marshaller;
		this.service = service;

		SOLDOUT = config.getType(STATUS_SOLDOUT);
		CANCELED = config.getType(STATUS_CANCELED);
		POSTPONED = config.getType(STATUS_POSTPONED);
		RELOCATED = config.getType(STATUS_RELOCATED);
		DELETED = config.getType(STATUS_DELETED);
		PHONE = config.getType(NUMBER_PHONE);
		FAX = config.getType(NUMBER_FAX);
		MOBILE = config.getType(NUMBER_MOBILE);
		EMAIL = config.getType(EMAIL_INFO);
		WEBSITE = config.getType(LINK_WEBSITE);
		TICKETS = config.getType(LINK_TICKETS);
		WEBCAM = config.getType(LINK_WEBCAM);
		AROUND = config.getType(TIME_AROUND);
		ON_APPOINTMENT = config.getType(TIME_ON_APPOINTMENT);
		NO_TIME_SPECIFIED = config.getType(TIME_NO_TIME_SPECIFIED);
		DURING_THE_OPENING_HOURS= config.getType(TIME_DURING_THE_OPENING_HOURS);
		ALL_DAY = config.getType(TIME_ALL_DAY);
		BY_DAY = config.getType(TIME_BY_DAY);
		BY_NIGHT = config.getType(TIME_BY_NIGHT);
		IN_THE_MORNING = config.getType(TIME_IN_THE_MORNING);
		MORNINGS = config.getType(TIME_MORNINGS);
		AT_NOON = config.getType(TIME_AT_NOON);
		AFTERNOON = config.getType(TIME_AFTERNOON);
		IN_THE_EVENING = config.getType(TIME_IN_THE_EVENING);

		this.id = id;
		this.mandator = mandator;
		this.title = title;
		this.name = name;
		this.supply = supply;
		this.email = email;
		this.phone = phone;
		this.technicalSupport = technicalSupport;
		this.technicalSupportEmail = technicalSupportEmail;
		this.technicalSupportPhone = technicalSupportPhone;
		this.defaultCategory = defaultCategory;
		// Never null after construction: a missing map becomes an empty HashMap.
		this.countryMappings = countryMappings == null ? new HashMap<>() : countryMappings;
		// Only the id is set, from the number's decimal text, so a pool of 42 gives a Reference
		// with id "42" and null fid and name; with no pool the field stays null.
		this.pool = pool == null ? null : new Reference(pool.toString(), null, null);
		this.clock = clock;
	}

	public URI getUri()
	{
		return URI;
	}

	/**
	 * Each call returns a new Export, so the seen set and the serializer belong to that one
	 * export.
	 */
	@Override
	public Export export(Storage.Format format, DataEntry.NodeType... types)
	{
		return new Export(format, types);
	}

	public class Export extends Model.Export
	{
		/**
		 * Derived from the requested node types; both can be true, and with no types at all both
		 * stay false without error.
		 */
		public final boolean events;
		public final boolean addresses;
		/**
		 * URIs of exhibitions and groups already emitted, shared by every prepare(EventData) call
		 * of this export until setOutputStream clears it.
		 */
		private final Set<Uri> seen = new HashSet<>();

		/**
		 * Null until serializer() has run; the place, venue and location prepare methods depend on
		 * it.
		 */
		private XmlSerializer serializer;


		public Export(Storage.Format format, DataEntry.NodeType... types)
		{
			super(ModelRce.this, format);

			boolean events = false;
			boolean addresses = false;
			Set<DataEntry.NodeType> unhandled = new HashSet<>();

			for (DataEntry.NodeType type : types)
			{
				// EVENT sets events, while LOCATION, VENUE, PLACE and SUBUNIT set addresses; for
				// example, EVENT plus PERSON ends in an exception that names PERSON.
				switch (type)
				{
					case EVENT:
						events = true;
						break;
					case LOCATION:
					case VENUE:
					case PLACE:
					case SUBUNIT:
						addresses = true;
						break;
					default:
						unhandled.add(type);
						break;
				}
			}

			// All unsupported types are reported in one message, joined by commas in HashSet
			// order.
			if (!unhandled.isEmpty())
				throw new IllegalArgumentException("Export for unhandled node-types requested: "
						+ unhandled
								.stream()
								.map(type -> type.name())
								.collect(Collectors.joining(", ")));

			this.events = events;
			this.addresses = addresses;
		}

		public Serializer serializer(Storage.Format format, OutputStream os)
		{
			// Only XML is accepted, and any other format fails before a serializer is created.
			if (format != Storage.Format.XML)
				throw new IllegalArgumentException("The RCE - model does not support the format " + format);

			try
			{
				// Each call replaces the stored serializer, so the prepare methods read the flags
				// of the latest one.
				serializer = new XmlSerializer(marshaller, os, ModelRce.this, events, addresses, clock);
				return serializer;
			}
			catch (XMLStreamException e)
			{
				// XMLStreamException is checked and this method declares no throws clause, so it
				// is rethrown unchecked.
				throw new RuntimeException(e);
			}
		}

		@Override
		public void setOutputStream(OutputStream os)
		{
			super.setOutputStream(os);
			// A new output gets its own document, so exhibitions and groups seen by the previous
			// output must be emitted again.
			seen.clear();
		}

		/**
		 * This overload and the similar ones below return an empty stream, so the node is left out
		 * of the output and only a warning is logged.
		 */
		public Stream<NodeData> prepare(CategoryData node)
		{
			log.warn("ignoring {} {}", node.getNodeType(), node);
			return Stream.empty();
		}

		public Stream<NodeData> prepare(CountryData node)
		{
			log.warn("ignoring {} {}", node.getNodeType(), node);
			return Stream.empty();
		}

		public Stream<NodeData> prepare(StateData node)
		{
			log.warn("ignoring {} {}", node.getNodeType(), node);
			return Stream.empty();
		}

		public Stream<NodeData> prepare(CityData node)
		{
			log.warn("ignoring {} {}", node.getNodeType(), node);
			return Stream.empty();
		}

		public Stream<NodeData> prepare(DistrictData node)
		{
			log.warn("ignoring {} {}", node.getNodeType(), node);
			return Stream.empty();
		}

		public Stream<NodeData> prepare(RegionData node)
		{
			log.warn("ignoring {} {}", node.getNodeType(), node);
			return Stream.empty();
		}

		public Stream<NodeData> prepare(MediaData node)
		{
			log.warn("ignoring {} {}", node.getNodeType(), node);
			return Stream.empty();
		}

		public Stream<NodeData> prepare(PersonData node)
		{
			log.warn("ignoring {} {}", node.getNodeType(), node);
			return Stream.empty();
		}

		public Stream<NodeData> prepare(OrganizationData node)
		{
			log.warn("ignoring {} {}", node.getNodeType(), node);
			return Stream.empty();
		}

		public Stream<NodeData> prepare(CustomData node)
		{
			log.warn("ignoring {} {}", node.getNodeType(), node);
			return Stream.empty();
		}

		/**
		 * Places, venues and locations are kept only when the serializer is not writing events.
		 */
		public Stream<NodeData> prepare(PlaceData node)
		{
			if (serializer.events)
			{
				log.warn("ignoring {} {}", node.getNodeType(), node);
				return Stream.empty();
			}

			return Stream.of(node);
		}

		public Stream<NodeData> prepare(VenueData node)
		{
			if (serializer.events)
			{
				log.warn("ignoring {} {}", node.getNodeType(), node);
				return Stream.empty();
			}

			return Stream.of(node);
		}

		public Stream<NodeData> prepare(LocationData node)
		{
			if (serializer.events)
			{
				log.warn("ignoring {} {}", node.getNodeType(), node);
				return Stream.empty();
			}

			return Stream.of(node);
		}

		/**
		 * Subunits are dropped here whatever the addresses flag says.
		 */
		public Stream<NodeData> prepare(SubunitData node)
		{
			log.warn("ignoring {} {}", node.getNodeType(), node);
			return Stream.empty();
		}

		/**
		 * Emits, in order, the event's exhibition generator and groups (each once per URI for this
		 * export), then either the event itself or a group wrapper followed by one event wrapper
		 * for each location.
		 */
		public Stream<NodeData> prepare(EventData node)
		{
			List<NodeData> nodes = new LinkedList<>();

			GeneratorData generator = node.getGenerator();
			// Only exhibition generators are emitted; other generator types are skipped without a
			// log entry.
			if (generator != null
					&& generator.getNodeType() == DataEntry.NodeType.EXHIBITION)
			{
				Uri uri = generator.getUri();
				if (!seen.contains(uri))
				{
					seen.add(uri);
					nodes.add(generator);
				}
			}

			for (GroupData group : (List<GroupData>)node.getGroups())
			{
				Uri uri = group.getUri();
				if (seen.contains(uri))
					continue;
				seen.add(group.getUri());
				nodes.add(group);
			}

			// Event anhand der Locations an den Dates herunterbrechen
			Map<PlaceData, List<DateData>> locations = new LinkedHashMap<>();
			// The map is keyed by the PlaceData object, and LinkedHashMap keeps the locations in
			// the order they first appear among the dates.
			for (DateData date : service.findDates(node))
			{
				PlaceData location = date.getLocation();
				if (location == null)
				{
					// Such dates are left out of the split and are not counted as a location.
					log.warn("ignoring date without location: {}", date);
					continue;
				}

				List<DateData> dates = locations.get(location);
				if (dates == null)
				{
					dates = new LinkedList<>();
					locations.put(location, dates);
				}

				dates.add(date);
			}

			// With dates d1 and d2 at A and d3 at B, the map is {A:[d1,d2], B:[d3]}, giving a
			// GroupWrapper and two EventWrappers. With one location or none, the event goes out
			// unchanged, and wrap fetches all its dates again, including those without a location.
			if (locations.size() < 2)
			{
				// Höchstens eine Location im Event verwendet
				nodes.add(node);
			}
			else
			{
				// Mehrere Locations werden verwendet
				GroupData group = new GroupWrapper(node);
				// The group precedes its event wrappers in the stream, and each wrapper receives
				// it.
				nodes.add(group);
				for (Map.Entry<PlaceData, List<DateData>> entry : locations.entrySet())
					nodes.add(new EventWrapper(node, group, entry.getKey(), entry.getValue()));
			}

			return nodes.stream();
		}

		public Stream<NodeData> prepare(DateData node)
		{
			// Dates are never exported on their own; they reach the output through the event that
			// wrap builds.
			log.warn("ignoring {} {}", node.getNodeType(), node);
			return Stream.empty();
		}

		/**
		 * An event wrapper keeps the dates grouped in prepare; a plain event's dates come from the
		 * service.
		 */
		public Object wrap(EventData event)
		{
			return new Event(ModelRce.this, event, event instanceof EventWrapper
					? ((EventWrapper) event).dates : service.findDates(event));
		}

		/**
		 * Locations, venues and places are all written as the same Address element.
		 */
		public Object wrap(LocationData location)
		{
			return new Address(ModelRce.this, location);
		}

		public Object wrap(VenueData venue)
		{
			return new Address(ModelRce.this, venue);
		}

		public Object wrap(PlaceData place)
		{
			return new Address(ModelRce.this, place);
		}

		/**
		 * Exhibitions and groups are written as Event elements, without dates passed in.
		 */
		public Object wrap(ExhibitionData exhibition)
		{
			return new Event(ModelRce.this, exhibition);
		}

		public Object wrap(GroupData group)
		{
			return new Event(ModelRce.this, group);
		}
	}
}
