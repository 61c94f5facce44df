package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.util.NodeDataService;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Deserialisiert einen String zu einem Objekt vom Typ {@link de.renlavex.yourshouter.api.model.DistrictData}.
 * Ist der String keine Referenz, wird er als Name des Bezirks interpretiert und über den
 * {@link de.renlavex.yourshouter.api.util.NodeDataService} gesucht.
 */
public class StringDistrictDataAdapter extends XmlAdapter<String, DistrictData> {
  @Override
  public DistrictData unmarshal(String name) throws Exception
  {
    // A reference like "47" or "47/de" that resolves to a node is used directly. Anything else is
    // looked up as a district name.
    NodeData nodeData = StringNodeDataAdapter.get(name);

    // Throws ClassCastException if the referenced node is not a district.
    if (nodeData != null)
      return (DistrictData) nodeData;

    return NodeDataService.INSTANCE.findDistrict(name);
  }


  @Override
  public String marshal(DistrictData districtData) throws Exception
  {
    // Always writes the name, never an ID reference.
    return districtData.getName();
  }
}
