/*
 * Wraps subunit data for JAXB, passing teaser, text and media through to the backing record and
 * writing media as references. The location is neither read from nor written to XML. After
 * unmarshalling it is taken from the place the storage stage holds as current, which FlatPlace and
 * FlatVenue set when they finish reading. A subunit with no such place is reported to the stage as
 * missing its parent.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.ParentMissingIdentifier;
import de.renlavex.yourshouter.api.storage.Storage;

import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(
		propOrder = {
	    "location",
	    "teaser",
	    "text",
	    "media"
		},
		factoryMethod = "create")
@XmlRootElement(name="subunit")
public class FlatSubunit
				extends FlatNode
				implements
					SubunitData<
								FeatureInfo,
								TypeInfo,
								NodesInfo,
								PlaceData,
								MediaData> {

	final SubunitData subunit;


	public FlatSubunit(
			SubunitData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				PlaceData,
				MediaData> data)
	{
		super(data);
		this.subunit = data;
	}


	@Override
	public void set(
			SubunitData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				PlaceData,
				MediaData> data)
	{
		subunit.set(data);
	}


	// This always returns null, so no location element is written, and the setter below drops any
	// value read; the link is made in afterUnmarshal instead.
	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public final PlaceData getLocation()
	{
		return null;
	}

	@Override
	public final void setLocation(PlaceData parent) {}


	@Override
	public String getTeaser()
	{
		return subunit.getTeaser();
	}

	@Override
	public void setTeaser(String teaser)
	{
		subunit.setTeaser(teaser);
	}

	@Override
	public String getText()
	{
		return subunit.getText();
	}

	@Override
	public void setText(String text)
	{
		subunit.setText(text);
	}


  @Override
  @XmlElement(name = "media", type = MediaRef.class)
  @XmlJavaTypeAdapter(NodeRefAdapter.class)
  public List<MediaData> getMedia()
	{
  	return subunit.getMedia();
  }

	@Override
	public void setMedia(List<MediaData> media)
	{
		subunit.setMedia(media);
	}



	public static FlatSubunit create()
	{
		SubunitData subunit = Factory.createSubunit();
		Storage.getStage().push(subunit);
		return new FlatSubunit(subunit);
	}


	@Override
	void afterUnmarshal(Unmarshaller unmarshaller, Object parent)
	{
		try
		{
			// Only these three node types count as a parent place.
			DataEntry.NodeType[]
				types =
				{
					DataEntry.NodeType.LOCATION,
					DataEntry.NodeType.VENUE,
					DataEntry.NodeType.PLACE,
				};
			NodeData place = Storage.getStage().getCurrent(types);
			if (place != null)
			{
				// The current node's URI is resolved against the configured source, and the record
				// the stage returns for that absolute URI is linked rather than the current node
				// itself.
				Uri uri = place.getUri().absolute(Storage.getStage().getConfig().getSource());
				subunit.setLocation((PlaceData) Storage.getStage().get(uri));
			}
			else
			{
				Storage.getStage().notFound(new ParentMissingIdentifier(subunit.getUri()));
			}
		}
		finally
		{
			// This runs even if the lookup or notFound throws, so FlatNode's step is never
			// skipped.
			super.afterUnmarshal(unmarshaller, parent);
		}
	}
}
