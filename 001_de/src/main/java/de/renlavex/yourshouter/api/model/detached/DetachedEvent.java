/*
 * Binds an event to and from XML through JAXB by wrapping an EventData object and forwarding every
 * getter and setter to it, so the wrapper keeps no values of its own. The annotations on the
 * getters choose XML names, adapters and element order, and the matching setters are what JAXB
 * writes through when reading. When JAXB unmarshals an event it starts in create, which gets a new
 * data object from Factory, pushes it onto the storage stage and wraps it.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.jaxb.RelativeUriNodeDataAdapter;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.GeneratorData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.MediaData;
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

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Root element "event"; propOrder fixes the sequence of child elements, and factoryMethod makes
 * JAXB build instances through create, because the only constructor needs an EventData argument.
 */
@XmlRootElement(name = "event")
@XmlType(
	propOrder = {
		"teaser",
		"text",
		"groups",
		"categories",
		"link",
		"numbers",
		"links",
		"emails",
		"contributors",
		"media",
		"prices",
		"generator" },
	factoryMethod = "create")
public class DetachedEvent
		extends DetachedNode
		implements EventData
		<FeatureInfo,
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
	// Same reference that goes to DetachedNode, held here under the event interface so the
	// event-specific accessors can reach it.
	private final EventData event;


	public DetachedEvent(EventData<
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
		// DetachedNode gets the same object, so the shared node fields and the event fields below
		// live in one instance and a change through either view is seen by the other.
		super(data);
		this.event = data;
	}

	@Override
	public void set(EventData<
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
		// Passes the whole of data to the wrapped object's set; what gets copied is decided there,
		// not in this wrapper.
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

	// Each group is bound as a GroupRef through NodeRefAdapter and written as a repeated "group"
	// element directly under the event, with no wrapping list element.
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "group", type = GroupRef.class)
	@Override
	public List<GroupData> getGroups()
	{
		return event.getGroups();
	}

	@Override
	public void setGroups(List<GroupData> groups)
	{
		event.setGroups(groups);
	}

	// Same pattern as groups: categories go out as repeated "category" elements of type
	// CategoryRef.
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "category", type = CategoryRef.class)
	@Override
	public List<CategoryData> getCategories()
	{
		return event.getCategories();
	}

	@Override
	public void setCategories(List<CategoryData> categories)
	{
		event.setCategories(categories);
	}

	// Written as the uri attribute of the event element, not as a child; the child elements named
	// "link" come from getLinks, not from this property.
	@XmlAttribute(name = "uri")
	@Override
	public URI getLink()
	{
		return event.getLink();
	}

	@Override
	public void setLink(URI uri)
	{
		event.setLink(uri);
	}

	// Final, like the links and emails accessors, so subclasses cannot change how numbers are
	// reached or mapped; NumberAdapter converts each entry for its "number" element.
	@Override
	@XmlElement(name = "number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	public final List<NumberInfo> getNumbers()
	{
		return event.getNumbers();
	}

	@Override
	public final void setNumbers(List<NumberInfo> numbers)
	{
		event.setNumbers(numbers);
	}

	@Override
	@XmlElement(name = "link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	public final List<LinkInfo> getLinks()
	{
		return event.getLinks();
	}

	@Override
	public final void setLinks(List<LinkInfo> links)
	{
		event.setLinks(links);
	}

	@Override
	@XmlElement(name = "email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	public final List<EmailInfo> getEmails()
	{
		return event.getEmails();
	}

	@Override
	public final void setEmails(List<EmailInfo> emails)
	{
		event.setEmails(emails);
	}

	// The property is contributors, but each entry is written as a "role" element through
	// RoleAdapter.
	@Override
	@XmlElement(name = "role")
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

	// Media entries are bound as MediaRef through NodeRefAdapter, one "media" element each.
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "media", type = MediaRef.class)
	@Override
	public List<MediaData> getMedia()
	{
		return event.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		event.setMedia(media);
	}

	// There is no XmlElement here, so JAXB names the element after the property, "generator", and
	// RelativeUriNodeDataAdapter converts the node for that element.
	@XmlJavaTypeAdapter(RelativeUriNodeDataAdapter.class)
	@Override
	public GeneratorData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				OpeningHoursInfo>
		getGenerator()
	{
		return event.getGenerator();
	}

	// Each price becomes its own "price" element via PriceAdapter.
	@XmlElement(name = "price")
	@XmlJavaTypeAdapter(PriceAdapter.class)
	@Override
	public List<PriceInfo> getPrices()
	{
		return event.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		event.setPrices(prices);
	}

	@Override
	public void setGenerator(GeneratorData<
			FeatureInfo,
			TypeInfo,
			NodesInfo,
			OpeningHoursInfo> generator
			)
	{
		event.setGenerator(generator);
	}


	// The factory method named in XmlType creates an EventData through Factory, pushes that same
	// instance onto the stage returned by Storage.getStage() and only then wraps it, so the object
	// handed to the stage is the one that later setter calls fill in.
	public static DetachedEvent create()
	{
		EventData event = Factory.createEvent();
		Storage.getStage().push(event);
		return new DetachedEvent(event);
	}
}
