/*
 * Presents a model Node through the NodeData interface so JAXB can read and write it as XML. Every
 * accessor forwards to the wrapped node, and the annotations decide which values become attributes
 * and which are left out. Subclasses pass their own model object up to this class and also keep a
 * typed reference to it, so both levels work on one object.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.StringLocaleAdapter;
import de.renlavex.yourshouter.api.model.Node;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Source;

import java.time.ZonedDateTime;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Only name is an element here. Id, locale, version, created and modified are attributes, so their
 * place in this order has no effect on the element sequence.
 */
@XmlType(propOrder={"id","locale","version","name","modified","created"})
public class LooseNode implements NodeData<Source>
{
	// Null after the no-argument constructor, so setNode must run before any other accessor, since
	// each one dereferences it.
	private Node node;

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
		return this.node;
	}

	public final void setNode(Node node)
	{
		this.node = node;
	}


	@Override
	public final Type getType()
	{
		return this.node.getType();
	}


	@Override
	@XmlTransient
	public final Source getSource()
	{
		return this.node.getSource();
	}

	@Override
	public final void setSource(Source source)
	{
		this.node.setSource(source);
	}


	@Override
	@XmlAttribute
	public final String getId()
	{
		return this.node.getId();
	}

	@Override
	public final void setId(String id)
	{
		this.node.setId(id);
	}


	@Override
	@XmlAttribute
	@XmlJavaTypeAdapter(StringLocaleAdapter.class)
	public final Locale getLocale()
	{
		return this.node.getLocale();
	}

	@Override
	public final void setLocale(Locale locale)
	{
		this.node.setLocale(locale);
	}


	@Override
	@XmlAttribute
	public final ZonedDateTime getCreated()
	{
		return this.node.getCreated();
	}

	@Override
	public final void setCreated(ZonedDateTime created)
	{
		this.node.setCreated(created);
	}


	@Override
	@XmlAttribute
	public final ZonedDateTime getModified()
	{
		return this.node.getModified();
	}

	@Override
	public final void setModified(ZonedDateTime modified)
	{
		this.node.setModified(modified);
	}


	@Override
	@XmlAttribute
	public final Integer getVersion()
	{
		return this.node.getVersion();
	}

	@Override
	public final void setVersion(Integer version)
	{
		this.node.setVersion(version);
	}


	@Override
	@XmlTransient
	public final String getUri()
	{
		return this.node.getUri();
	}


	@Override
	public final String getName()
	{
		return this.node.getName();
	}

	@Override
	public final void setName(String name)
	{
		this.node.setName(name);
	}


	@Override
	public int hashCode()
	{
		return this.node.hashCode();
	}

	// Equality and hash code come from the wrapped node. The other object is passed to the node's
	// equals as it is, without unwrapping.
	@Override
	public boolean equals(Object o)
	{
		return this.node.equals(o);
	}

	@Override
	public String toString()
	{
		return this.node.getUri();
	}
}
