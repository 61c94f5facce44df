package de.renlavex.yourshouter.api.model.flat;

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
 * factoryMethod routes JAXB instantiation through create(); propOrder fixes the element order,
 * starting with the uri element.
 */
@XmlRootElement(name = "media")
@XmlType(
		propOrder = {"link", "alt", "mediaType", "dimensions",
			"size", "file", "copyright", "credit", "photographer", "teaser", "text"},
		factoryMethod = "create")
public class FlatMedia
		extends FlatNode
		implements MediaData<FeatureInfo, TypeInfo, NodesInfo, DimensionsInfo, PersonData>
{
	// This is the same object handed to super, kept typed as MediaData; it is final, so it keeps
	// the node built in create.
	private final MediaData media;


	public FlatMedia(MediaData<FeatureInfo, TypeInfo, NodesInfo, DimensionsInfo, PersonData> media)
	{
		super(media);
		this.media = media;
	}


	@Override
	public void set(MediaData<FeatureInfo, TypeInfo, NodesInfo, DimensionsInfo, PersonData> node)
	{
		media.set(node);
	}

	// Unlike FlatLocation, the link here is a uri child element, not an attribute.
	@XmlElement(name = "uri")
	@Override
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
	public String getCredit() { return media.getCredit(); }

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

	// The mediaType property is written under the shorter element name type.
	@XmlElement(name = "type")
	@Override
	public String getMediaType() { return media.getMediaType(); }

	@Override
	public void setMediaType(String mediaType) { media.setMediaType(mediaType); }

	@Override
	public DimensionsInfo getDimensions() { return media.getDimensions(); }

	// Dimensions are converted for XML through DimensionsAdapter.
	@XmlJavaTypeAdapter(DimensionsAdapter.class)
	@Override
	public void setDimensions(DimensionsInfo dimensions) { media.setDimensions(dimensions); }

	@Override
	public Long getSize() { return media.getSize(); }

	@Override
	public void setSize(Long size) { media.setSize(size); }

	@Override
	public String getFile() { return media.getFile(); }

	@Override
	public void setFile(String file) { media.setFile(file); }

	@Override
	public String getCopyright() { return media.getCopyright(); }

	@Override
	public void setCopyright(String copyright) { media.setCopyright(copyright); }

	@Override
	public void setCredit(String credit)
	{
		media.setCredit(credit);
	}

	// The photographer is written as a person element of type PersonRef through NodeRefAdapter.
	@XmlElement(name = "person", type = PersonRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@Override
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


	// Called by JAXB for each media element; it pushes the new node so that the later pop in
	// afterUnmarshal has one to take.
	public static FlatMedia create()
	{
		MediaData node = Factory.createMedia();
		Storage.getStage().push(node);
		return new FlatMedia(node);
	}
}
