/*
 * Base for XML references to another node: a reference is written as element text and read either
 * as a node URI or, when the text does not parse as one, as a plain name. Subclasses fix the node
 * type, which setName and setUri use to type the parsed URI.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

import java.net.URI;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

/**
 * Lists the concrete reference classes so that a JAXB context built on this base also knows these
 * subclasses.
 */
@XmlSeeAlso({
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
	CustomRef.class,
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public abstract class NodeRef implements DataEntry
{
	private Uri uri;
	private String name;

	public NodeRef()
	{
	}

	NodeRef(Uri uri)
	{
		setUri(uri);
	}

	@XmlValue
	public String getName()
	{
		return name;
	}

	// When the text parses as a URI, only uri is set and name keeps its previous value; otherwise
	// the text is stored as name and uri is left as is, null on a fresh instance, which
	// NodeRefAdapter checks to choose a lookup by name.
	public void setName(String name)
	{
		try
		{
			this.uri = Uri.parse(name).typed(this.getNodeType());
		}
		catch (Uri.InvalidUriException e)
		{
			this.name = name;
		}
	}

	@Override
	@XmlTransient
	public abstract NodeType getNodeType();

	@Override
	@XmlTransient
	public Uri getUri()
	{
		return uri;
	}

	// The parts of the reference come from its URI; a reference by name has none.
	@Override
	@XmlTransient
	public URI getSource()
	{
		return uri == null ? null : uri.source;
	}

	@Override
	@XmlTransient
	public String getId()
	{
		return uri == null ? null : uri.id;
	}

	@Override
	@XmlTransient
	public Locale getLocale()
	{
		return uri == null ? null : uri.locale;
	}

	@Override
	@XmlTransient
	public Integer getVersion()
	{
		return uri == null ? null : uri.version;
	}

	// Keeps name in step with uri, so marshalling writes the untyped form of the URI as the
	// element text.
	public final void setUri(Uri uri)
	{
		this.uri = uri.typed(getNodeType());
		this.name = this.uri.untyped().toString();
	}
}
