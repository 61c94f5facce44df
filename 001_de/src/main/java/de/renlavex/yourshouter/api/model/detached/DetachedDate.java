/*
 * Exposes a date node to JAXB by wrapping a DateData instance and forwarding every property
 * accessor to it. The annotations set the XML shape of a date element: the calendar date, the time
 * type and the link become attributes, the event, location, subunit and media become reference
 * elements, and the list properties become repeated elements converted by adapters. Unmarshalling
 * starts at create(), which makes the backing object, pushes it onto the storage stage and wraps
 * it; JAXB then fills in the properties through the setters.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.jaxb.TypeAdapter;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodeStateInfo;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.PriceInfo;
import de.renlavex.yourshouter.api.model.RoleInfo;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder fixes the order in which the date's element properties are written. create() stands in
 * for the missing no-argument constructor.
 */
@XmlRootElement(name="date")
@XmlType(
	factoryMethod="create",
	propOrder = {
		"link",
		"event",
		"date",
		"type",
		"start",
		"end",
		"after",
		"nodeState",
		"teaser",
		"text",
		"location",
		"subunit",
		"numbers",
		"links",
		"emails",
		"contributors",
		"media",
		"prices" } )
public class DetachedDate
	extends DetachedNode
	implements DateData<
		FeatureInfo,
		TypeInfo,
		NodesInfo,
		EventData,
		PlaceData,
		NumberInfo,
		LinkInfo,
		EmailInfo,
		RoleInfo,
		MediaData,
		PriceInfo,
		NodeStateInfo,
		SubunitData>
{
	// Raw-typed delegate that receives every forwarded call. It is final, so the wrapper never
	// switches to another backing object.
	private final DateData date;

	public DetachedDate(DateData<
			FeatureInfo,
			TypeInfo,
			NodesInfo,
			EventData,
			PlaceData,
			NumberInfo,
			LinkInfo,
			EmailInfo,
			RoleInfo,
			MediaData,
			PriceInfo,
			NodeStateInfo,
			SubunitData> data)
	{
		super(data);
		date = data;
	}

	// The copy goes to the wrapped DateData, so its rules decide what is kept.
	@Override
	public void set(DateData<
			FeatureInfo,
			TypeInfo,
			NodesInfo,
			EventData,
			PlaceData,
			NumberInfo,
			LinkInfo,
			EmailInfo,
			RoleInfo,
			MediaData,
			PriceInfo,
			NodeStateInfo,
			SubunitData> data)
	{
		date.set(data);
	}

	// The owning event is written as an EventRef element through NodeRefAdapter, not as a nested
	// copy of the event.
	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(type=EventRef.class)
	public EventData getEvent()
	{
		return date.getEvent();
	}

	@Override
	public void setEvent(EventData event)
	{
		date.setEvent(event);
	}

	// The calendar day is carried in the value attribute of the date element.
	@Override
	@XmlAttribute(name="value")
	public LocalDate getDate()
	{
		return date.getDate();
	}

	@Override
	public void setDate(LocalDate date)
	{
		// The explicit this is needed because the parameter named date hides the delegate field of
		// the same name.
		this.date.setDate(date);
	}

	// The type is adapted by TypeAdapter and carried in the time attribute, next to the value
	// attribute.
	@Override
	@XmlAttribute(name="time")
	@XmlJavaTypeAdapter(TypeAdapter.class)
	public TypeInfo getType()
	{
		return date.getType();
	}

	@Override
	public void setType(TypeInfo type)
	{
		date.setType(type);
	}

	// The node state is written under the element name state, and NodeStateAdapter converts it in
	// both directions.
	@Override
	@XmlElement(name="state")
	@XmlJavaTypeAdapter(NodeStateAdapter.class)
	public NodeStateInfo getNodeState()
	{
		return date.getNodeState();
	}

	@Override
	public void setNodeState(NodeStateInfo state)
	{
		date.setNodeState(state);
	}


	// Start is marked as an element explicitly. End and after have no annotation and still take
	// part, because propOrder names them.
	@Override
	@XmlElement
	public ZonedDateTime getStart()
	{
		return date.getStart();
	}

	@Override
	public void setStart(ZonedDateTime start)
	{
		date.setStart(start);
	}


	@Override
	public ZonedDateTime getEnd()
	{
		return date.getEnd();
	}

	@Override
	public void setEnd(ZonedDateTime end)
	{
		date.setEnd(end);
	}


	@Override
	public String getAfter()
	{
		return date.getAfter();
	}

	@Override
	public void setAfter(String after)
	{
		date.setAfter(after);
	}


	@Override
	public String getTeaser()
	{
		return date.getTeaser();
	}

	@Override
	public void setTeaser(String teaser)
	{
		date.setTeaser(teaser);
	}

	@Override
	public String getText()
	{
		return date.getText();
	}

	@Override
	public void setText(String text)
	{
		date.setText(text);
	}

	// As in the other detached nodes, the runtime class that NodeRefAdapter returns picks the
	// element name place, venue or location, and any of the three is read back into this property.
	@Override
	@XmlElements({
		@XmlElement(name="place",    type=PlaceRef.class   ),
		@XmlElement(name="venue",    type=VenueRef.class   ),
		@XmlElement(name="location", type=LocationRef.class)
	})
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public PlaceData getLocation()
	{
		return date.getLocation();
	}

	@Override
	public void setLocation(PlaceData place)
	{
		date.setLocation(place);
	}

	@Override
	@XmlAttribute(name="uri")
	public URI getLink()
	{
		return date.getLink();
	}

	@Override
	public void setLink(URI uri)
	{
		date.setLink(uri);
	}


	// Numbers, links and emails are final here, so subclasses cannot change how they forward.
	@Override
	@XmlElement(name="number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	public final List<NumberInfo> getNumbers()
	{
		return date.getNumbers();
	}


	@Override
	public final void setNumbers(List<NumberInfo> numbers)
	{
		date.setNumbers(numbers);
	}

	@Override
	@XmlElement(name="link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	public final List<LinkInfo> getLinks()
	{
		return date.getLinks();
	}

	@Override
	public final void setLinks(List<LinkInfo> links)
	{
		date.setLinks(links);
	}

	@Override
	@XmlElement(name="email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	public final List<EmailInfo> getEmails()
	{
		return date.getEmails();
	}

	@Override
	public final void setEmails(List<EmailInfo> emails)
	{
		date.setEmails(emails);
	}


	@Override
	@XmlElement(name="role")
	@XmlJavaTypeAdapter(RoleAdapter.class)
	public List<RoleInfo> getContributors()
	{
		return date.getContributors();
	}

	@Override
	public void setContributors(List<RoleInfo> contributors)
	{
		date.setContributors(contributors);
	}

	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name="media", type=MediaRef.class)
	public List<MediaData> getMedia()
	{
		return date.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		date.setMedia(media);
	}


	@Override
	@XmlElement(type=SubunitRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public SubunitData getSubunit()
	{
		return date.getSubunit();
	}

	@Override
	public void setSubunit(SubunitData subunit)
	{
		date.setSubunit(subunit);
	}

	@Override
	@XmlElement(name="price")
	@XmlJavaTypeAdapter(PriceAdapter.class)
	public List<PriceInfo> getPrices()
	{
		return date.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		date.setPrices(prices);
	}

	// This is the JAXB factory for date elements. The new DateData from Factory is registered on
	// the current stage before the wrapper is returned for JAXB to populate.
	public static DetachedDate create()
	{
		DateData date = Factory.createDate();
		Storage.getStage().push(date);
		return new DetachedDate(date);
	}
}
