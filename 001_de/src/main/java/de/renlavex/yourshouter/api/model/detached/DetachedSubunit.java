/*
 * Exposes a subunit record as a JAXB subunit element whose location, teaser, text and media are
 * written in that order, and routes every accessor to the wrapped record. The location may be a
 * plain place, a venue or a location; reading it wraps it in the matching detached class, and in
 * XML it becomes a place, venue or location reference element. Media items are written as media
 * references. JAXB creates instances through create, which pushes a new record onto the storage
 * stage before wrapping it.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "subunit")
@XmlType(
    propOrder = { "location", "teaser", "text", "media" },
    factoryMethod = "create")
public class DetachedSubunit
  extends DetachedNode
  implements
    SubunitData<
        FeatureInfo,
        TypeInfo,
        NodesInfo,
        PlaceData,
        MediaData>
{
  private final SubunitData subunit;

  public DetachedSubunit(
      SubunitData<FeatureInfo, TypeInfo, NodesInfo, PlaceData, MediaData> data)
  {
    super(data);
    subunit = data;
  }

  @Override
  public void set(
      SubunitData<FeatureInfo, TypeInfo, NodesInfo, PlaceData, MediaData> data)
  {
    subunit.set(data);
  }


  @Override
  @XmlElements({
    @XmlElement(name="place", type=PlaceRef.class),
    @XmlElement(name="venue", type=VenueRef.class),
    @XmlElement(name="location", type=LocationRef.class)
  })
  @XmlJavaTypeAdapter(NodeRefAdapter.class)
  public final PlaceData getLocation()
  {
    // A missing location returns null, so no location element is written.
    PlaceData parent = subunit.getLocation();

    if (parent == null)
      return null;

    // A new wrapper is built on every call, so two calls return distinct objects around the same
    // record. The casts to VenueData and LocationData rely on the node type matching the record's
    // class.
    switch (parent.getNodeType())
    {
      case PLACE:
        return new DetachedPlace(parent);
      case VENUE:
        return new DetachedVenue((VenueData) parent);
      case LOCATION:
        return new DetachedLocation((LocationData) parent);
      default:
        // Any node type other than the three above ends here with an unchecked exception.
        throw new RuntimeException("This cannot happen");
    }
  }

  @Override
  public final void setLocation(PlaceData parent)
  {
    // The value is stored as given; no detached wrapper is added or removed on the way in.
    subunit.setLocation(parent);
  }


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


  // Each list item becomes its own media element carrying a MediaRef.
  @XmlElement(name="media", type=MediaRef.class)
  @XmlJavaTypeAdapter(NodeRefAdapter.class)
  @Override
  public List<MediaData> getMedia()
  {
    return subunit.getMedia();
  }

  @Override
  public void setMedia(List<MediaData> media)
  {
    subunit.setMedia(media);
  }


  public static DetachedSubunit create()
  {
    SubunitData subunit = Factory.createSubunit();
    Storage.getStage().push(subunit);
    return new DetachedSubunit(subunit);
  }
}
