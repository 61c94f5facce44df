/*
 * Presents a subunit to JAXB as a "subunit" XML element by wrapping a SubunitData and forwarding
 * teaser, text, media and location to it. The wrapped node also goes to RefNode through super().
 * When reading XML, JAXB calls create(), which gets a new subunit from Factory, pushes it onto the
 * Storage stage and wraps it. The one property with logic is the location. Its getter wraps the
 * parent node in the Ref class that matches its node type, so it can be written as a place, venue
 * or location element.
 */
package de.renlavex.yourshouter.api.model.ref;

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

/**
 * Fixes the element order of this class's own properties: location, teaser, text, then media.
 */
@XmlRootElement(name="subunit")
@XmlType(
    propOrder = {
        "location",
        "teaser",
        "text",
        "media" },
    factoryMethod="create")
public class RefSubunit
  extends RefNode
  implements SubunitData<
      FeatureInfo,
      TypeInfo,
      NodesInfo,
      PlaceData,
      MediaData>
{
  private final SubunitData subunit;

  public RefSubunit(
      SubunitData<
          FeatureInfo,
          TypeInfo,
          NodesInfo,
          PlaceData,
          MediaData> subunit)
  {
    super(subunit);
    this.subunit = subunit;
  }

  @Override
  public void set(
      SubunitData<
          FeatureInfo,
          TypeInfo,
          NodesInfo,
          PlaceData,
          MediaData> source)
  {
    subunit.set(source);
  }

  @Override
  @XmlElements({
    @XmlElement(name="place",   type=PlaceRef.class),
    @XmlElement(name="venue",   type=VenueRef.class),
    @XmlElement(name="location",type=LocationRef.class)
  })
  @XmlJavaTypeAdapter(NodeRefAdapter.class)
  public final PlaceData getLocation()
  {
    // A subunit without a parent gives null, and JAXB then writes no location element.
    PlaceData parent = subunit.getLocation();
    if (parent == null)
      return null;
    // The wrapper class is chosen from the node type. For example, a parent whose getNodeType() is
    // VENUE is cast to VenueData and returned as a RefVenue. The cast assumes that an object
    // reporting VENUE or LOCATION implements the matching interface.
    switch (parent.getNodeType())
    {
      case PLACE:
        return new RefPlace(parent);
      case VENUE:
        return new RefVenue((VenueData)parent);
      case LOCATION:
        return new RefLocation((LocationData)parent);
      default:
        // Any node type other than PLACE, VENUE or LOCATION ends here with a RuntimeException.
        throw new RuntimeException("This cannot happen");
    }
  }
  @Override
  public final void setLocation(PlaceData parent)
  {
    // Stores the given object as it is; unlike the getter, it does not wrap or unwrap it.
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

  @Override
  @XmlElement(name="media", type=MediaRef.class)
  @XmlJavaTypeAdapter(NodeRefAdapter.class)
  public List<MediaData> getMedia()
  {
    // Media entries are written through NodeRefAdapter as "media" elements of type MediaRef.
    return subunit.getMedia();
  }
  @Override
  public void setMedia(List<MediaData> media)
  {
    subunit.setMedia(media);
  }

  // Factory method
  public static RefSubunit create()
  {
    SubunitData subunit = Factory.createSubunit();
    Storage.getStage().push(subunit);
    return new RefSubunit(subunit);
  }
}
