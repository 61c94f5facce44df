/*
 * Base wrapper for node data: it forwards the common node properties, such as id, locale, version,
 * name, features, fields, nodes and timestamps, to the held data and defines how they map to XML.
 * Subclasses pass their data up through the constructor, and their create methods push that data
 * onto the storage stage. afterUnmarshal pops it back into the node field when JAXB finishes an
 * element. Comparison uses NodeComparator, while hash code, equality and text come from the
 * wrapped data.
 */
package de.renlavex.yourshouter.api.model.ref;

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
	})
public abstract class RefNode
	implements ProxyNode<FeatureInfo, TypeInfo, NodesInfo>
{
	// Not final, because afterUnmarshal replaces it with the data popped from the storage stage.
	private NodeData node;


	public RefNode(NodeData<FeatureInfo, TypeInfo, NodesInfo> data)
	{
		this.node = data;
	}


	@Override @JsonIgnore
	public NodeData getNodeData()
	{
		return node;
	}

	// The only accessor that allows a null node and returns null instead of calling through; it is
	// transient, so the Uri never appears in XML.
	@Override @XmlTransient
	public final Uri getUri()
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

	@Override @XmlAttribute
	public final String getId()
	{
		return node.getId();
	}

	@Override
	public final void setId(String id)
	{
		node.setId(id);
	}

	@Override @XmlAttribute
	public final Locale getLocale()
	{
		return node.getLocale();
	}

	@Override
	public final void setLocale(Locale locale)
	{
		node.setLocale(locale);
	}

	// Features are written as repeated feature elements through FeatureAdapter.
	@Override @XmlElement(name = "feature")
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

	// XmlPath(".") from EclipseLink MOXy maps to the current element, so the adapted map is
	// written straight into the node's own element with no wrapper element.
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

	@Override @XmlPath(".")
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

	@Override @XmlAttribute
	public final ZonedDateTime getCreated()
	{
		return node.getCreated();
	}

	@Override
	public final void setCreated(ZonedDateTime created)
	{
		node.setCreated(created);
	}

	@Override @XmlAttribute
	public final ZonedDateTime getModified()
	{
		return node.getModified();
	}

	@Override
	public final void setModified(ZonedDateTime modified)
	{
		node.setModified(modified);
	}

	@Override @XmlAttribute
	public final Integer getVersion()
	{
		return node.getVersion();
	}

	@Override
	public final void setVersion(Integer version)
	{
		node.setVersion(version);
	}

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


	// JAXB calls this by name after an element is fully read; nested elements built through create
	// finish and pop first, so a last-in-first-out stage matches each pop to the push made for
	// this element.
	void afterUnmarshal(Unmarshaller unmarshaller, Object parent)
	{
		this.node = Storage.getStage().pop();
	}




/* #################################################################################
 *
 * General implementation
 *
 * ################################################################################# */

	@Override
	public int compareTo(NodeData node)
	{
		// Passes this wrapper, not the inner data, to the comparator, so it compares through the
		// forwarded getters.
		return NodeComparator.INSTANCE.compare(this, node);
	}

	@Override
	public int hashCode()
	{
		// Hash code, equals and toString delegate to the wrapped data, and equals passes its
		// argument on as given.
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
