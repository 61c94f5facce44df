/*
 * Wraps a LocationData object so JAXB can read and write it as a location element, with every
 * property call passed straight through to the wrapped data. Venue properties come from the
 * superclass, which receives the same data object, and this class adds the link and the location
 * lists. During unmarshalling JAXB builds instances through create, which pushes the fresh data
 * onto the storage stage so the node base class can pop it once the element is done.
 */
package de.renlavex.yourshouter.api.model.ref;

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
 * The propOrder fixes the order of the properties this class adds, and factoryMethod makes JAXB
 * call create, since the class has no no-argument constructor.
 */
@XmlRootElement(name = "location")
@XmlType(
	propOrder =
	{
		"link",
		"categories",
		"open",
		"media",
		"numbers",
		"links",
		"emails"
	},
	factoryMethod = "create")
public class RefLocation
	extends RefVenue
	implements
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
			RefPlace,
			NumberInfo,
			LinkInfo,
			EmailInfo,
			OpeningHoursInfo,
			MediaData>
{
	// Same object as the one handed to the superclass, kept with this type so the location
	// accessors need no cast.
	private final LocationData location;


	public RefLocation(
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
			RefPlace,
			NumberInfo,
			LinkInfo,
			EmailInfo,
			OpeningHoursInfo,
			MediaData
		>
		data
	)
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
				RefPlace,
				NumberInfo,
				LinkInfo,
				EmailInfo,
				OpeningHoursInfo,
				MediaData
			>
			data
	)
	{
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

	// Each category is written as a category element through NodeRefAdapter with CategoryRef as
	// its type.
	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "category", type = CategoryRef.class)
	public List<CategoryData> getCategories()
	{
		return location.getCategories();
	}

	@Override
	public void setCategories(List<CategoryData> categories)
	{
		location.setCategories(categories);
	}


	// The numbers, links, emails and media accessors are final, so subclasses cannot change how
	// these lists map to XML.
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

	@Override
	@XmlElement(name = "media", type = MediaRef.class)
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


	public static RefLocation create()
	{
		LocationData location = Factory.createLocation();
		// The push must happen before the wrapper is returned, because RefNode.afterUnmarshal pops
		// the stage when this element ends and expects this data there.
		Storage.getStage().push(location);
		return new RefLocation(location);
	}
}
