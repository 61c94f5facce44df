/*
 * Maps a table of node lists keyed by type to and from a NodeMap proxy that holds one Nodes entry
 * per list. Only the map's values are written. Each value carries its own type, and reading
 * rebuilds the keys from those types. Each node inside a list is written as a flat reference and
 * resolved again through NodeRefAdapter.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.jaxb.TypeAdapter;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class NodesMapAdapter
    extends XmlAdapter<NodesMapAdapter.NodeMap, Map<TypeInfo, NodesInfo>>
{
  @Override
  public Map<TypeInfo, NodesInfo> unmarshal(
      NodeMap proxy)
      throws Exception
  {
    // Reading always yields a map, which is empty when the proxy or its list is missing. If two
    // entries share a type, the later one replaces the earlier.
    Map<TypeInfo, NodesInfo> map = new HashMap<TypeInfo, NodesInfo>();
    if (proxy != null  && proxy.nodes != null)
    {
      for (Nodes entry : proxy.nodes)
      {
        NodesInfo nodes = Factory.createNodes();
        nodes.setType(entry.type);
        nodes.setNodes(entry.nodes);
        map.put(entry.type, nodes);
      }
    }

    return map;
  }

  @Override
  public NodeMap marshal(
      Map<TypeInfo, NodesInfo> nodes)
      throws Exception
  {
    // An empty map is handled like null, so no proxy is produced for it.
    if (nodes == null || nodes.isEmpty())
      return null;

    return new NodeMap(nodes);
  }


  public static class NodeMap
  {
    @XmlElement
    List<Nodes> nodes;

    public NodeMap()
    {
    }

    public NodeMap(Map<TypeInfo, NodesInfo> map)
    {
      // Entries follow the iteration order of the given map's values.
      nodes = new LinkedList<Nodes>();
      // The loop variable shadows the field, so the list being filled has to be named as
      // this.nodes.
      for (NodesInfo nodes : map.values())
        this.nodes.add(new Nodes(nodes));
    }
  }


  public static class Nodes
      implements NodesInfo<TypeInfo, NodeData>
  {
    TypeInfo type;
    List nodes;

    public Nodes()
    {
    }

    public Nodes(NodesInfo nodes)
    {
      this.type = nodes.getType();
      this.nodes = nodes.getNodes();
    }

    @Override
    @XmlAttribute
    @XmlJavaTypeAdapter(TypeAdapter.class)
    public TypeInfo getType()
    {
      return type;
    }

    @Override
    public void setType(TypeInfo type)
    {
      this.type = type;
    }

    @Override
    @XmlElements({
      @XmlElement(name = "category", type = CategoryRef.class),
      @XmlElement(name = "country", type = CountryRef.class),
      @XmlElement(name = "state", type = StateRef.class),
      @XmlElement(name = "city", type = CityRef.class),
      @XmlElement(name = "district", type = DistrictRef.class),
      @XmlElement(name = "region", type = RegionRef.class),
      @XmlElement(name = "place", type = PlaceRef.class),
      @XmlElement(name = "venue", type = VenueRef.class),
      @XmlElement(name = "location", type = LocationRef.class),
      @XmlElement(name = "subunit", type = SubunitRef.class),
      @XmlElement(name = "person", type = PersonRef.class),
      @XmlElement(name = "organization", type = OrganizationRef.class),
      @XmlElement(name = "media", type = MediaRef.class),
      @XmlElement(name = "group", type = GroupRef.class),
      @XmlElement(name = "exhibition", type = ExhibitionRef.class),
      @XmlElement(name = "event", type = EventRef.class),
      @XmlElement(name = "date", type = DateRef.class),
      @XmlElement(name = "custom", type = CustomRef.class)
    })
    @XmlJavaTypeAdapter(NodeRefAdapter.class)
    public List<NodeData> getNodes()
    {
      return nodes;
    }

    @Override
    public void setNodes(List<NodeData> nodes)
    {
      this.nodes = nodes;
    }
  }
}
