/*
 * Base of the flat XML and JSON wrappers: it holds a backing NodeData and forwards the shared node
 * properties to it, such as id, locale, version, name, features, typed fields and node maps, and
 * timestamps. Hashing, equality and text also come from that node. The create() factories of
 * subclasses push a new node onto the storage stage, and afterUnmarshal here pops the stage back
 * into this wrapper, so each push needs a matching pop. Uri, source and node type are kept out of
 * XML.
 */
package de.renlavex.yourshouter.api.model.flat;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.renlavex.yourshouter.api.jaxb.FeatureAdapter;
import de.renlavex.yourshouter.api.jaxb.ProxyNode;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.NodeComparator;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.Storage;

import java.time.ZonedDateTime;
import java.net.URI;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.eclipse.persistence.oxm.annotations.XmlPath;

/**
 * This sets the element order for the shared properties. No factoryMethod is declared here,
 * because the class is abstract and only subclasses are instantiated.
 */
@XmlType(
		propOrder = {
				"id", "locale", "version", "name", "features",
				"fields", "nodes",
				"modified", "created" })
public abstract class FlatNode
		implements ProxyNode<FeatureInfo, TypeInfo, NodesInfo>
{
	// This field is not final, because afterUnmarshal replaces it with the node popped from the
	// stage.
	private NodeData node;


	public FlatNode(NodeData<FeatureInfo, TypeInfo, NodesInfo> node)
	{
		this.node = node;
	}


	// JsonIgnore keeps the backing node itself out of JSON output.
	@Override
	@JsonIgnore
	public NodeData getNodeData()
	{
		return node;
	}

	@Override
	@XmlTransient
	public final Uri getUri()
	{
		// This is the only accessor that tolerates a missing node; it returns null instead of
		// failing.
		return node == null ? null : node.getUri();
	}

	@Override
	public void setUri(Uri uri)
	{
		node.setUri(uri);
	}

	@Override
	@XmlTransient
	public final URI getSource()
	{
		return node.getSource();
	}

	@Override
	public final void setSource(URI source)
	{
		node.setSource(source);
	}

	@Override
	@XmlTransient
	public final DataEntry.NodeType getNodeType()
	{
		return node.getNodeType();
	}

	// Id, locale, version, created and modified are written as attributes, not as elements.
	@XmlAttribute
	@Override
	public final String getId()
	{
		return node.getId();
	}
	@Override
	public final void setId(String id)
	{
		node.setId(id);
	}

	@XmlAttribute
	@Override
	public final Locale getLocale()
	{
		return node.getLocale();
	}
	@Override
	public final void setLocale(Locale locale)
	{
		node.setLocale(locale);
	}

	@XmlElement(name = "feature")
	@XmlJavaTypeAdapter(FeatureAdapter.class)
	@Override
	public Set<FeatureInfo> getFeatures()
	{
		return node.getFeatures();
	}

	@Override
	public void setFeatures(Set<FeatureInfo> extra)
	{
		node.setFeatures(extra);
	}

	// EclipseLink MOXy's XmlPath "." places the adapted map content directly inside this node's
	// element rather than under a wrapper element; FieldMapAdapter decides its shape.
	@XmlPath(".")
	@XmlJavaTypeAdapter(FieldMapAdapter.class)
	@Override
	public Map<TypeInfo, String> getFields()
	{
		return node.getFields();
	}

	@Override
	public void setFields(Map<TypeInfo, String> fields)
	{
		node.setFields(fields);
	}

	// This has the same inline placement as the fields, with the map shaped by NodesMapAdapter.
	@XmlPath(".")
	@XmlJavaTypeAdapter(NodesMapAdapter.class)
	@Override
	public Map<TypeInfo, NodesInfo> getNodes()
	{
		return node.getNodes();
	}

	@Override
	public void setNodes(Map<TypeInfo, NodesInfo> nodes)
	{
		node.setNodes(nodes);
	}

	@XmlAttribute
	@Override
	public final ZonedDateTime getCreated()
	{
		return node.getCreated();
	}
	@Override
	public final void setCreated(ZonedDateTime created)
	{
		node.setCreated(created);
	}

	@XmlAttribute
	@Override
	public final ZonedDateTime getModified()
	{
		return node.getModified();
	}
	@Override
	public final void setModified(ZonedDateTime modified)
	{
		node.setModified(modified);
	}

	@XmlAttribute
	@Override
	public final Integer getVersion() { return node.getVersion(); }
	@Override
	public final void setVersion(Integer version) { node.setVersion(version); }

	@Override
	public final String getName()
	{
		return node.getName();
	}
	@Override
	public final void setName(String name)
	{
		node.setName(name);
	}


	/**
	 * JAXB callback: takes the unmarshalled data from the stage.
	 *
	 * @param parent The parent containing the XML for this instance
	 */
	void afterUnmarshal(Unmarshaller unmarshaller, Object parent)
	{
		// Replaces the node given to the constructor with the top of the stage. Nested elements
		// push in create and pop here in between, so the pairs unwind innermost first.
		node = Storage.getStage().pop();
	}

	@Override
	public int compareTo(NodeData node)
	{
		// The shared comparator receives this wrapper, not the backing node.
		return NodeComparator.INSTANCE.compare(this, node);
	}

	@Override
	public int hashCode()
	{
		// Hash, equality and toString all come from the backing node, so they throw if it is null.
		return node.hashCode();
	}

	@Override
	public boolean equals(Object other)
	{
		return node.equals(other);
	}

	@Override
	public String toString()
	{
		return node.toString();
	}
}
