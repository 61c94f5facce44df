package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.util.NodeDataService;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Deserialisiert einen String zu einem Objekt vom Typ {@link de.renlavex.yourshouter.api.model.RegionData}.
 * Ist der String keine Referenz, wird er als Name der Region interpretiert und über den
 * {@link de.renlavex.yourshouter.api.util.NodeDataService} gesucht.
 */
public class StringRegionDataAdapter extends XmlAdapter<String, RegionData>
{
  @Override
  public RegionData unmarshal(String name) throws Exception
  {
    // A reference like "47" or "47/de" that resolves to a node is used directly. Anything else is
    // looked up as a region name.
    NodeData nodeData = StringNodeDataAdapter.get(name);

    // Throws ClassCastException if the referenced node is not a region.
    if (nodeData != null)
      return (RegionData) nodeData;

    return NodeDataService.INSTANCE.findRegion(name);
  }


  @Override
  public String marshal(RegionData regionData) throws Exception
  {
    // Always writes the name, never an ID reference.
    return regionData.getName();
  }
}
