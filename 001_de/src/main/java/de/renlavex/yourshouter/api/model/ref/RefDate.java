/*
 * Wraps a DateData for JAXB binding, forwarding every accessor to the wrapped object, as the other
 * Ref classes do. It has no @XmlRootElement, so it is mapped only as a nested type. Its create()
 * factory ties each new date to the event that is the stage's parent when it runs. For that reason
 * a date can be unmarshalled only inside an event element whose data is already on the stage. The
 * event link is kept out of both XML and JSON output.
 */
package de.renlavex.yourshouter.api.model.ref;

import com.fasterxml.jackson.annotation.JsonIgnore;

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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The "date" property is the "value" attribute and "nodeState" is the <state> element; propOrder
 * names properties, not XML names.
 */
@XmlType(
		factoryMethod= "create",
		propOrder={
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
		}
)
public class RefDate
		extends RefNode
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
	// Same object as the one passed to RefNode, so inherited and local accessors share state.
	private final DateData date;

	public RefDate(DateData<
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
		this.date = data;
	}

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

	// Package-private access to the raw wrapped data, available to other classes in this package.
	DateData getDateData()
	{
		return date;
	}



	// Excluded from both JAXB and Jackson, which keeps output from looping back to the parent
	// event; when reading, create() sets the event from the stage instead.
	@XmlTransient
	@JsonIgnore
	@Override
	public EventData getEvent()
	{
		return date.getEvent();
	}

	@Override
	public void setEvent(EventData event)
	{
		date.setEvent(event);
	}



	// The calendar day is written as the "value" attribute in whatever form the JAXB setup uses
	// for LocalDate.
	@XmlAttribute(name = "value")
	@Override
	public LocalDate getDate()
	{
		return date.getDate();
	}

	// The parameter hides the field, so this.date is needed to reach the wrapped object.
	@Override
	public void setDate(LocalDate date)
	{
		this.date.setDate(date);
	}



	// Unlike RefCustom, the type is written as a "time" attribute, still converted by TypeAdapter.
	@XmlAttribute(name="time")
	@XmlJavaTypeAdapter(TypeAdapter.class)
	@Override
	public TypeInfo getType()
	{
		return date.getType();
	}

	@Override
	public void setType(TypeInfo type)
	{
		date.setType(type);
	}



	// Written as a <state> element through NodeStateAdapter; the property is named nodeState here,
	// so it does not clash with the geographic state accessors on other types.
	@XmlElement(name="state")
	@XmlJavaTypeAdapter(NodeStateAdapter.class)
	@Override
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



	// Place, venue or location is chosen by the runtime type of the adapted value; reading accepts
	// any of the three.
	@Override
	@XmlElements({
			@XmlElement(name="place", type=PlaceRef.class),
			@XmlElement(name="venue", type=VenueRef.class),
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



	@XmlAttribute(name = "uri")
	@Override
	public URI getLink()
	{
		return date.getLink();
	}

	@Override
	public void setLink(URI uri)
	{
		date.setLink(uri);
	}



	// The list accessors are final; each list entry becomes one unwrapped element named in the
	// singular.
	@XmlElement(name = "number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	@Override
	public final List<NumberInfo> getNumbers()
	{
		return date.getNumbers();
	}

	@Override
	public final void setNumbers(List<NumberInfo> numbers)
	{
		date.setNumbers(numbers);
	}



	@XmlElement(name = "link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	@Override
	public final List<LinkInfo> getLinks()
	{
		return date.getLinks();
	}

	@Override
	public final void setLinks(List<LinkInfo> links)
	{
		date.setLinks(links);
	}



	@XmlElement(name = "email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	@Override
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



	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name="media", type=MediaRef.class)
	@Override
	public List<MediaData> getMedia()
	{
		return date.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		date.setMedia(media);
	}



	// Element name defaults to "subunit", bound to SubunitRef after NodeRefAdapter.
	@XmlElement(type=SubunitRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@Override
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
	@XmlJavaTypeAdapter(PriceAdapter.class)
	@XmlElement(name="price")
	public List<PriceInfo> getPrices()
	{
		return date.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		date.setPrices(prices);
	}



	// The stage's parent() is cast to EventData, so a ClassCastException follows unless an event
	// is the parent when JAXB calls this. The push comes before the parent lookup.
	public static RefDate create()
	{
		DateData date = Factory.createDate();
		Storage.getStage().push(date);
		date.setEvent((EventData)Storage.getStage().parent());
		return new RefDate(date);
	}
}
