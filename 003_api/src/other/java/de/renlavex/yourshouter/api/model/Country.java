/*
 * Models a country as a geographic place with no fields of its own beyond GeoPlace, and reports
 * the COUNTRY type.
 */
package de.renlavex.yourshouter.api.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Country
extends GeoPlace
implements CountryData<Source, Coordinates>
{
  public Country()
  {
    super();
  }

  public Country(CountryData<Source, Coordinates> data)
  {
    super(data);
  }


  @Override
  public Type getType()
  {
    return Type.COUNTRY;
  }
}
