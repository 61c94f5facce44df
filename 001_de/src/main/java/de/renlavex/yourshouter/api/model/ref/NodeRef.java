/*
 * Base for the element that stands in for a node inside exported XML. It copies a node's id,
 * locale, version and name, writes the first three as attributes and the name as the element's
 * text, and leaves subclasses to state the node type. getUri combines those fields with that type
 * into the Uri that NodeRefAdapter resolves when reading.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.jaxb.StringLocaleAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.WithName;

import java.net.URI;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * XmlSeeAlso registers the concrete subclasses with the JAXB context, so they can be bound where
 * only this abstract type is referenced.
 */
@XmlRootElement(name = "node")
@XmlType(
		propOrder = { "id", "locale", "version", "name" })
@XmlSeeAlso(value =
		{
				CategoryRef.class,
				CountryRef.class,
				StateRef.class,
				CityRef.class,
				DistrictRef.class,
				RegionRef.class,
				PlaceRef.class,
				VenueRef.class,
				LocationRef.class,
				PersonRef.class,
				OrganizationRef.class,
				MediaRef.class,
				GroupRef.class,
				ExhibitionRef.class,
				EventRef.class,
				DateRef.class,
				CustomRef.class
		})
public abstract class NodeRef implements DataEntry, WithName
{
	String id, name;
	Locale locale;
	Integer version;


	// No-arg constructor that JAXB needs to create instances while unmarshalling.
	public NodeRef()
	{
	}

	// Copies the four identifying fields; node must not be null.
	public NodeRef(NodeData node)
	{
		id = node.getId();
		locale = node.getLocale();
		version = node.getVersion();
		name = node.getName();
	}


	@XmlTransient
	public Uri getUri()
	{
		// Built anew on each call from the current fields, so values set during unmarshalling are
		// reflected; the null first argument leaves the Uri without a source.
		return Uri.build(null, getNodeType(), id, locale, version);
	}

	@XmlTransient
	public abstract NodeType getNodeType();

	// A reference is relative, so it carries no source.
	@Override
	@XmlTransient
	public URI getSource()
	{
		return null;
	}


	@XmlAttribute
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}


	@XmlAttribute
	@XmlJavaTypeAdapter(StringLocaleAdapter.class)
	public Locale getLocale()
	{
		return locale;
	}

	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}


	@XmlAttribute
	public Integer getVersion()
	{
		return version;
	}

	public void setVersion(Integer version)
	{
		this.version = version;
	}


	@XmlValue
	public String getName()
	{
		return name;
	}

	@Override
	public void setName(String name)
	{
		this.name = name;
	}
}
