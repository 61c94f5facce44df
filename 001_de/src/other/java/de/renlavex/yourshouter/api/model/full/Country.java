/*
 * Full country model: a GeoPlace with no fields of its own that reports its entry type as COUNTRY.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry;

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

  public Country(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  /**
   * All copying is left to the GeoPlace constructor.
   */
  public Country(CountryData<Source, Coordinates> data)
  {
    super(data);
  }

  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.COUNTRY;
  }
}
