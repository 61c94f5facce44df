/*
 * Maps a map from type to node groups onto a list of nodes elements in XML. Writing keeps only the
 * map's values, since each group carries its own type as an attribute; reading rebuilds the map by
 * keying each group, created by Factory, on that type attribute. Node references inside a group go
 * through NodeRefAdapter element by element.
 */
package de.renlavex.yourshouter.api.model.detached;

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
	public Map<TypeInfo, NodesInfo> unmarshal(NodeMap proxy) throws Exception
	{
		// Returns a map even when the proxy or its list is missing, empty in that case, so callers
		// get no null after reading.
		Map<TypeInfo, NodesInfo> map = new HashMap<>();

		if ((proxy != null) && (proxy.nodes != null))
		{
			for (Nodes entry : proxy.nodes)
			{
				NodesInfo nodes = Factory.createNodes();
				nodes.setType(entry.type);
				nodes.setNodes(entry.nodes);
				// If two entries share a type, the later one replaces the earlier in the map.
				map.put(entry.type, nodes);
			}
		}

		return map;
	}

	@Override
	public NodeMap marshal(Map<TypeInfo, NodesInfo> nodes) throws Exception
	{
		// A null or empty map becomes null, so no element is written; reading that back yields an
		// empty map, not null.
		if ((nodes == null) || nodes.isEmpty())
			return null;

		return new NodeMap(nodes);
	}


	static public class NodeMap
	{
		@XmlElement
		List<Nodes> nodes;

		public NodeMap()
		{
		}

		/**
		 * Entries are written in the map's value iteration order; the map keys themselves are not
		 * written.
		 */
		public NodeMap(Map<TypeInfo, NodesInfo> map)
		{
			this.nodes = new LinkedList<>();
			for (NodesInfo nodes : map.values())
				this.nodes.add(new Nodes(nodes));
		}
	}


	static public class Nodes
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
			@XmlElement(name="category", type=CategoryRef.class),
			@XmlElement(name="country", type=CountryRef.class),
			@XmlElement(name="state", type=StateRef.class),
			@XmlElement(name="city", type=CityRef.class),
			@XmlElement(name="district", type=DistrictRef.class),
			@XmlElement(name="region", type=RegionRef.class),
			@XmlElement(name="place", type=PlaceRef.class),
			@XmlElement(name="venue", type=VenueRef.class),
			@XmlElement(name="location", type=LocationRef.class),
			@XmlElement(name="subunit", type=SubunitRef.class),
			@XmlElement(name="person", type=PersonRef.class),
			@XmlElement(name="organization", type=OrganizationRef.class),
			@XmlElement(name="media", type=MediaRef.class),
			@XmlElement(name="group", type=GroupRef.class),
			@XmlElement(name="exhibition", type=ExhibitionRef.class),
			@XmlElement(name="event", type=EventRef.class),
			@XmlElement(name="date", type=DateRef.class),
			@XmlElement(name="custom", type=CustomRef.class)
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
