/*
 * Maps node-state info to and from the NodeState proxy that JAXB writes. Marshalling copies the
 * text, node and types into a NodeState; unmarshalling copies them from the proxy into a fresh
 * object from Factory.createNodeState. The node is written as a flat reference through
 * NodeRefAdapter, so reading resolves it back into a stored node.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.jaxb.TypeAdapter;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.NodeStateInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class NodeStateAdapter
    extends XmlAdapter<NodeStateAdapter.NodeState, NodeStateInfo>
{
  @Override
  public NodeStateInfo unmarshal(
      NodeState proxy)
      throws Exception
  {
    if (proxy == null)
      return null;

    // Factory supplies the concrete NodeStateInfo, and the proxy's three values are handed over as
    // they are.
    NodeStateInfo extra = Factory.createNodeState();
    extra.setText(proxy.text);
    extra.setNode(proxy.node);
    extra.setTypes(proxy.types);

    return extra;
  }

  @Override
  public NodeState marshal(
      NodeStateInfo state)
      throws Exception
  {
    if (state == null)
      return null;

    return new NodeState(state);
  }


  /**
   * The elements are written in the order types, text, node.
   */
  @XmlType(
  propOrder = {
    "types",
    "text",
    "node"
  })
  public static class NodeState
      implements NodeStateInfo<NodeData, TypeInfo>
  {
    String text;
    NodeData node;
    Set<TypeInfo> types;

    // JAXB uses this when reading; the public constructor copies from existing info when writing.
    NodeState()
    {
    }

    public NodeState(NodeStateInfo<NodeData, TypeInfo> info)
    {
      text = info.getText();
      node = info.getNode();
      types = info.getTypes();
    }

    @Override
    @XmlElement(name = "type")
    @XmlJavaTypeAdapter(TypeAdapter.class)
    public Set<TypeInfo> getTypes()
    {
      return types;
    }

    @Override
    public void setTypes(Set<TypeInfo> types)
    {
      this.types = types;
    }

    @Override
    public String getText()
    {
      return text;
    }

    @Override
    public void setText(String text)
    {
      this.text = text;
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
    public NodeData getNode()
    {
      return node;
    }

    @Override
    public void setNode(NodeData node)
    {
      this.node = node;
    }
  }
}
