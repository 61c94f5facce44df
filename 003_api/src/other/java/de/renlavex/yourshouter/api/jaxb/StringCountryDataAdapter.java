package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.util.NodeDataService;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Deserialisiert einen String zu einem Objekt vom Typ {@link de.renlavex.yourshouter.api.model.CountryData}.
 * Ist der String keine Referenz, wird er als Name des Landes interpretiert und über den
 * {@link de.renlavex.yourshouter.api.util.NodeDataService} gesucht.
 */
public class StringCountryDataAdapter extends XmlAdapter<String, CountryData>
{
  @Override
  public CountryData unmarshal(String name) throws Exception
  {
    // A reference like "47" or "47/de" that resolves to a node is used directly. Anything else is
    // looked up as a country name.
    NodeData nodeData = StringNodeDataAdapter.get(name);

    // Throws ClassCastException if the referenced node is not a country.
    if (nodeData != null)
      return (CountryData) nodeData;

    return NodeDataService.INSTANCE.findCountry(name);
  }


  @Override
  public String marshal(CountryData countryData) throws Exception
  {
    // Always writes the name, never an ID reference.
    return countryData.getName();
  }
}
