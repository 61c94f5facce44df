/*
 * Converts a map from type to node lists into a flat XML list of Nodes entries and back. Each
 * entry writes its type as an attribute and its nodes as reference elements, which NodeRefAdapter
 * resolves one by one. On read the map is rebuilt keyed by each entry's type; on write a null or
 * empty map produces no element.
 */
package de.renlavex.yourshouter.api.model.ref;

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
		// A map is returned on every path, empty when the proxy or its list is absent, so this
		// direction never yields null.
		Map<TypeInfo, NodesInfo> map = new HashMap<>();

		if (proxy != null && proxy.nodes != null)
			for (Nodes entry : proxy.nodes)
			{
				NodesInfo nodes = Factory.createNodes();
				nodes.setType(entry.type);
				nodes.setNodes(entry.nodes);

				// Keys come from the entries, so two entries with the same type collapse into one,
				// the later one replacing the earlier.
				map.put(entry.type, nodes);
			}

		return map;
	}

	@Override
	public NodeMap marshal(Map<TypeInfo, NodesInfo> nodes) throws Exception
	{
		// Returning null for an empty map makes an empty map and a missing one write the same
		// output, and both read back as an empty map.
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

		/**
		 * Entries follow the map's iteration order; the map key is not written, only each
		 * NodesInfo's own type, which is what the read side uses as the key.
		 */
		public NodeMap(Map<TypeInfo, NodesInfo> map)
		{
			nodes = new LinkedList<>();
			for (NodesInfo nodes: map.values())
				this.nodes.add(new Nodes(nodes));
		}
	}


	public static class Nodes implements NodesInfo<TypeInfo, NodeData>
	{
		TypeInfo type;
		List nodes;


		public Nodes()
		{
		}

		/**
		 * Takes the type and the node list from the given info; the list's elements are written
		 * through the element mapping below.
		 */
		public Nodes(NodesInfo nodes)
		{
			type = nodes.getType();
			this.nodes = nodes.getNodes();
		}


		/**
		 * The type is written as an attribute through TypeAdapter.
		 */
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


		/**
		 * Each node in the list is written as an element named after its Ref class, converted
		 * through NodeRefAdapter, so one entry may mix element names such as city and venue.
		 */
		@Override
		@XmlElements(value =
				{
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
