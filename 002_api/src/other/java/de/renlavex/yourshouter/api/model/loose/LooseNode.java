/*
 * Base of the loose wrappers: it keeps the wrapped Node and forwards the shared identity and
 * timestamp accessors to it, so subclasses only add their own typed reference and forwarders. Id,
 * locale, version, created and modified are written as XML attributes, and source is kept out of
 * the XML. Equality, hashing and text form come from the wrapped node. The URI cannot be set
 * through this type.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.StringLocaleAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.full.Node;
import de.renlavex.yourshouter.api.model.full.Source;
import de.renlavex.yourshouter.api.storage.Uri;

import java.time.ZonedDateTime;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(propOrder={ "id", "locale", "version", "name", "modified", "created" })
public class LooseNode
	implements NodeData<Source>
{
	private Node node;


	// Leaves node null; every forwarding method throws NullPointerException until setNode or a
	// subclass sets it.
	public LooseNode()
	{
	}

	public LooseNode(Node node)
	{
		this.node = node;
	}


	@XmlTransient
	public final Node getNode()
	{
		return node;
	}

	// Changes only this level's reference. Subclasses call it from their own setters so that their
	// typed field and this one stay the same object.
	public final void setNode(Node node)
	{
		this.node = node;
	}

	@Override
	public final DataEntry.Type getType()
	{
		return node.getType();
	}

	@Override
	@XmlTransient
	public final Source getSource()
	{
		return node.getSource();
	}

	@Override
	public final void setSource(Source source)
	{
		node.setSource(source);
	}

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
	@XmlJavaTypeAdapter(StringLocaleAdapter.class)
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
	@XmlTransient
	public void setUri(Uri uri)
	{
		// Throws on every call, whatever the argument, so a loose node's URI stays as the wrapped
		// node holds it.
		throw new UnsupportedOperationException("The URI of a loose node should not be changed!");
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

	@Override
	public int hashCode()
	{
		// Uses the wrapped node's hash, so a wrapper and its node fall in the same hash bucket.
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
