/*
 * Base wrapper for the detached types. It holds one NodeData and forwards the generic node
 * properties to it, while subclasses add their own typed accessors over the same object. Its JAXB
 * annotations decide which of these properties reach the XML and in what form; uri, source and
 * node type stay out. Hash, equality and text form come from the wrapped data, ordering comes from
 * NodeComparator, and afterUnmarshal pops the stage entry that each subclass's create() factory
 * pushed.
 */
package de.renlavex.yourshouter.api.model.detached;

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

@XmlType(
	propOrder =
	{
		"id",
		"locale",
		"version",
		"name",
		"features",
		"fields",
		"nodes",
		"modified",
		"created"
	}
)
public abstract class DetachedNode implements ProxyNode<FeatureInfo, TypeInfo, NodesInfo>
{
	// Set once in the constructor and never replaced. Of the methods that read from it, only
	// getUri checks for null; the rest throw NullPointerException when a wrapper was built with
	// null.
	private final NodeData node;


	public DetachedNode(NodeData<FeatureInfo, TypeInfo, NodesInfo> data)
	{
		this.node = data;
	}

	// JsonIgnore stops Jackson from emitting the wrapped data as a property of its own.
	@Override
	@JsonIgnore
	public NodeData getNodeData()
	{
		return node;
	}


	// Returns null instead of throwing when no data is wrapped; XmlTransient keeps the uri, like
	// source and node type, out of the XML.
	@Override
	@XmlTransient
	public Uri getUri()
	{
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


	// Id and locale are written as attributes of the node's element; created, modified and version
	// below are written the same way.
	@Override
	@XmlAttribute
	public final String getId()
	{
		return node.getId();
	}

	@Override
	public final void setId(String id)
	{
		node.setId(id);
	}


	@Override
	@XmlAttribute
	public final Locale getLocale()
	{
		return node.getLocale();
	}

	@Override
	public final void setLocale(Locale locale)
	{
		node.setLocale(locale);
	}


	@Override
	@XmlElement(name = "feature")
	@XmlJavaTypeAdapter(FeatureAdapter.class)
	public Set<FeatureInfo> getFeatures()
	{
		return node.getFeatures();
	}

	@Override
	public void setFeatures(Set<FeatureInfo> extra)
	{
		node.setFeatures(extra);
	}


	// XmlPath(".") is an EclipseLink MOXy mapping that writes the adapted map's content directly
	// inside this node's element instead of under a wrapper element; getNodes uses the same
	// mapping with NodesMapAdapter.
	@Override
	@XmlPath(".")
	@XmlJavaTypeAdapter(FieldMapAdapter.class)
	public Map<TypeInfo, String> getFields()
	{
		return node.getFields();
	}

	@Override
	public void setFields(Map<TypeInfo, String> fields)
	{
		node.setFields(fields);
	}


	@Override
	@XmlPath(".")
	@XmlJavaTypeAdapter(NodesMapAdapter.class)
	public Map<TypeInfo, NodesInfo> getNodes()
	{
		return node.getNodes();
	}

	@Override
	public void setNodes(Map<TypeInfo, NodesInfo> nodes)
	{
		node.setNodes(nodes);
	}


	@Override
	@XmlAttribute
	public final ZonedDateTime getCreated()
	{
		return node.getCreated();
	}

	@Override
	public final void setCreated(ZonedDateTime created)
	{
		node.setCreated(created);
	}


	@Override
	@XmlAttribute
	public final ZonedDateTime getModified()
	{
		return node.getModified();
	}

	@Override
	public final void setModified(ZonedDateTime modified)
	{
		node.setModified(modified);
	}


	@Override
	@XmlAttribute
	public final Integer getVersion()
	{
		return node.getVersion();
	}

	@Override
	public final void setVersion(Integer version)
	{
		node.setVersion(version);
	}


	// With no annotation, the name is bound as an element called name, at the position propOrder
	// gives it.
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
	 * Callback, called by JAXB-Unmarshaller
	 *
	 * Can be overridden by subclass, to add code, that should run after the node
	 * is fully constructed and initialized.
	 *
	 * @param unmarshaller JAXB-Unmarshaller
	 * @param parent The parent-node, if the node is a substructure
	 */
	void afterUnmarshal(Unmarshaller unmarshaller, Object parent)
	{
		// Pairs with the push in each subclass's create(). A subclass that overrides this method
		// must still reach this pop, for example by calling super, or the stage gains one extra
		// entry for every node that is unmarshalled.
		Storage.getStage().pop();
	}


	@Override
	public int compareTo(NodeData node)
	{
		// Ordering is left to NodeComparator, with this wrapper on the left and the given node on
		// the right.
		return NodeComparator.INSTANCE.compare(this, node);
	}

	@Override
	public int hashCode()
	{
		// Hash, equality and text form come from the wrapped data; equals passes the argument on
		// unchanged, so its result depends on how that data's equals treats the object it
		// receives.
		return node.hashCode();
	}

	@Override
	public boolean equals(Object o)
	{
		return node.equals(o);
	}

	@Override
	public String toString()
	{
		return node.toString();
	}
}
