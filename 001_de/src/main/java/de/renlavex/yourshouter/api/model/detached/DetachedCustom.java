/*
 * Exposes a custom node as a JAXB-bindable object by wrapping a CustomData instance and forwarding
 * every property getter and setter to it, so reading or writing XML reads and changes the wrapped
 * object. The annotations decide the XML shape: some values become attributes, some are converted
 * by adapters, and node references become reference elements. When JAXB unmarshals a custom
 * element, it builds the object through create(), which makes a backing object, pushes it onto the
 * storage stage and wraps it. The JAXB runtime then fills it through the setters.
 */
package de.renlavex.yourshouter.api.model.detached;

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
 * propOrder fixes the order in which the element properties are written. factoryMethod tells JAXB
 * to get new instances from the static create() instead of a no-argument constructor, which this
 * class does not have.
 */
@XmlRootElement(name="custom")
@XmlType(
	factoryMethod="create",
	propOrder = {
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
		"prices" } )
public class DetachedCustom
	extends DetachedNode
	implements CustomData<
		FeatureInfo,
		TypeInfo,
		NodesInfo,
		PlaceData,
		SubunitData,
		CoordinatesInfo,
		AddressInfo,
		OpeningHoursInfo,
		CountryData,
		StateData,
		CityData,
		DistrictData,
		RegionData,
		CategoryData,
		NumberInfo,
		LinkInfo,
		EmailInfo,
		RoleInfo,
		MediaData,
		PriceInfo>
{
	// Raw-typed delegate that every accessor in this class forwards to. It is final, so one
	// wrapper stays bound to one backing object for its whole life.
	private final CustomData custom;

	// The same object is handed to the DetachedNode constructor and kept here, so the node-level
	// and custom-level properties act on one instance.
	public DetachedCustom(CustomData<
			FeatureInfo,
			TypeInfo,
			NodesInfo,
			PlaceData,
			SubunitData,
			CoordinatesInfo,
			AddressInfo,
			OpeningHoursInfo,
			CountryData,
			StateData,
			CityData,
			DistrictData,
			RegionData,
			CategoryData,
			NumberInfo,
			LinkInfo,
			EmailInfo,
			RoleInfo,
			MediaData,
			PriceInfo> data)
	{
		super(data);
		custom = data;
	}

	// Copies into the delegate, not into this wrapper, so the effect is whatever CustomData.set
	// does on the wrapped object.
	@Override
	public void set(CustomData<
			FeatureInfo,
			TypeInfo,
			NodesInfo,
			PlaceData,
			SubunitData,
			CoordinatesInfo,
			AddressInfo,
			OpeningHoursInfo,
			CountryData,
			StateData,
			CityData,
			DistrictData,
			RegionData,
			CategoryData,
			NumberInfo,
			LinkInfo,
			EmailInfo,
			RoleInfo,
			MediaData,
			PriceInfo> data)
	{
		custom.set(data);
	}

	// TypeAdapter converts between TypeInfo and its XML form, both when marshalling and when
	// unmarshalling.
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

	// Written as a uri attribute on the custom element rather than as a child element.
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

	// Each category in the list is adapted on its own: NodeRefAdapter turns it into a CategoryRef
	// written as a repeated category element, and on input turns it back. Because there is no
	// wrapper element, an empty list writes no category elements.
	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name="category", type=CategoryRef.class)
	public List<CategoryData> getCategories()
	{
		return custom.getCategories();
	}

	@Override
	public void setCategories(List<CategoryData> categories)
	{
		custom.setCategories(categories);
	}

	// This accessor and the other geo accessors down to the district are final, so subclasses
	// cannot change how they forward to the delegate.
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

	@Override
	@XmlJavaTypeAdapter(AddressAdapter.class)
	public final AddressInfo getAddress()
	{
		return custom.getAddress();
	}


	@Override
	public final void setAddress(AddressInfo address)
	{
		custom.setAddress(address);
	}


	// Regions follow the same reference pattern as categories, with RegionRef as the adapted type
	// and region as the element name.
	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name="region", type = RegionRef.class)
	public final List<RegionData> getRegions()
	{
		return custom.getRegions();
	}


	@Override
	public final void setRegions(List<RegionData> regions)
	{
		custom.setRegions(regions);
	}


	// No element name is given here, so the element takes the property name country. State, city
	// and district are handled the same way.
	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(type = CountryRef.class)
	public final CountryData getCountry()
	{
		return custom.getCountry();
	}


	@Override
	public final void setCountry(CountryData country)
	{
		custom.setCountry(country);
	}


	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(type = StateRef.class)
	public final StateData getState()
	{
		return custom.getState();
	}


	@Override
	public final void setState(StateData state)
	{
		custom.setState(state);
	}


	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(type = CityRef.class)
	public final CityData getCity()
	{
		return custom.getCity();
	}


	@Override
	public final void setCity(CityData city)
	{
		custom.setCity(city);
	}


	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(type = DistrictRef.class)
	public final DistrictData getDistrict()
	{
		return custom.getDistrict();
	}


	@Override
	public final void setDistrict(DistrictData district)
	{
		custom.setDistrict(district);
	}

	// The element name is chosen by the runtime class that NodeRefAdapter returns: a PlaceRef is
	// written as place, a VenueRef as venue and a LocationRef as location. On input, any of the
	// three names is accepted and bound to this one property.
	@Override
	@XmlElements({
		@XmlElement(name="place",    type=PlaceRef.class   ),
		@XmlElement(name="venue",    type=VenueRef.class   ),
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

	// Only an adapter is declared here, so the opening hours keep the default element name open.
	// The adapter converts each entry of the list.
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

	// Numbers, links, emails, contributors and prices each use their own adapter per item and are
	// written as repeated singular elements (number, link, email, role, price).
	@Override
	@XmlElement(name="number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	public List<NumberInfo> getNumbers()
	{
		return custom.getNumbers();
	}

	@Override
	public void setNumbers(List<NumberInfo> numbers)
	{
		custom.setNumbers(numbers);
	}

	@Override
	@XmlElement(name="link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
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


	// Media items are written as references through MediaRef rather than as full media content.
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
	@XmlElement(name="role")
	@XmlJavaTypeAdapter(RoleAdapter.class)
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
	@XmlElement(name="price")
	@XmlJavaTypeAdapter(PriceAdapter.class)
	public List<PriceInfo> getPrices()
	{
		return custom.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		custom.setPrices(prices);
	}


	// JAXB calls this factory method for each custom element it reads. The backing object comes
	// from Factory and is pushed onto the current stage before it is wrapped, so the stage already
	// holds it when the setters fill it in.
	public static DetachedCustom create()
	{
		CustomData custom = Factory.createCustom();
		Storage.getStage().push(custom);
		return new DetachedCustom(custom);
	}
}
