/*
 * The base for flat references, which stand for a node by id, locale, version and name instead of
 * carrying its full data. JAXB writes the first three as attributes and the name as element text.
 * The concrete subclasses supply the node type, and NodeRefAdapter reads these fields to turn a
 * reference back into a node.
 */
package de.renlavex.yourshouter.api.model.flat;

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
 * The classes listed below are registered with any JAXB context that includes this class, which it
 * needs to read and write the concrete references.
 */
@XmlRootElement(name = "node")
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
  CustomRef.class
})
@XmlType(
propOrder = {
  "id",
  "locale",
  "version",
  "name"
})
public abstract class NodeRef
implements DataEntry, WithName
{
  // Package-private, so the subclasses and NodeRefAdapter can read them directly.
  String id;
  Locale locale;
  Integer version;
  String name;

  // Lets JAXB create a subclass and then fill it through the setters.
  public NodeRef()
  {
  }

  public NodeRef(
    NodeData node)
  {
    id = node.getId();
    locale = node.getLocale();
    version = node.getVersion();
    name = node.getName();
  }


  @Override
  @XmlTransient
  public Uri getUri()
  {
    // Rebuilt on each call from the node type and the current fields, with a null source, so it
    // follows any later setter calls.
    return Uri.build(null, getNodeType(), id, locale, version);
  }


  @Override
  @XmlTransient
  public abstract NodeType getNodeType();

  // A reference is relative, so it carries no source.
  @Override
  @XmlTransient
  public URI getSource()
  {
    return null;
  }

  @Override
  @XmlAttribute
  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  @Override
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

  @Override
  @XmlAttribute
  public Integer getVersion()
  {
    return version;
  }

  public void setVersion(Integer version)
  {
    this.version = version;
  }

  @Override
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
