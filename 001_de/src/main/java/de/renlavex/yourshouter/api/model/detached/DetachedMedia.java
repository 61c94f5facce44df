/*
 * Wraps a MediaData so JAXB can read and write a media element, forwarding each accessor to the
 * wrapped object. Apart from that reference it keeps no state of its own. The same object also
 * backs the DetachedNode base, so the generic node properties and the media ones share one
 * instance. create() is the JAXB factory; it pushes the new data onto the storage stage, and
 * DetachedNode.afterUnmarshal pops it again.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DimensionsInfo;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "media")
@XmlType(
	propOrder = {
		"link",
		"alt",
		"mediaType",
		"dimensions",
		"size",
		"file",
		"copyright",
		"credit",
		"photographer",
		"teaser",
		"text"
	},
	factoryMethod = "create"
)
public class DetachedMedia
		extends DetachedNode
		implements MediaData<FeatureInfo, TypeInfo, NodesInfo, DimensionsInfo, PersonData>
{
	// Raw-typed and final; it holds the same object that was handed to the DetachedNode
	// constructor.
	private final MediaData media;

	public DetachedMedia(MediaData<FeatureInfo, TypeInfo, NodesInfo, DimensionsInfo, PersonData> data)
	{
		super(data);
		media = data;
	}

	@Override
	public void set(MediaData<FeatureInfo, TypeInfo, NodesInfo, DimensionsInfo, PersonData> data)
	{
		media.set(data);
	}

	// Unlike in DetachedLocation, where the link is an attribute, here the link is a child element
	// named uri.
	@Override
	@XmlElement(name = "uri")
	public URI getLink()
	{
		return media.getLink();
	}

	@Override
	public void setLink(URI link)
	{
		media.setLink(link);
	}

	@Override
	public String getCredit()
	{
		return media.getCredit();
	}

	@Override
	public String getAlt()
	{
		return media.getAlt();
	}

	@Override
	public void setAlt(String alt)
	{
		media.setAlt(alt);
	}

	// Mapped to an element named type, so the Java name mediaType does not appear in the XML.
	@Override
	@XmlElement(name = "type")
	public String getMediaType()
	{
		return media.getMediaType();
	}

	@Override
	public void setMediaType(String mediaType)
	{
		media.setMediaType(mediaType);
	}

	@Override
	public DimensionsInfo getDimensions()
	{
		return media.getDimensions();
	}

	@Override
	@XmlJavaTypeAdapter(DimensionsAdapter.class)
	public void setDimensions(DimensionsInfo dimensions)
	{
		media.setDimensions(dimensions);
	}

	// The size is a boxed Long, so a null size passes through unchanged in both directions.
	@Override
	public Long getSize()
	{
		return media.getSize();
	}

	@Override
	public void setSize(Long size)
	{
		media.setSize(size);
	}

	@Override
	public String getFile()
	{
		return media.getFile();
	}

	@Override
	public void setFile(String file)
	{
		media.setFile(file);
	}

	@Override
	public String getCopyright()
	{
		return media.getCopyright();
	}

	@Override
	public void setCopyright(String copyright)
	{
		media.setCopyright(copyright);
	}

	@Override
	public void setCredit(String credit)
	{
		media.setCredit(credit);
	}

	// The photographer is written as a person element with the PersonRef type, converted by
	// NodeRefAdapter.
	@Override
	@XmlElement(name = "person", type = PersonRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public PersonData getPhotographer()
	{
		return media.getPhotographer();
	}

	@Override
	public void setPhotographer(PersonData photographer)
	{
		media.setPhotographer(photographer);
	}

	@Override
	public String getTeaser()
	{
		return media.getTeaser();
	}

	@Override
	public void setTeaser(String teaser)
	{
		media.setTeaser(teaser);
	}

	@Override
	public String getText()
	{
		return media.getText();
	}

	@Override
	public void setText(String text)
	{
		media.setText(text);
	}


	// Factory method
	public static DetachedMedia create()
	{
		// The data exists and is pushed onto the stage before the wrapper is built, so JAXB fills
		// the object the stage holds; afterUnmarshal later pops it.
		MediaData media = Factory.createMedia();
		Storage.getStage().push(media);
		return new DetachedMedia(media);
	}
}
