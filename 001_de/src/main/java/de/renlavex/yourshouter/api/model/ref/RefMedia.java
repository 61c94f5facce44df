/*
 * Wraps a MediaData object for JAXB as a media element, forwarding every getter and setter to the
 * wrapped data and adding the media properties on top of the node properties from RefNode.
 * Instances made during unmarshalling come from create, which pushes the new data onto the storage
 * stage for the base class to pop when the element ends.
 */
package de.renlavex.yourshouter.api.model.ref;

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

/**
 * propOrder lists the eleven media properties in the order they are written, and factoryMethod
 * routes JAXB instantiation through create.
 */
@XmlRootElement(name = "media")
@XmlType(
	propOrder =
	{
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
	factoryMethod = "create")
public class RefMedia
	extends RefNode
	implements MediaData
	<
		FeatureInfo,
		TypeInfo,
		NodesInfo,
		DimensionsInfo,
		PersonData
	>
{
	// Same object as the node held by RefNode, typed as MediaData for the media accessors.
	private final MediaData media;


	public RefMedia(
		MediaData
			<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				DimensionsInfo,
				PersonData
			>
			data
	)
	{
		super(data);
		this.media = data;
	}

	@Override
	public void set(
		MediaData
			<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				DimensionsInfo,
				PersonData
			>
			data
	)
	{
		media.set(data);
	}


	// Here the link is a uri child element, while RefLocation writes it as a uri attribute.
	@Override
	@XmlElement(name = "uri")
	public URI getLink()
	{
		return media.getLink();
	}

	@Override
	public void setLink(URI uri)
	{
		media.setLink(uri);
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

	// Maps to an element named type rather than mediaType.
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

	// The dimensions adapter sits on the setter; JAXB treats the getter and setter as one
	// property, so it applies in both directions.
	@Override
	@XmlJavaTypeAdapter(DimensionsAdapter.class)
	public void setDimensions(DimensionsInfo dimensions)
	{
		media.setDimensions(dimensions);
	}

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

	// The photographer is written as a person element, typed PersonRef and converted through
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


	// Builds empty media data, pushes it onto the storage stage so RefNode.afterUnmarshal can pop
	// it when this element finishes, and wraps it.
	public static RefMedia create()
	{
		MediaData media = Factory.createMedia();
		Storage.getStage().push(media);
		return new RefMedia(media);
	}
}
