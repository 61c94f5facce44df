/*
 * Builds one fixed, fully linked graph of model objects for tests and exposes each object both as
 * a public field and in maps keyed by id or type name. The constructor first installs the given
 * factory in the static Factory.factory field, so everything made through Factory afterwards uses
 * the same implementation. It then creates every object through that factory before setting any
 * values, because several objects point at each other. Only after that does it fill and cross-wire
 * the objects and index them. The static get opens classpath resources next to this class.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.Factory;

import java.io.InputStream;
import java.net.URI;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TestData
{
	/**
	 * Names handed to factory.createType and factory.createFeature; the resulting objects are then
	 * stored in the types and features maps under whatever getName returns.
	 */
	public static final String TYPE = "A Type";
	public static final String SINGER = "Singer/Songwriter";
	public static final String AROUND = "AROUND";
	public static final String TYPE_SOLD_OUT = "SOLD_OUT";
	public static final String CURRENCY = "€";
	public static final String TYPE_LINK = "A Link";
	public static final String TYPE_NUMBER = "A Number";
	public static final String TYPE_EMAIL = "An EMail";
	public static final String FEATURE = "A Feature";

	public final URI uri;
	public final Locale locale;
	/**
	 * All times are in Europe/Berlin at +01:00, which is the standard-time offset for November.
	 * start1 is 13:17 and end1 is 13:18:59, so the first interval lasts 119 seconds, while
	 * start2/end2 and start3/end3 are each a zero-length interval.
	 */
	public final ZonedDateTime
			start1, end1,
			start2, end2,
			start3, end3;
	public final LocalDate
			localDate1,
			localDate2,
			localDate3;
	
	public final URI source;
	public final TypeInfo
			type,
			singer,
			around,
			type_sold_out,
			currency,
			type_link,
			type_number,
			type_email;
	public final FeatureInfo feature;
	public final LinkInfo link;
	public final NumberInfo number;
	public final CoordinatesInfo coordinates;
	public final DimensionsInfo dimensions;
	public final EmailInfo email;
	public final PriceInfo price;
	public final RoleInfo
			role1,
			role2;
	public final OpeningHoursInfo hours;
	public final AddressInfo address;
	public final NodeStateInfo sold_out;
	public final CategoryData
			concerts,
			party;
	public final RegionData region;
	public final CountryData country;
	public final StateData state;
	public final CityData city;
	public final DistrictData district;
	public final PlaceData place;
	public final VenueData venue;
	public final LocationData location;
	public final SubunitData subunit;
	public final MediaData media;
	public final PersonData person;
	public final OrganizationData organization;
	public final GroupData
			group,
			special;
	public final ExhibitionData exhibition;
	public final EventData event;
	public final DateData
			dateWithPlace,
			dateWithVenue,
			dateWithLocation;
	public final CustomData custom;

	/**
	 * Lookup tables filled at the end of the constructor, keyed by each object's id. groups ends
	 * up with two entries (15 and 16) and dates with three (17, 18 and 20); every other filled map
	 * has one entry, except categories, which has two.
	 */
	public final Map<String, URI> sources           = new HashMap<>();
	public final Map<String, CategoryData> categories     = new HashMap<>();
	public final Map<String, RegionData> regions            = new HashMap<>();
	public final Map<String, CountryData> countries          = new HashMap<>();
	public final Map<String, StateData> states = new HashMap<>();
	public final Map<String, CityData> cities = new HashMap<>();
	public final Map<String, DistrictData> districts        = new HashMap<>();
	public final Map<String, PlaceData> places           = new HashMap<>();
	public final Map<String, VenueData> venues           = new HashMap<>();
	public final Map<String, LocationData> locations        = new HashMap<>();
	public final Map<String, SubunitData> subunits         = new HashMap<>();
	public final Map<String, PersonData> persons            = new HashMap<>();
	public final Map<String, OrganizationData> organizations    = new HashMap<>();
	public final Map<String, MediaData> medialib = new HashMap<>();
	public final Map<String, ExhibitionData> exhibitions       = new HashMap<>();
	public final Map<String, GroupData> groups           = new HashMap<>();
	public final Map<String, EventData> events           = new HashMap<>();
	public final Map<String, DateData> dates            = new HashMap<>();
	public final Map<String, CustomData> customs          = new HashMap<>();
	/**
	 * Keyed by TypeInfo.getName rather than by id, since type objects are only given a source and
	 * a name here.
	 */
	public final Map<String, de.renlavex.yourshouter.api.model.TypeInfo> types = new HashMap<>();
	public final Map<String, FeatureInfo> features = new HashMap<>();

	public TestData(URI source, Factory.ModelFactory factory)
	{
		// This writes a static field, so building a second TestData with a different factory
		// changes the factory seen by all code that reads Factory.factory, including code still
		// working with the first instance.
		Factory.factory = factory;

		this.source = source;
		// One URI is reused as the value for the link, location, media, event and custom objects,
		// so comparisons across them see the same instance.
		this.uri = URI.create("http://bla.test.de/usw?was=geht#ab");
		this.locale = Locale.GERMANY;
		this.localDate1 = LocalDate.parse("2015-11-12");
		this.start1 = ZonedDateTime.parse("2015-11-12T13:17+01:00[Europe/Berlin]");
		this.end1 = ZonedDateTime.parse("2015-11-12T13:18:59+01:00[Europe/Berlin]");
		this.localDate2 = LocalDate.parse("2015-11-13");
		this.start2 = ZonedDateTime.parse("2015-11-13T13:18:59+01:00[Europe/Berlin]");
		this.end2 = ZonedDateTime.parse("2015-11-13T13:18:59+01:00[Europe/Berlin]");
		this.localDate3 = LocalDate.parse("2015-11-14");
		this.start3 = ZonedDateTime.parse("2015-11-14T13:18:59+01:00[Europe/Berlin]");
		this.end3 = ZonedDateTime.parse("2015-11-14T13:18:59+01:00[Europe/Berlin]");

		// Each type is registered in the map right after creation. Two names that came back equal
		// from getName would leave only the later object in the map.
		type = factory.createType(source, TestData.TYPE);
		types.put(type.getName(), type);
		singer = factory.createType(source, TestData.SINGER);
		types.put(singer.getName(), singer);
		around = factory.createType(source,TestData.AROUND);
		types.put(around.getName(), around);
		type_sold_out = factory.createType(source, TestData.TYPE_SOLD_OUT);
		types.put(type_sold_out.getName(), type_sold_out);
		currency = factory.createType(source, TestData.CURRENCY);
		types.put(currency.getName(), currency);
		type_link = factory.createType(source, TestData.TYPE_LINK);
		types.put(type_link.getName(), type_link);
		type_number = factory.createType(source, TestData.TYPE_NUMBER);
		types.put(type_number.getName(), type_number);
		type_email = factory.createType(source, TestData.TYPE_EMAIL);
		types.put(type_email.getName(), type_email);
		feature = factory.createFeature(source, TestData.FEATURE);
		features.put(feature.getName(), feature);

		// All entity objects are created here, before any setter runs. Later steps reference
		// objects that are filled in further down, such as link.setIcon(media) before media has
		// its id, and media.setPhotographer(person) before person is set up.
		link = factory.createLink();
		number = factory.createNumber();
		coordinates = factory.createCoordinates();
		dimensions = factory.createDimensions();
		email = factory.createEmail();
		hours = factory.createOpeningHours();
		concerts = factory.createCategory();
		party = factory.createCategory();
		country = factory.createCountry();
		state = factory.createState();
		city = factory.createCity();
		district = factory.createDistrict();
		region = factory.createRegion();
		place = factory.createPlace();
		venue = factory.createVenue();
		location = factory.createLocation();
		subunit = factory.createSubunit();
		media = factory.createMedia();
		person = factory.createPerson();
		organization = factory.createOrganization();
		special = factory.createGroup();
		exhibition = factory.createExhibition();
		group = factory.createGroup();
		event = factory.createEvent();
		dateWithPlace = factory.createDate();
		dateWithVenue = factory.createDate();
		dateWithLocation = factory.createDate();
		custom = factory.createCustom();

		// This single coordinates object is shared by the country, state, city, district, region,
		// place, venue and location, so changing it in a test affects all of them.
		coordinates.setLatitude(1.0);
		coordinates.setLongitude(2.2);

		dimensions.setWidth(200);
		dimensions.setHeight(60);

		// A single address instance is shared by the venue, location, person and organization.
		address = factory.createAddress();
		address.setStreet("Beispielweg 1");
		address.setPostalCode("12345");
		address.setCity("Münster");

		link.setType(type_link);
		link.setValue(uri);
		link.setIcon(media);

		number.setType(type_number);
		number.setValue("+49 123 45 67 89 0");

		email.setType(type_email);
		email.setValue("jane.doe@mail.example");

		// The opening hours are one Monday slot from 08:00 to 09:01:10, so the close time carries
		// seconds.
		hours.setDay(DayOfWeek.MONDAY);
		hours.setOpen(LocalTime.parse("08:00"));
		hours.setClose(LocalTime.parse("09:01:10"));

		// The price is tied to the generic type and to the currency type, which is created from
		// the euro sign. It also holds the same link instance used by the location, person,
		// organization and custom objects.
		price = factory.createPrice();
		price.setType(type);
		price.setValue(15.0);
		price.setCurrency(currency);
		price.getLinks().add(link);

		// Ids 1 to 22 are each given to exactly one object across all entity kinds, so an id alone
		// identifies an object in this data set. Only concerts, not party, gets an order.
		concerts.setId("1");
		concerts.setSource(source);
		concerts.setLocale(locale);
		concerts.setName("Konzerte");
		concerts.setOrder(5);
		concerts.setCreated(start1);
		concerts.setModified(end1);
		concerts.setVersion(2);

		party.setId("13");
		party.setSource(source);
		party.setLocale(locale);
		party.setName("Party");
		party.setCreated(start1);
		party.setModified(end1);
		party.setVersion(2);

		// The category hierarchy runs one way: party is a parent of concerts, and party has no
		// parents.
		concerts.getParents().add(party);

		// The country, state, city, district and region all carry the same bounding values north
		// 3, east 4, south 5 and west 6. Each lower level references the levels above it: the
		// state points to the country, the city to the state and country, and the district to all
		// three.
		country.setId("2");
		country.setSource(source);
		country.setName("Deutschland");
		country.setCoordinates(coordinates);
		country.setNorth(3.0);
		country.setEast(4.0);
		country.setSouth(5.0);
		country.setWest(6.0);
		country.setCreated(start1);
		country.setModified(end1);
		country.setVersion(2);
		
		state.setId("3");
		state.setSource(source);
		state.setName("Nordrhein Westfalen");
		state.setCountry(country);
		state.setCoordinates(coordinates);
		state.setNorth(3.0);
		state.setEast(4.0);
		state.setSouth(5.0);
		state.setWest(6.0);
		state.setCreated(start1);
		state.setModified(end1);
		state.setVersion(2);

		city.setId("6");
		city.setSource(source);
		city.setName("Münster");
		city.setCountry(country);
		city.setState(state);
		city.setCoordinates(coordinates);
		city.setNorth(3.0);
		city.setEast(4.0);
		city.setSouth(5.0);
		city.setWest(6.0);
		city.setCreated(start1);
		city.setModified(end1);
		city.setVersion(2);

		district.setId("7");
		district.setSource(source);
		district.setName("Mauritz");
		district.setCountry(country);
		district.setState(state);
		district.setCity(city);
		district.setCoordinates(coordinates);
		district.setNorth(3.0);
		district.setEast(4.0);
		district.setSouth(5.0);
		district.setWest(6.0);
		district.setCreated(start1);
		district.setModified(end1);
		district.setVersion(2);

		region.setId("14");
		region.setSource(source);
		region.setName("Münster & Münsterland");
		// The region links downward to the city, while the city, state and country never point
		// back to the region.
		region.getCities().add(city);
		region.setCoordinates(coordinates);
		region.setNorth(3.0);
		region.setEast(4.0);
		region.setSouth(5.0);
		region.setWest(6.0);
		region.setOrder(7);
		region.setCreated(start1);
		region.setModified(end1);
		region.setVersion(2);

		place.setId("4");
		place.setSource(source);
		place.setName("A Place");
		place.setCoordinates(coordinates);
		place.setCreated(start1);
		place.setModified(end1);
		place.setVersion(2);
		
		// The location chain runs location to venue to place through setLocation, each level
		// taking a different model type.
		venue.setId("10");
		venue.setSource(source);
		venue.setName("A Venue");
		venue.setLocation(place);
		venue.setCoordinates(coordinates);
		venue.setAddress(address);
		venue.setDistrict(district);
		venue.setCity(city);
		venue.setState(state);
		venue.setCountry(country);
		venue.setCreated(start1);
		venue.setModified(end1);
		venue.setVersion(2);
			
		location.setId("11");
		location.setSource(source);
		location.setName("A Location");
		// The location is the most fully populated node here, with a key, a link, regions,
		// numbers, links, emails, opening hours, a feature, and a custom field keyed by the
		// generic TypeInfo.
		location.setKey("5515000");
		location.setLink(uri);
		location.setLocation(venue);
		location.setCoordinates(coordinates);
		location.setAddress(address);
		location.getRegions().add(region);
		location.setDistrict(district);
		location.setCity(city);
		location.setState(state);
		location.setCountry(country);
		location.getNumbers().add(number);
		location.getLinks().add(link);
		location.getEmails().add(email);
		location.getOpen().add(hours);
		location.getFeatures().add(feature);
		location.getFields().put(type, "a custom field");
		location.setCreated(start1);
		location.setModified(end1);
		location.setVersion(2);
			
		// The subunit is set up without created or modified times and with version 0, unlike most
		// other nodes, which use start1, end1 and version 2.
		subunit.setSource(source);
		subunit.setId("22");
		subunit.setName("Dark Floor");
		subunit.setTeaser("Teaser-Text");
		subunit.setText("Long text.");
		subunit.setLocation(location);
		subunit.setVersion(0);

		media.setId("9");
		media.setSource(source);
		media.setName("A Media");
		media.setLink(uri);
		media.setDimensions(dimensions);
		// This creates a cycle, because the person added below also lists this media in getMedia.
		// Code that walks references recursively will revisit objects here.
		media.setPhotographer(person);
		media.setCredit("Foto von Erika Beispiel");
		media.setCreated(start1);
		media.setModified(end1);
		media.setVersion(2);
			
		person.setId("5");
		person.setSource(source);
		person.setLocale(locale);
		// The name keeps its leading and trailing spaces and the comma exactly as written.
		person.setName(" Person,An ");
		person.setAddress(address);
		person.getNumbers().add(number);
		person.getLinks().add(link);
		person.getEmails().add(email);
		person.getMedia().add(media);
		person.setCreated(start1);
		person.setModified(end1);
		person.setVersion(2);
		
		// role1 makes the person a contributor typed as singer, and role2 makes the organization a
		// contributor typed with the generic type. The organization itself contains role1, so the
		// event's contributors reach the person both directly and through the organization.
		role1 = factory.createRole();
		role1.setType(singer);
		role1.setContributor(person);
		
		organization.setId("8");
		organization.setSource(source);
		organization.setLocale(locale);
		organization.setName("A Organization");
		organization.setAddress(address);
		organization.getNumbers().add(number);
		organization.getLinks().add(link);
		organization.getEmails().add(email);
		organization.getContributors().add(role1);
		organization.getMedia().add(media);
		organization.setType(type);
		organization.setCreated(start1);
		organization.setModified(end1);
		organization.setVersion(2);
		
		role2 = factory.createRole();
		role2.setType(type);
		role2.setContributor(organization);
		
		special.setId("15");
		special.setSource(source);
		special.setLocale(locale);
		special.setName("A Parent-Group");
		special.setTeaser("Teaser");
		special.setCreated(start1);
		special.setModified(end1);
		special.setVersion(2);

		// The exhibition uses LocalDate bounds from localDate1 to localDate2 rather than zoned
		// times. It is later set as the event's generator.
		exhibition.setId("19");
		exhibition.setSource(source);
		exhibition.setName("An Exhibition");
		exhibition.setStart(localDate1);
		exhibition.setEnd(localDate2);
		exhibition.setVersion(0);

		group.setId("16");
		group.setSource(source);
		group.setLocale(locale);
		group.setName("A Group");
		group.setTeaser("Teaser");
		// special is a parent group of group, and only group is attached to the event. Both groups
		// still go into the groups map.
		group.getGroups().add(special);
		group.setCreated(start1);
		group.setModified(end1);
		group.setVersion(2);

		event.setId("12");
		event.setSource(source);
		event.setLocale(locale);
		event.setLink(uri);
		event.getCategories().add(concerts);
		event.getCategories().add(party);
		event.setName("An Event");
		event.setTeaser("Teaser-Text");
		event.setText("Long text.");
		event.getGroups().add(group);
		event.getContributors().add(role1);
		event.getContributors().add(role2);
		event.getMedia().add(media);
		event.getPrices().add(price);
		event.setGenerator(exhibition);
		event.setCreated(start1);
		event.setModified(end1);
		event.setVersion(2);

		// Each of the three dates points at a different kind of location (place, venue and
		// location), so tests can cover each case. All three point back to the same event.
		dateWithPlace.setId("17");
		dateWithPlace.setSource(source);
		dateWithPlace.setLocale(locale);
		dateWithPlace.setDate(localDate1);
		dateWithPlace.setType(around);
		dateWithPlace.setStart(start1);
		dateWithPlace.setEnd(end1);
		dateWithPlace.setLocation(place);
		dateWithPlace.setCreated(start1);
		dateWithPlace.setModified(end1);
		dateWithPlace.setVersion(2);
		dateWithPlace.setEvent(event);
		
		// The node state points back to the event and is attached only to dateWithVenue, which has
		// no date type. dateWithPlace, in contrast, gets the around type and no node state.
		sold_out = factory.createNodeState();
		sold_out.getTypes().add(type_sold_out);
		sold_out.setText("See Also!");
		sold_out.setNode(event);

		dateWithVenue.setId("18");
		dateWithVenue.setSource(source);
		dateWithVenue.setLocale(locale);
		dateWithVenue.setDate(localDate2);
		dateWithVenue.setNodeState(sold_out);
		dateWithVenue.setStart(start2);
		dateWithVenue.setEnd(end2);
		dateWithVenue.setLocation(venue);
		dateWithVenue.setCreated(start1);
		dateWithVenue.setModified(end1);
		dateWithVenue.setVersion(2);
		dateWithVenue.setEvent(event);

		dateWithLocation.setId("20");
		dateWithLocation.setSource(source);
		dateWithLocation.setLocale(locale);
		dateWithLocation.setDate(localDate3);
		dateWithLocation.setStart(start3);
		dateWithLocation.setEnd(end3);
		// dateWithLocation is the only date with a feature and a subunit; the feature is the same
		// instance the location holds.
		dateWithLocation.getFeatures().add(feature);
		dateWithLocation.setLocation(location);
		dateWithLocation.setSubunit(subunit);
		dateWithLocation.setCreated(start1);
		dateWithLocation.setModified(end1);
		dateWithLocation.setVersion(2);
		dateWithLocation.setEvent(event);

		NodesInfo
				nodes;
		List<NodeData>
				list;

		// A fresh NodesInfo and a fresh LinkedList are created for each of the three entries, so
		// the entries do not share a list. The first entry makes the event list itself under the
		// generic type, which is a self-reference.
		nodes = factory.createNodes();
		nodes.setType(type);
		list = new LinkedList<>();
		list.add(event);
		nodes.setNodes(list);
		event.getNodes().put(type, nodes);

		// The custom object refers to the event under the singer type, and the city refers to the
		// custom object under the generic type. This gives a path from the city to the custom
		// object and on to the event.
		nodes = factory.createNodes();
		nodes.setType(singer);
		list = new LinkedList<>();
		list.add(event);
		nodes.setNodes(list);
		custom.getNodes().put(singer, nodes);

		custom.setId("21");
		custom.setSource(source);
		custom.setLocale(locale);
		custom.setLink(uri);
		custom.setType(type);
		custom.setName("Custom Extra-Data");
		custom.getCategories().add(concerts);
		custom.setTeaser("Teaser-Text");
		custom.setText("Long text.");
		custom.getNumbers().add(number);
		custom.getLinks().add(link);
		custom.getEmails().add(email);
		custom.getContributors().add(role1);
		custom.getMedia().add(media);
		custom.setCreated(start1);
		custom.setModified(end1);
		custom.setVersion(2);

		nodes = factory.createNodes();
		nodes.setType(type);
		list = new LinkedList<>();
		list.add(custom);
		nodes.setNodes(list);
		city.getNodes().put(type, nodes);

		// The maps are filled only after every setId call, so each key is the final id. Price,
		// roles, address, link, number, email, hours, the node state and the nodes entries have no
		// ids and are not indexed.
		categories.put(concerts.getId(), concerts);
		categories.put(party.getId(), party);
		regions.put(region.getId(), region);
		countries.put(country.getId(), country);
		states.put(state.getId(), state);
		cities.put(city.getId(), city);
		districts.put(district.getId(), district);
		places.put(place.getId(), place);
		venues.put(venue.getId(), venue);
		locations.put(location.getId(), location);
		subunits.put(subunit.getId(), subunit);
		persons.put(person.getId(), person);
		organizations.put(organization.getId(), organization);
		medialib.put(media.getId(), media);
		exhibitions.put(exhibition.getId(), exhibition);
		groups.put(special.getId(), special);
		groups.put(group.getId(), group);
		events.put(event.getId(), event);
		dates.put(dateWithPlace.getId(), dateWithPlace);
		dates.put(dateWithVenue.getId(), dateWithVenue);
		dates.put(dateWithLocation.getId(), dateWithLocation);
		customs.put(custom.getId(), custom);
	}
	
	/**
	 * The resource name is resolved relative to this class's package unless it starts with a
	 * slash. The result is null when no resource matches, and the caller owns and must close the
	 * returned stream.
	 */
	public static InputStream get(String resource)
		{ return TestData.class.getResourceAsStream(resource); }
}
