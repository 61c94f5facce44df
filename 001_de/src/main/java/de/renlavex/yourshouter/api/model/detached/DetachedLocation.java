/*
 * Exposes a location's data for XML binding by wrapping a LocationData and forwarding every getter
 * and setter to it. It adds only the JAXB annotations that set element names, order and adapters
 * for the properties a location has on top of a venue. The constructor hands the same data object
 * to the DetachedVenue constructor and also keeps it here, so calls through inherited accessors
 * and through these ones reach that one object. During unmarshalling JAXB builds instances through
 * create(), which pushes fresh data onto the storage stage, and the pop in
 * DetachedNode.afterUnmarshal balances that push once the element has been read.
 */
package de.renlavex.yourshouter.api.model.detached;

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

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder lists only the properties declared in this class, and each name must match an accessor
 * pair here; the order fixes where those properties appear on output, whatever order the methods
 * are declared in.
 */
@XmlRootElement(name = "location")
@XmlType(
	propOrder = {
		"link",
		"categories",
		"open",
		"media",
		"numbers",
		"links",
		"emails"
	},
	factoryMethod = "create"
)
public class DetachedLocation
		extends DetachedVenue
		implements LocationData<FeatureInfo, TypeInfo, NodesInfo, CategoryData, CoordinatesInfo, AddressInfo, CountryData, StateData, CityData, DistrictData, RegionData, DetachedPlace, NumberInfo, LinkInfo, EmailInfo, OpeningHoursInfo, MediaData>
{
	// Raw-typed reference to the object also passed to super; it is final, so a wrapper never
	// switches to other data after construction.
	private final LocationData location;

	public DetachedLocation(
			LocationData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					CategoryData,
					CoordinatesInfo,
					AddressInfo,
					CountryData,
					StateData,
					CityData,
					DistrictData,
					RegionData,
					DetachedPlace,
					NumberInfo,
					LinkInfo,
					EmailInfo,
					OpeningHoursInfo,
					MediaData> data)
	{
		super(data);
		this.location = data;
	}

	@Override
	public void set(
			LocationData
					<
							FeatureInfo,
							TypeInfo,
							NodesInfo,
							CategoryData,
							CoordinatesInfo,
							AddressInfo,
							CountryData,
							StateData,
							CityData,
							DistrictData,
							RegionData,
							DetachedPlace,
							NumberInfo,
							LinkInfo,
							EmailInfo,
							OpeningHoursInfo,
							MediaData
							> data)
	{
		// Delegates to the wrapped data's own set, which alone decides what is taken over from the
		// given data.
		location.set(data);
	}

	// The link is written as a uri attribute on the location element, not as a child element.
	@Override
	@XmlAttribute(name = "uri")
	public URI getLink()
	{
		return location.getLink();
	}

	@Override
	public void setLink(URI uri)
	{
		location.setLink(uri);
	}

	// Each list entry passes through NodeRefAdapter and is written with the CategoryRef type as a
	// separate category element.
	@Override
	@XmlElement(
		name = "category",
		type = CategoryRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<CategoryData> getCategories()
	{
		return location.getCategories();
	}

	@Override
	public void setCategories(List<CategoryData> categories)
	{
		location.setCategories(categories);
	}

	// The accessors for media, numbers, links and emails are final, so subclasses cannot change
	// how these lists map; link, categories and open can still be overridden.
	@Override
	@XmlElement(
		name = "media",
		type = MediaRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public final List<MediaData> getMedia()
	{
		return location.getMedia();
	}

	@Override
	public final void setMedia(List<MediaData> media)
	{
		location.setMedia(media);
	}

	@Override
	@XmlElement(name = "number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	public final List<NumberInfo> getNumbers()
	{
		return location.getNumbers();
	}

	@Override
	public final void setNumbers(List<NumberInfo> numbers)
	{
		location.setNumbers(numbers);
	}

	@Override
	@XmlElement(name = "link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	public final List<LinkInfo> getLinks()
	{
		return location.getLinks();
	}

	@Override
	public final void setLinks(List<LinkInfo> links)
	{
		location.setLinks(links);
	}

	@Override
	@XmlElement(name = "email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	public final List<EmailInfo> getEmails()
	{
		return location.getEmails();
	}

	@Override
	public final void setEmails(List<EmailInfo> emails)
	{
		location.setEmails(emails);
	}

	// With no XmlElement, the element takes the property name open, and each entry is converted by
	// OpeningHoursAdapter.
	@Override
	@XmlJavaTypeAdapter(OpeningHoursAdapter.class)
	public List<OpeningHoursInfo> getOpen()
	{
		return location.getOpen();
	}

	@Override
	public void setOpen(List<OpeningHoursInfo> hours)
	{
		location.setOpen(hours);
	}


	// Factory method
	public static DetachedLocation create()
	{
		// The empty data is created first, so the object placed on the stage is the one the new
		// wrapper forwards to and JAXB fills.
		LocationData location = Factory.createLocation();
		// JAXB calls DetachedNode.afterUnmarshal after reading the element, and its pop balances
		// this push.
		Storage.getStage().push(location);
		return new DetachedLocation(location);
	}
}
