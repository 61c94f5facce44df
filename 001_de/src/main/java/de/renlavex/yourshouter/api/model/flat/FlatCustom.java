/*
 * Exposes a custom node to JAXB as a "custom" XML element by forwarding every CustomData getter
 * and setter to one wrapped node, while annotations choose element names, attributes and adapters.
 * FlatNode receives the same wrapped node, so the base class and this class share one state. When
 * unmarshalling, JAXB builds instances through create(). That method takes a fresh node from
 * Factory and pushes it onto the Storage stage before wrapping it, so the setters JAXB calls
 * afterwards fill that pushed node.
 */
package de.renlavex.yourshouter.api.model.flat;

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
 * propOrder fixes the order of this class's child elements on output. factoryMethod makes JAXB
 * call create() instead of a no-argument constructor, which this class does not declare.
 */
@XmlRootElement(name = "custom")
@XmlType(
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
				"prices"
		},
		factoryMethod = "create")
public class FlatCustom
			extends FlatNode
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
	// Raw-typed wrapped node holding all state for this wrapper; it is final and assigned once in
	// the constructor, so every accessor forwards to the same object FlatNode also received.
	private final CustomData custom;

	
	// Stores data itself rather than a copy, so any change made through this wrapper is a change
	// to data.
	public FlatCustom(
			CustomData<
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
							data)
	{
		// FlatNode gets the same instance first, so base-class state and this class's forwarding
		// refer to one node.
		super(data);
		custom = data;
	}

	@Override
	public void set(
			CustomData<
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
							data)
	{
		// The bulk update is left to the wrapped node's own set, so whatever rules that method
		// applies hold here too.
		custom.set(data);
	}

	// TypeAdapter converts the TypeInfo to and from its XML form, written under the default name
	// type, first in propOrder.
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

	// The link is written as a uri attribute on the custom element rather than as a child element.
	@Override
	@XmlAttribute(name = "uri")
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
	
	// NodeRefAdapter turns each CategoryData into a CategoryRef, and each one is written as its
	// own category element.
	@Override
	@XmlElement(name = "category", type = CategoryRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<CategoryData> getCategories()
	{
		return custom.getCategories();
	}

	@Override
	public void setCategories(List<CategoryData> categories)
	{
		custom.setCategories(categories);
	}

	// Coordinates go out under the element name geo via CoordinatesAdapter; this and the other
	// final accessors below cannot be overridden by subclasses, so their mapping stays fixed.
	@Override
	@XmlElement(name = "geo")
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
	
	// Each region becomes a RegionRef written as a separate region element; country, state, city
	// and district below follow the same NodeRefAdapter pattern under their default names.
	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "region", type = RegionRef.class)
	public final List<RegionData> getRegions()
	{
		return custom.getRegions();
	}

	@Override
	public final void setRegions(List<RegionData> regions)
	{
		custom.setRegions(regions);
	}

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

	// The element name follows the class NodeRefAdapter returns: PlaceRef is written as place,
	// VenueRef as venue, LocationRef as location. On reading, any of the three names is accepted
	// and adapted back to PlaceData.
	@Override
	@XmlElements(
		{
			@XmlElement(name = "place", type = PlaceRef.class),
			@XmlElement(name = "venue", type = VenueRef.class),
			@XmlElement(name = "location", type = LocationRef.class)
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
	@XmlElement(type = SubunitRef.class)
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

	// No XmlElement is given, so each opening-hours entry is written under the default name open
	// after conversion by OpeningHoursAdapter.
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

	// Numbers, links, emails, media, contributors and prices are each written as one repeated
	// element per list item, using the singular name given and a per-type adapter.
	@Override
	@XmlElement(name = "number")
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
	@XmlElement(name = "link")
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
	@XmlElement(name = "email")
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

	@Override
	@XmlElement(name = "media")
	@XmlJavaTypeAdapter(MediaAdapter.class)
	public List<MediaData> getMedia()
	{
		return custom.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		custom.setMedia(media);
	}

	// Contributors appear in XML as role elements, not under the property name.
	@Override
	@XmlElement(name = "role")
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
	@XmlElement(name = "price")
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

	
	// JAXB calls this for each custom element it reads. The new node is pushed onto the Storage
	// stage before it is wrapped, so stage-based code that runs while the element is filled can
	// reach it; nothing here pops the stage.
	public static FlatCustom create()
	{
		CustomData custom = Factory.createCustom();
		Storage.getStage().push(custom);
		return new FlatCustom(custom);
	}
}
