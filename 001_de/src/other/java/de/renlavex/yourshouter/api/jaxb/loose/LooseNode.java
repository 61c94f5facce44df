/*
 * Exposes a Node to JAXB by wrapping it and forwarding each DataEntry and NodeData accessor, plus
 * hashCode, equals and toString, to that node. The wrapper holds no data of its own, so reads and
 * writes through it change the wrapped Node directly. Id, locale, version, modified and created
 * are mapped as XML attributes, with the locale converted by StringLocaleAdapter, while the node
 * reference itself is kept out of the XML.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.StringLocaleAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Node;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Source;

import java.time.ZonedDateTime;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(
		propOrder = {"id", "locale", "version", "name", "modified", "created"} )
public class LooseNode implements NodeData <Source>
{
	private Node node;

	// Leaves node null, so every forwarding method throws NullPointerException until setNode
	// supplies a node; setters called on a fresh instance fail the same way.
	public LooseNode()
	{
	}

	public LooseNode( Node tree )
	{
		this.node = tree;
	}

	@XmlTransient
	public final Node getNode()
	{
		return node;
	}

	public final void setNode( Node node )
	{
		this.node = node;
	}

	// DataEntry
	@Override
	public final DataEntry.Type getType()
	{
		return node.getType();
	}

	@Override @XmlTransient
	public final Source getSource()
	{
		return node.getSource();
	}

	@Override
	public final void setSource( Source source )
	{
		node.setSource( source );
	}

	@Override @XmlAttribute
	public final String getId()
	{
		return node.getId();
	}

	@Override
	public final void setId( String id )
	{
		node.setId( id);
	}

	@Override @XmlAttribute
	@XmlJavaTypeAdapter( StringLocaleAdapter.class )
	public final Locale getLocale()
	{
		return node.getLocale();
	}

	@Override
	public final void setLocale( Locale locale )
	{
		node.setLocale( locale);
	}

	@Override @XmlAttribute
	public final ZonedDateTime getCreated()
	{
		return node.getCreated();
	}

	@Override
	public final void setCreated( ZonedDateTime created )
	{
		node.setCreated( created );
	}

	@Override @XmlAttribute
	public final ZonedDateTime getModified()
	{
		return node.getModified();
	}

	@Override
	public final void setModified( ZonedDateTime modified)
	{
		node.setModified( modified );
	}

	@Override @XmlAttribute
	public final Integer getVersion()
	{
		return node.getVersion();
	}

	@Override
	public final void setVersion( Integer version )
	{
		node.setVersion( version );
	}

	// NodeData
	@Override
	public final String getName()
	{
		return node.getName();
	}

	@Override
	public final void setName( String name )
	{
		node.setName( name );
	}

	@Override
	public int hashCode()
	{
		return node.hashCode();
	}

	// Passes other to the wrapped node's equals as given, without unwrapping a LooseNode, so the
	// result is what Node.equals decides; hashCode above delegates to the same node.
	@Override
	public boolean equals( Object other )
	{
		return node.equals( other );
	}

	@Override
	public String toString()
	{
		return node.toString();
	}
}
