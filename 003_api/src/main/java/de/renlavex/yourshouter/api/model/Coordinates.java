/*
 * Holds a latitude and longitude pair as nullable Double values. The copy constructor reads both
 * from any CoordinatesInfo, and JAXB writes them as the required XML attributes lat and lng.
 */
package de.renlavex.yourshouter.api.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = {"latitude", "longitude"})
public class Coordinates
implements CoordinatesInfo
{
  Double latitude;
  Double longitude;


  public Coordinates()
  {
  }

  // A null data throws NullPointerException, while null coordinates inside data are copied as
  // null.
  public Coordinates(CoordinatesInfo data)
  {
    this.latitude = data.getLatitude();
    this.longitude = data.getLongitude();
  }


  @Override
  @XmlAttribute(name = "lat", required = true)
  public Double getLatitude()
  {
    return latitude;
  }
  @Override
  public void setLatitude(Double latitude)
  {
    this.latitude = latitude;
  }

  @Override
  @XmlAttribute(name = "lng", required = true)
  public Double getLongitude()
  {
    return longitude;
  }
  @Override
  public void setLongitude(Double longitude)
  {
    this.longitude = longitude;
  }
}
