/*
 * Presents one date of an event to JAXB and Jackson by forwarding every DateData getter and setter
 * to a wrapped node, while annotations decide XML names and JSON serializers. FlatNode receives
 * the same wrapped node, so both share one state. JAXB creates instances through create(). That
 * method takes a new date from Factory, pushes it onto the Storage stage and links it to the
 * stage's parent as its event. After the element has been read, afterUnmarshal copies the date's
 * location onto its subunit.
 */
package de.renlavex.yourshouter.api.model.flat;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.LocationSerializer;
import de.renlavex.yourshouter.api.jackson.NameIdSerializer;
import de.renlavex.yourshouter.api.jackson.UriIdSerializer;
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

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Unlike the custom and district types, this one declares no XmlRootElement; factoryMethod routes
 * creation through create().
 */
@XmlType(
		propOrder = {
				"link",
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
				"prices"
		},
		factoryMethod = "create")
public class FlatDate
			extends FlatNode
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
	// Raw-typed wrapped date node holding all state; afterUnmarshal reaches it through
	// getDateData.
	private final DateData date;


	// Stores data itself, not a copy, and hands the same instance to FlatNode.
	public FlatDate(
			DateData<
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
					SubunitData
							> data)
	{
		super(data);
		date = data;
	}

	@Override
	public void set(
			DateData<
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
					SubunitData
							> data)
	{
		date.set(data);
	}

	// Package-private access to the wrapped node, used by afterUnmarshal to read the location and
	// subunit without going through the annotated getters.
	DateData getDateData()
	{
		return date;
	}

	// The event is left out of both XML and JSON output; when the date is read from XML, the event
	// is set by create() from the stage's parent instead.
	@Override
	@XmlTransient
	@JsonIgnore
	public EventData getEvent()
	{
		return date.getEvent();
	}

	@Override
	public void setEvent(EventData event)
	{
		date.setEvent(event);
	}

	// The calendar date is written as an attribute named value.
	@Override
	@XmlAttribute(name = "value")
	public LocalDate getDate()
	{
		return date.getDate();
	}

	@Override
	public void setDate(LocalDate date)
	{
		this.date.setDate(date);
	}

	// The type is written as an attribute named time, converted by TypeAdapter.
	@Override
	@XmlAttribute(name = "time")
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

	// Node state is written as a state child element through NodeStateAdapter.
	@Override
	@XmlElement(name = "state")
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
	
	@Override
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

	// Unlike FlatCustom, the location is embedded whole. PlaceAdapter yields a FlatPlace,
	// FlatVenue or FlatLocation, and that class selects the element name place, venue or location.
	// JSON output goes through LocationSerializer instead.
	@Override
	@XmlElements(
		{
			@XmlElement(name = "place", type = FlatPlace.class),
			@XmlElement(name = "venue", type = FlatVenue.class),
			@XmlElement(name = "location", type = FlatLocation.class)
		})
	@XmlJavaTypeAdapter(PlaceAdapter.class)
	@JsonSerialize(using = LocationSerializer.class)
	public PlaceData getLocation()
	{
		return date.getLocation();
	}

	@Override
	public void setLocation(PlaceData place)
	{
		date.setLocation(place);
	}

	// XML uses SubunitAdapter under the default name subunit; JSON uses NameIdSerializer.
	@Override
	@XmlJavaTypeAdapter(SubunitAdapter.class)
	@JsonSerialize(using = NameIdSerializer.class)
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
	@XmlAttribute(name = "uri")
	public URI getLink()
	{
		return date.getLink();
	}

	@Override
	public void setLink(URI uri)
	{
		date.setLink(uri);
	}

	@Override
	@XmlElement(name = "number")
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
	@XmlElement(name = "link")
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
	@XmlElement(name = "email")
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
	@XmlElement(name = "role")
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

	// Media is written to XML as MediaRef references, one media element each, while Jackson
	// serializes each list item separately with UriIdSerializer.
	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "media", type = MediaRef.class)
	@JsonSerialize(contentUsing = UriIdSerializer.class)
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
	@XmlElement(name = "price")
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


	// JAXB callback run after this element's content has been read. The base-class handling runs
	// first, and the method returns early when no node is wrapped. If both a location and a
	// subunit were read, the subunit receives this date's location, so a subunit read under a date
	// refers to that date's place. If either is missing, nothing changes.
	@Override
	void afterUnmarshal(Unmarshaller unmarshaller, Object parent)
	{
		super.afterUnmarshal(unmarshaller, parent);

		if (date == null)
			return;
		
		PlaceData location = getDateData().getLocation();
		if (location != null && getDateData().getSubunit() != null)
			getDateData().getSubunit().setLocation(location);
	}


	// JAXB invokes this for each date element. The new node is pushed before parent() is read, and
	// the result is cast to EventData. The stage's parent at this point must therefore be an event
	// or null, because any other type makes the cast throw ClassCastException.
	public static FlatDate create()
	{
		DateData date = Factory.createDate();
		Storage.getStage().push(date);
		date.setEvent((EventData) Storage.getStage().parent());
		return new FlatDate(date);
	}
}
