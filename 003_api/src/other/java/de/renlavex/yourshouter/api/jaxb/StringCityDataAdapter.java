package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.util.NodeDataService;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Deserialisiert einen String zu einem Objekt vom Typ {@link de.renlavex.yourshouter.api.model.CityData}.
 * Ist der String keine Referenz, wird er als Name der Stadt interpretiert und über den
 * {@link de.renlavex.yourshouter.api.util.NodeDataService} gesucht.
 */
public class StringCityDataAdapter extends XmlAdapter<String, CityData>
{
  @Override
  public CityData unmarshal(String name) throws Exception
  {
    // A reference like "47" or "47/de" that resolves to a node is used directly. Anything else is
    // looked up as a city name.
    NodeData nodeData = StringNodeDataAdapter.get(name);

    // Throws ClassCastException if the referenced node is not a city.
    if (nodeData != null)
      return (CityData) nodeData;

    return NodeDataService.INSTANCE.findCity(name);
  }


  @Override
  public String marshal(CityData cityData) throws Exception
  {
    // Always writes the name, never an ID reference.
    return cityData.getName();
  }
}
