/*
 * Wraps an EventData object as a JAXB-mapped "event" element. Nearly every getter and setter is
 * forwarded to that backing object, so reading or writing through the wrapper changes the wrapped
 * data directly. The one exception is the date list, which this class holds itself and refills
 * from Models.findDates just before marshalling. During unmarshalling, instances come from create,
 * which builds a fresh backing event through Factory, pushes it onto the storage stage and then
 * wraps it. Groups, categories and media are mapped through NodeRefAdapter onto reference types
 * such as GroupRef.
 */
package de.renlavex.yourshouter.api.model.ref;

import com.fasterxml.jackson.annotation.JsonInclude;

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

/**
 * propOrder fixes the order of the child elements on output. factoryMethod makes JAXB call create,
 * since the only constructor takes the backing event.
 */
@XmlRootElement(name="event")
@XmlType(
		propOrder={"teaser","text","groups","categories","dates","link",
				"numbers","links","emails","contributors","media","prices",
				"generator" },
		factoryMethod="create" )
public class RefEvent
		extends RefNode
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
	// Points to the same object passed to RefNode. Every event-specific accessor except the dates
	// delegates here.
	private final EventData event;

	// Not forwarded to the backing event. It stays null until setDates or a marshal pass fills it.
	private List<DateData> dates;


	public RefEvent(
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
						OpeningHoursInfo>> event)
	{
		// The same object goes to RefNode and into event, so both levels of the wrapper read and
		// write one backing object.
		super(event);
		this.event = event;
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
						OpeningHoursInfo>> data)
	{
		event.set(data);
	}

	@Override
	public String getTeaser()
	{
		return event.getTeaser();
	}

	@Override
	public void setTeaser(String teaser)
	{
		event.setTeaser(teaser);
	}

	@Override
	public String getText()
	{
		return event.getText();
	}

	@Override
	public void setText(String text)
	{
		event.setText(text);
	}

	// Returns the list the backing object gives, without copying here. Each entry is written as a
	// "group" element through NodeRefAdapter, with GroupRef as the bound type.
	@Override
	@XmlElement(name="group",type=GroupRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<GroupData> getGroups()
	{
		return event.getGroups();
	}

	@Override
	public void setGroups(List<GroupData> groups)
	{
		event.setGroups(groups);
	}

	@Override
	@XmlElement(name="category",type=CategoryRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<CategoryData> getCategories()
	{
		return event.getCategories();
	}

	@Override
	public void setCategories(List<CategoryData> categories)
	{
		event.setCategories(categories);
	}

	// Jackson leaves dates out when the list is null or empty, and JAXB writes each entry as a
	// "date" element through DateAdapter. Unlike the other getters this returns the local field,
	// so its content depends on the last beforeMarshal or setDates call.
	@XmlElement(name="date")
	@XmlJavaTypeAdapter(DateAdapter.class)
	@JsonInclude(value=JsonInclude.Include.NON_EMPTY)
	public List<DateData> getDates()
	{
		return dates;
	}

	// Only replaces the local list and leaves the backing event untouched. The next beforeMarshal
	// overwrites it.
	public void setDates(List<DateData> dates)
	{
		this.dates = dates;
	}

	// Mapped to the uri attribute of the event element instead of a child element.
	@Override
	@XmlAttribute(name="uri")
	public URI getLink()
	{
		return event.getLink();
	}

	@Override
	public void setLink(URI uri)
	{
		event.setLink(uri);
	}

	// Declared final, like the links and emails accessors, so subclasses cannot change how these
	// lists are delegated.
	@Override
	@XmlElement(name="number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	final public List<NumberInfo> getNumbers()
	{
		return event.getNumbers();
	}

	@Override
	final public void setNumbers(List<NumberInfo> numbers)
	{
		event.setNumbers(numbers);
	}

	@Override
	@XmlElement(name="link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	final public List<LinkInfo> getLinks()
	{
		return event.getLinks();
	}

	@Override
	final public void setLinks(List<LinkInfo> links)
	{
		event.setLinks(links);
	}

	@Override
	@XmlElement(name="email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	final public List<EmailInfo> getEmails()
	{
		return event.getEmails();
	}

	@Override
	final public void setEmails(List<EmailInfo> emails)
	{
		event.setEmails(emails);
	}

	@Override
	@XmlElement(name="role")
	@XmlJavaTypeAdapter(RoleAdapter.class)
	public List<RoleInfo> getContributors()
	{
		return event.getContributors();
	}

	@Override
	public void setContributors(List<RoleInfo> contributors)
	{
		event.setContributors(contributors);
	}

	@Override
	@XmlElement(name="media",type=MediaRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<MediaData> getMedia()
	{
		return event.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		event.setMedia(media);
	}

	@Override
	@XmlElement(name="price")
	@XmlJavaTypeAdapter(PriceAdapter.class)
	public List<PriceInfo> getPrices()
	{
		return event.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		event.setPrices(prices);
	}

	// With no XmlElement, the element is named after the property, generator.
	@Override
	@XmlJavaTypeAdapter(GeneratorAdapter.class)
	public GeneratorData<FeatureInfo,TypeInfo,NodesInfo,OpeningHoursInfo> getGenerator()
	{
		return event.getGenerator();
	}

	@Override
	public void setGenerator(GeneratorData<FeatureInfo,TypeInfo,NodesInfo,OpeningHoursInfo> generator)
	{
		event.setGenerator(generator);
	}


	// Replaces dates with Models.findDates(this) right before output, so the written date elements
	// reflect this event's current state rather than a list set earlier.
	boolean beforeMarshal(Marshaller marshaller)
	{
		dates = Models.findDates(this);

		return true;
	}


	// The new backing event is pushed onto the storage stage before it is wrapped, so values that
	// unmarshalling later sets through the setters land in an already staged object.
	public static RefEvent create()
	{
		EventData event = Factory.createEvent();
		Storage.getStage().push(event);

		return new RefEvent(event);
	}
}
