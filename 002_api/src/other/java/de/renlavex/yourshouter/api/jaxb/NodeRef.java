/*
 * Lightweight reference to a node, written as a node element with id, locale and version as
 * attributes and the name as element text. The constructor copies these four values and the type
 * from any NodeData. Type and source are never written, so a NodeRef read from XML has a null type
 * until setType is called. Its source is always null.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.SourceData;
import de.renlavex.yourshouter.api.model.WithName;

import java.util.Locale;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="node")
@XmlType(propOrder =
{
	"id",
	"locale",
	"version",
	"name"
})
public class NodeRef implements DataEntry<SourceData>, WithName
{
	Type type;
	String id;
	Locale locale;
	Integer version;
	String name;
	
	public NodeRef()
	{
	}
	
	public NodeRef(NodeData node)
	{
		this.type = node.getType();
		this.id = node.getId();
		this.locale = node.getLocale();
		this.version = node.getVersion();
		this.name = node.getName();
	}
	
	// Source data is never carried by a reference.
	@Override
	@XmlTransient
	public SourceData getSource() { return null; }
	
	// Not serialized, so adapters reading a NodeRef must supply the type themselves, as
	// RegionRefAdapter does with typed(REGION).
	@Override
	@XmlTransient
	public Type getType() { return type; }
	public void setType(Type type) { this.type = type; }
	
	@Override
	@XmlAttribute
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	
	@Override
	@XmlAttribute
	@XmlJavaTypeAdapter(StringLocaleAdapter.class)
	public Locale getLocale() { return locale; }
	public void setLocale(Locale locale) { this.locale = locale; }
	
	@Override
	@XmlAttribute
	public Integer getVersion() { return version; }
	public void setVersion(Integer version) { this.version = version; }
	
	@Override
	@XmlValue
	public String getName() { return name; }
	@Override
	public void setName(String name) { this.name = name; }
}
