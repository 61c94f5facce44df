/*
 * Converts dimension values to and from a small XML form with width and height attributes.
 * Marshalling copies both numbers into a Dimensions proxy; unmarshalling copies them from the
 * proxy into a new value from Factory. Null passes through as null in both directions.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DimensionsInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class DimensionsAdapter
    extends XmlAdapter<DimensionsAdapter.Dimensions, DimensionsInfo>
{
  @Override
  public DimensionsInfo unmarshal(Dimensions proxy) throws Exception
  {
    if (proxy == null)
      return null;

    // Both fields are copied as read, including null if an attribute was absent.
    DimensionsInfo coordinates = Factory.createDimensions();
    coordinates.setWidth(proxy.width);
    coordinates.setHeight(proxy.height);
    return coordinates;
  }

  @Override
  public Dimensions marshal(DimensionsInfo coordinates) throws Exception
  {
    if (coordinates == null)
      return null;

    return new Dimensions(coordinates);
  }


  /**
   * Width is listed before height; the no-argument constructor lets JAXB create the proxy when
   * reading.
   */
  @XmlType(propOrder = { "width", "height" })
  public static class Dimensions implements DimensionsInfo
  {
    Integer width;
    Integer height;

    public Dimensions()
    {
    }

    public Dimensions(DimensionsInfo coordinates)
    {
      width = coordinates.getWidth();
      height = coordinates.getHeight();
    }

    @XmlAttribute(name="width", required=true)
    @Override
    public Integer getWidth()
    {
      return width;
    }

    @Override
    public void setWidth(Integer width)
    {
      this.width = width;
    }

    @XmlAttribute(name="height", required=true)
    @Override
    public Integer getHeight()
    {
      return height;
    }

    @Override
    public void setHeight(Integer height)
    {
      this.height = height;
    }
  }
}
