/*
 * Exposes a location node to JAXB and Jackson as a flat XML or JSON document by forwarding its own
 * properties to a wrapped LocationData; the place hierarchy (parent place, country, state, city,
 * district, regions) comes from FlatVenue through super calls. During unmarshalling JAXB creates
 * each instance through create(). That method builds a fresh backing node, pushes it onto the
 * storage stage and wraps it, and the setters then fill that node. Afterwards afterUnmarshal pops
 * the stage and marks the location as current. Referenced nodes are mapped through ref types and
 * adapters in XML, and through NameIdSerializer or UriIdSerializer in JSON.
 */
package de.renlavex.yourshouter.api.model.flat;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.NameIdSerializer;
import de.renlavex.yourshouter.api.jackson.UriIdSerializer;
import de.renlavex.yourshouter.api.model.AddressInfo;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.OpeningHoursInfo;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder fixes the child element order when writing. factoryMethod makes JAXB obtain instances
 * from create() rather than a constructor, so every unmarshalled location starts with a stage
 * push.
 */
@XmlRootElement(name = "location")
@XmlType(
		propOrder = {
				"location", "country", "state", "city", "district", "regions",
				"link", "categories", "open", "media",
				"numbers", "links", "emails" },
		factoryMethod = "create")
public class FlatLocation
		extends FlatVenue
		implements LocationData<
				FeatureInfo, TypeInfo, NodesInfo,
				CategoryData, CoordinatesInfo, AddressInfo,
				CountryData, StateData, CityData, DistrictData, RegionData,
				FlatPlace,
				NumberInfo, LinkInfo, EmailInfo, OpeningHoursInfo, MediaData>
{
	// This is the same object handed to super, kept typed as LocationData so location accessors
	// need no cast. Being final, it is not touched when FlatNode.afterUnmarshal replaces
	// FlatNode's own node reference.
	private final LocationData location;


	public FlatLocation(
			LocationData<
					FeatureInfo, TypeInfo, NodesInfo,
					CategoryData, CoordinatesInfo, AddressInfo,
					CountryData, StateData, CityData, DistrictData,
					RegionData,
					FlatPlace,
					NumberInfo, LinkInfo, EmailInfo, OpeningHoursInfo,
					MediaData> location)
	{
		super(location);
		this.location = location;
	}


	// Passes the given node to the backing location's set; what it takes over is decided by that
	// implementation.
	@Override
	public void set(LocationData<
						FeatureInfo, TypeInfo, NodesInfo,
						CategoryData, CoordinatesInfo, AddressInfo,
						CountryData, StateData, CityData, DistrictData,
						RegionData,
						FlatPlace,
						NumberInfo, LinkInfo, EmailInfo, OpeningHoursInfo,
						MediaData> node)
	{
		location.set(node);
	}

	// The link is written as a uri attribute on the location element, not as a child element.
	@Override
	@XmlAttribute(name = "uri")
	public URI getLink() { return location.getLink(); }
	@Override
	public void setLink(URI link) { location.setLink(link); }

	// Each category is written as a category element of type CategoryRef through NodeRefAdapter;
	// in JSON each list entry goes through NameIdSerializer.
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "category", type = CategoryRef.class)
	@Override
	@JsonSerialize(contentUsing = NameIdSerializer.class)
	public List<CategoryData> getCategories()
	{
		return location.getCategories();
	}
	@Override
	public void setCategories(List<CategoryData> categories)
	{
		location.setCategories(categories);
	}

	@XmlElement(name = "number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	@Override
	public final List<NumberInfo> getNumbers() { return location.getNumbers(); }
	@Override
	public final void setNumbers(List<NumberInfo> numbers) { location.setNumbers(numbers); }

	@XmlElement(name = "link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	@Override
	public final List<LinkInfo> getLinks() { return location.getLinks(); }
	@Override
	public final void setLinks(List<LinkInfo> links) { location.setLinks(links); }

	@XmlElement(name = "email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	@Override
	public final List<EmailInfo> getEmails() { return location.getEmails(); }
	@Override
	public final void setEmails(List<EmailInfo> emails) { location.setEmails(emails); }

	// There is no element name, so it defaults to the property name, open, which matches the entry
	// in propOrder.
	@XmlJavaTypeAdapter(OpeningHoursAdapter.class)
	@Override
	public List<OpeningHoursInfo> getOpen() { return location.getOpen(); }
	@Override
	public void setOpen(List<OpeningHoursInfo> hours) { location.setOpen(hours); }

	// Each item is written as a media element through MediaAdapter; in JSON each entry is
	// serialised by UriIdSerializer.
	@XmlJavaTypeAdapter(MediaAdapter.class)
	@XmlElement(name = "media")
	@JsonSerialize(contentUsing = UriIdSerializer.class)
	@Override
	public final List<MediaData> getMedia() { return location.getMedia(); }
	@Override
	public final void setMedia(List<MediaData> media) { location.setMedia(media); }


	// The parent place may appear as a place, venue or location element. When writing, the ref
	// type returned by ParentPlaceAdapter picks the name; when reading, any of the three is
	// accepted.
	@XmlElements({
			@XmlElement(name = "place", type = PlaceRef.class),
			@XmlElement(name = "venue", type = VenueRef.class),
			@XmlElement(name = "location", type = LocationRef.class)
		})
	@XmlJavaTypeAdapter(ParentPlaceAdapter.class)
	@JsonSerialize(using = NameIdSerializer.class)
	@Override
	public FlatPlace getLocation()
	{
		// This override only carries the mapping annotations; the value comes unchanged from
		// FlatVenue. The same holds for country, state, city, district and regions below.
		return super.getLocation();
	}

	// The element name defaults to the property name, country; the value is written as a
	// CountryRef through NodeRefAdapter.
	@XmlElement(type=CountryRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(using = NameIdSerializer.class)
	@Override
	public CountryData getCountry()
	{
		return super.getCountry();
	}

	@XmlElement(type=StateRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(using = NameIdSerializer.class)
	@Override
	public StateData getState() {
		return super.getState();
	}

	@XmlElement(type=CityRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(using = NameIdSerializer.class)
	@Override
	public CityData getCity()
	{
		return super.getCity();
	}

	@XmlElement(type=DistrictRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(using = NameIdSerializer.class)
	@Override
	public DistrictData getDistrict()
	{
		return super.getDistrict();
	}

	// Each region is written as its own region element, and in JSON each list entry goes through
	// NameIdSerializer.
	@XmlElement(name="region", type=RegionRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(contentUsing = NameIdSerializer.class)
	@Override
	public List<RegionData> getRegions()
	{
		return super.getRegions();
	}


	// JAXB calls this for every location element it reads. The push must happen here because
	// afterUnmarshal pops the stage; without it, that pop would take a node belonging to some
	// other element.
	public static FlatLocation create()
	{
		LocationData node = Factory.createLocation();
		Storage.getStage().push(node);
		return new FlatLocation(node);
	}

	// Runs once the element and its children have been read. The super call pops the node that
	// create pushed, and the backing location is then registered as the stage's current node.
	@Override
	void afterUnmarshal(Unmarshaller unmarshaller, Object parent)
	{
		super.afterUnmarshal(unmarshaller, parent);
		Storage.getStage().setCurrent(location);
	}
}
