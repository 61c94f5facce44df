/*
 * Presents an EventData record to JAXB and Jackson as an "event" element by forwarding almost
 * every getter and setter to the wrapped record, which is also handed to FlatNode so both layers
 * share one object. Only the dates list lives in this wrapper: beforeMarshal fills it from
 * Models.findDates just before JAXB writes the object, and setDates stores unmarshalled dates
 * here. When reading, JAXB builds instances through create, which makes a fresh record via Factory
 * and pushes it onto Storage's stage before wrapping it. The annotations choose element names,
 * adapters and the child order, so each list comes out as its own repeated element.
 */
package de.renlavex.yourshouter.api.model.flat;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.NameIdSerializer;
import de.renlavex.yourshouter.api.jackson.NameTypeIdSerializer;
import de.renlavex.yourshouter.api.jackson.UriIdSerializer;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.GeneratorData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.Models;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.OpeningHoursInfo;
import de.renlavex.yourshouter.api.model.PriceInfo;
import de.renlavex.yourshouter.api.model.RoleInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.util.List;

import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="event")
@XmlType(
		propOrder =
			{
				"teaser",
				"text",
				"groups",
				"categories",
				"dates",
				"link",
				"numbers",
				"links",
				"emails",
				"contributors",
				"media",
				"prices",
				"generator"},
		factoryMethod="create")
public class FlatEvent
		extends FlatNode
		implements EventData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					CategoryData,
					GroupData,
					MediaData,
					PriceInfo,
					NumberInfo,
					LinkInfo,
					EmailInfo,
					RoleInfo,
					GeneratorData<
						FeatureInfo,
						TypeInfo,
						NodesInfo,
						OpeningHoursInfo>>
{
	// Raw-typed handle on the same record given to FlatNode. Every forwarded accessor reads and
	// writes through it, so this class stores none of those values itself.
	private final EventData event;

	// Held only here and never forwarded to event. It stays null until setDates or beforeMarshal
	// assigns it.
	private List<DateData> dates;


	public FlatEvent(
			EventData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					CategoryData,
					GroupData,
					MediaData,
					PriceInfo,
					NumberInfo,
					LinkInfo,
					EmailInfo,
					RoleInfo,
					GeneratorData<
						FeatureInfo,
						TypeInfo,
						NodesInfo,
						OpeningHoursInfo>>
					data)
	{
		// FlatNode receives the same object, so node-level and event-level accessors act on one
		// record.
		super(data);

		this.event = data;
	}


	@Override
	public void set(
			EventData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					CategoryData,
					GroupData,
					MediaData,
					PriceInfo,
					NumberInfo,
					LinkInfo,
					EmailInfo,
					RoleInfo,
					GeneratorData<
						FeatureInfo,
						TypeInfo,
						NodesInfo,
						OpeningHoursInfo>>
					data)
	{
		// Hands the whole incoming record to the wrapped event's own set without any extra logic
		// here. The dates held in this wrapper are left as they were.
		this.event.set(data);
	}

	// Package-private way for other classes in this package to reach the wrapped record itself.
	EventData getEventData()
	{
		return this.event;
	}

	@Override
	public String getTeaser()
	{
		return this.event.getTeaser();
	}

	@Override
	public void setTeaser(String teaser)
	{
		this.event.setTeaser(teaser);
	}

	@Override
	public String getText()
	{
		return this.event.getText();
	}

	@Override
	public void setText(String text)
	{
		this.event.setText(text);
	}

	// Jackson writes each list element with NameIdSerializer, because contentUsing applies per
	// element. JAXB emits each one as a "group" element of type GroupRef through NodeRefAdapter.
	@Override
	@XmlElement(name="group", type=GroupRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(contentUsing = NameIdSerializer.class)
	public List<GroupData> getGroups()
	{
		return this.event.getGroups();
	}

	@Override
	public void setGroups(List<GroupData> groups)
	{
		this.event.setGroups(groups);
	}

	@Override
	@XmlElement(name="category", type=CategoryRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(contentUsing = NameIdSerializer.class)
	public List<CategoryData> getCategories()
	{
		return this.event.getCategories();
	}

	@Override
	public void setCategories(List<CategoryData> categories)
	{
		this.event.setCategories(categories);
	}

	// Jackson omits the dates property when the list is null or empty. An event whose dates were
	// never computed or set therefore produces no dates key.
	@XmlElement(name="date")
	@XmlJavaTypeAdapter(DateAdapter.class)
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public List<DateData> getDates()
	{
		return dates;
	}

	// Only replaces the local list, and the wrapped event never sees it. The next beforeMarshal
	// overwrites whatever was set here.
	public void setDates(List<DateData> dates)
	{
		this.dates = dates;
	}

	// Written as the "uri" attribute of the event element rather than as a child element.
	@Override
	@XmlAttribute(name="uri")
	public URI getLink()
	{
		return this.event.getLink();
	}

	@Override
	public void setLink(URI uri)
	{
		this.event.setLink(uri);
	}

	// Declared final, like the links and emails accessors below, so subclasses cannot change how
	// these lists are mapped.
	@Override
	@XmlElement(name="number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	public final List<NumberInfo> getNumbers()
	{
		return this.event.getNumbers();
	}

	@Override
	public final void setNumbers(List<NumberInfo> numbers)
	{
		this.event.setNumbers(numbers);
	}

	@Override
	@XmlElement(name="link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	public final List<LinkInfo> getLinks()
	{
		return this.event.getLinks();
	}

	@Override
	public final void setLinks(List<LinkInfo> links)
	{
		this.event.setLinks(links);
	}

	@Override
	@XmlElement(name="email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	public final List<EmailInfo> getEmails()
	{
		return this.event.getEmails();
	}

	@Override
	public final void setEmails(List<EmailInfo> emails)
	{
		this.event.setEmails(emails);
	}

	@Override
	@XmlElement(name="role")
	@XmlJavaTypeAdapter(RoleAdapter.class)
	public List<RoleInfo> getContributors()
	{
		return this.event.getContributors();
	}

	@Override
	public void setContributors(List<RoleInfo> contributors)
	{
		this.event.setContributors(contributors);
	}

	@Override
	@XmlElement(name="media")
	@XmlJavaTypeAdapter(MediaAdapter.class)
	@JsonSerialize(contentUsing = UriIdSerializer.class)
	public List<MediaData> getMedia()
	{
		return this.event.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		this.event.setMedia(media);
	}

	@Override
	@XmlElement(name="price")
	@XmlJavaTypeAdapter(PriceAdapter.class)
	public List<PriceInfo> getPrices()
	{
		return this.event.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		this.event.setPrices(prices);
	}

	// Has no @XmlElement, so JAXB uses the default element name derived from the property. Jackson
	// serializes the generator as a whole with NameTypeIdSerializer.
	@Override
	@XmlJavaTypeAdapter(GeneratorAdapter.class)
	@JsonSerialize(using = NameTypeIdSerializer.class)
	public GeneratorData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				OpeningHoursInfo>
			getGenerator()
	{
		return this.event.getGenerator();
	}

	@Override
	public void setGenerator(
			GeneratorData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					OpeningHoursInfo> generator)
	{
		this.event.setGenerator(generator);
	}


	// !!! Callbacks to generate @XmlElements

	boolean beforeMarshal(Marshaller marshaller)
	{
		// JAXB invokes this class-defined callback right before marshalling the object.
		// Recomputing the list here makes the "date" elements reflect the current record rather
		// than any list set earlier.
		this.dates = Models.findDates(this);
		return true;
	}


	// !!! Factory method for @XmlRootElement

	public static FlatEvent create()
	{
		// Named by factoryMethod in @XmlType, so JAXB's unmarshaller calls this instead of a
		// constructor. The fresh record is pushed onto Storage's stage before it is wrapped, and
		// the unmarshalled values then flow into it through the setters.
		EventData event = Factory.createEvent();
		Storage.getStage().push(event);
		return new FlatEvent(event);
	}
}
