/*
 * Wraps a CustomData so JAXB can read and write it as a <custom> XML element, with every getter
 * and setter forwarding to the one wrapped object. The annotations only decide element names,
 * order and adapters. While unmarshalling, JAXB builds instances through create(), which makes
 * fresh data from Factory, pushes it onto the storage stage and wraps it, so each value JAXB sets
 * lands straight in that data. Linked nodes such as categories, regions, places and media go
 * through NodeRefAdapter with a per-property Ref type, while info values use their own adapters.
 * The same data object is also handed to RefNode, so both layers share one state.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.jaxb.TypeAdapter;
import de.renlavex.yourshouter.api.model.AddressInfo;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.OpeningHoursInfo;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.PriceInfo;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.RoleInfo;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder lists Java property names taken from the getters, not XML names; a newly mapped getter
 * left out of this list makes JAXB reject the class when the context is built. factoryMethod is
 * needed because the only constructor takes an argument, so JAXB cannot instantiate the class
 * without create().
 */
@XmlRootElement(name="custom")
@XmlType(
		factoryMethod= "create",
		propOrder={
				"type",
				"link",
				"categories",
				"teaser",
				"text",
				"location",
				"subunit",
				"coordinates",
				"address",
				"country",
				"state",
				"city",
				"district",
				"regions",
				"open",
				"numbers",
				"links",
				"emails",
				"media",
				"contributors",
				"prices",
		}
)
public class RefCustom
		extends RefNode
		implements CustomData<FeatureInfo, TypeInfo, NodesInfo, PlaceData, SubunitData, CoordinatesInfo, AddressInfo, OpeningHoursInfo, CountryData, StateData, CityData, DistrictData, RegionData, CategoryData, NumberInfo, LinkInfo, EmailInfo, RoleInfo, MediaData, PriceInfo>
{
	// The single object behind every accessor; it is a raw type, so calls on it are unchecked
	// against the generic parameters.
	private final CustomData custom;

	public RefCustom(CustomData<FeatureInfo, TypeInfo, NodesInfo, PlaceData, SubunitData, CoordinatesInfo, AddressInfo, OpeningHoursInfo, CountryData, StateData, CityData, DistrictData, RegionData, CategoryData, NumberInfo, LinkInfo, EmailInfo, RoleInfo, MediaData, PriceInfo> data)
	{
		// RefNode gets the same object as this field, so changes made through inherited accessors
		// and through these ones reach the same data.
		super(data);
		this.custom = data;
	}

	@Override
	public void set(CustomData<FeatureInfo, TypeInfo, NodesInfo, PlaceData, SubunitData, CoordinatesInfo, AddressInfo, OpeningHoursInfo, CountryData, StateData, CityData, DistrictData, RegionData, CategoryData, NumberInfo, LinkInfo, EmailInfo, RoleInfo, MediaData, PriceInfo> data)
	{
		custom.set(data);
	}



	// Written through TypeAdapter under the default element name "type".
	@Override
	@XmlJavaTypeAdapter(TypeAdapter.class)
	public TypeInfo getType()
	{
		return custom.getType();
	}

	@Override
	public void setType(TypeInfo type)
	{
		custom.setType(type);
	}



	// Mapped to the "uri" attribute rather than an element, even though it appears in propOrder.
	@Override
	@XmlAttribute(name="uri")
	public URI getLink()
	{
		return custom.getLink();
	}

	@Override
	public void setLink(URI uri)
	{
		custom.setLink(uri);
	}



	@Override
	public String getTeaser()
	{
		return custom.getTeaser();
	}

	@Override
	public void setTeaser(String teaser)
	{
		custom.setTeaser(teaser);
	}



	@Override
	public String getText()
	{
		return custom.getText();
	}

	@Override
	public void setText(String text)
	{
		custom.setText(text);
	}



	// The list becomes repeated <category> elements with no wrapper; NodeRefAdapter converts each
	// CategoryData, and CategoryRef is the type JAXB binds the adapted value to.
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name ="category", type=CategoryRef.class)
	@Override
	public List<CategoryData> getCategories()
	{
		return custom.getCategories();
	}

	@Override
	public void setCategories(List<CategoryData> categories)
	{
		custom.setCategories(categories);
	}



	// Serialised as a <geo> element through CoordinatesAdapter; final, like the address and
	// geographic accessors below, so subclasses cannot change this mapping.
	@Override
	@XmlElement(name="geo")
	@XmlJavaTypeAdapter(CoordinatesAdapter.class)
	public final CoordinatesInfo getCoordinates()
	{
		return custom.getCoordinates();
	}

	@Override
	public final void setCoordinates(CoordinatesInfo coordinates)
	{
		custom.setCoordinates(coordinates);
	}



	@XmlJavaTypeAdapter(AddressAdapter.class)
	@Override
	public final AddressInfo getAddress()
	{
		return custom.getAddress();
	}

	@Override
	public final void setAddress(AddressInfo address)
	{
		custom.setAddress(address);
	}



	// One <region> element per list entry, each bound to RegionRef after NodeRefAdapter.
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name="region", type=RegionRef.class)
	@Override
	public final List<RegionData> getRegions()
	{
		return custom.getRegions();
	}

	@Override
	public final void setRegions(List<RegionData> regions)
	{
		custom.setRegions(regions);
	}



	// No name is given, so the element takes the property name "country"; state, city and district
	// below follow the same pattern with their own Ref types.
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(type=CountryRef.class)
	@Override
	public final CountryData getCountry()
	{
		return custom.getCountry();
	}

	@Override
	public final void setCountry(CountryData country)
	{
		custom.setCountry(country);
	}



	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(type=StateRef.class)
	@Override
	public final StateData getState()
	{
		return custom.getState();
	}

	@Override
	public final void setState(StateData state)
	{
		custom.setState(state);
	}



	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(type=CityRef.class)
	@Override
	public final CityData getCity()
	{
		return custom.getCity();
	}

	@Override
	public final void setCity(CityData city)
	{
		custom.setCity(city);
	}



	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(type=DistrictRef.class)
	@Override
	public final DistrictData getDistrict()
	{
		return custom.getDistrict();
	}

	@Override
	public final void setDistrict(DistrictData district)
	{
		custom.setDistrict(district);
	}



	// A choice: on writing, JAXB picks place, venue or location by the runtime type of the adapted
	// value, and on reading it accepts any of the three names.
	@Override
	@XmlElements({
			@XmlElement(name="place", type=PlaceRef.class),
			@XmlElement(name="venue", type=VenueRef.class),
			@XmlElement(name="location", type=LocationRef.class)
	})
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public PlaceData getLocation()
	{
		return custom.getLocation();
	}

	@Override
	public void setLocation(PlaceData place)
	{
		custom.setLocation(place);
	}



	@Override
	@XmlElement(type=SubunitRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public SubunitData getSubunit()
	{
		return custom.getSubunit();
	}

	@Override
	public void setSubunit(SubunitData subunit)
	{
		custom.setSubunit(subunit);
	}



	// Without @XmlElement the list is written as repeated <open> elements through
	// OpeningHoursAdapter.
	@Override
	@XmlJavaTypeAdapter(OpeningHoursAdapter.class)
	public List<OpeningHoursInfo> getOpen()
	{
		return custom.getOpen();
	}

	@Override
	public void setOpen(List<OpeningHoursInfo> hours)
	{
		custom.setOpen(hours);
	}



	// Numbers, links, emails, contributors and prices are all unwrapped repeated elements named in
	// the singular, each converted by its own adapter.
	@XmlJavaTypeAdapter(NumberAdapter.class)
	@XmlElement(name="number")
	@Override
	public List<NumberInfo> getNumbers()
	{
		return custom.getNumbers();
	}

	@Override
	public void setNumbers(List<NumberInfo> numbers)
	{
		custom.setNumbers(numbers);
	}



	@XmlJavaTypeAdapter(LinkAdapter.class)
	@XmlElement(name="link")
	@Override
	public List<LinkInfo> getLinks()
	{
		return custom.getLinks();
	}

	@Override
	public void setLinks(List<LinkInfo> links)
	{
		custom.setLinks(links);
	}



	@Override
	@XmlElement(name="email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	public List<EmailInfo> getEmails()
	{
		return custom.getEmails();
	}

	@Override
	public void setEmails(List<EmailInfo> emails)
	{
		custom.setEmails(emails);
	}



	// Media entries are node links, so they go through NodeRefAdapter and bind to MediaRef, unlike
	// the info lists around them.
	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name="media", type=MediaRef.class)
	public List<MediaData> getMedia()
	{
		return custom.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		custom.setMedia(media);
	}



	@Override
	@XmlJavaTypeAdapter(RoleAdapter.class)
	@XmlElement(name="role")
	public List<RoleInfo> getContributors()
	{
		return custom.getContributors();
	}

	@Override
	public void setContributors(List<RoleInfo> contributors)
	{
		custom.setContributors(contributors);
	}



	@Override
	@XmlJavaTypeAdapter(PriceAdapter.class)
	@XmlElement(name="price")
	public List<PriceInfo> getPrices()
	{
		return custom.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		custom.setPrices(prices);
	}



	// Called by JAXB for each <custom> element; the new data is pushed onto the stage before
	// wrapping, so it is already on the stage while JAXB fills its children.
	public static RefCustom create()
	{
		CustomData custom = Factory.createCustom();
		Storage.getStage().push(custom);
		return new RefCustom(custom);
	}
}
