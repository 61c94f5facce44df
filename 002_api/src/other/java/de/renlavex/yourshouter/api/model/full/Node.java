/*
 * Abstract base for the full node models, holding identity (source, id, locale), a name, creation
 * and modification times and a version number. Jackson picks the concrete subclass from the
 * "@type" property, and JAXB learns the subclasses through the see-also list. Instances are filled
 * by the no-argument constructor and setters, by copying any NodeData, or by copying a
 * FullReference. setUri rebinds the identity fields from a Uri of the same type. Equality, hashing
 * and the string form all rest on identity, so name, timestamps and version never affect
 * comparison.
 */
package de.renlavex.yourshouter.api.model.full;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import de.renlavex.yourshouter.api.aspects.Shorten;
import de.renlavex.yourshouter.api.jaxb.FullPlaceRefAdapter;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@JsonTypeInfo(
  use=JsonTypeInfo.Id.NAME,
  include=JsonTypeInfo.As.EXISTING_PROPERTY,
  property = "@type")
@JsonSubTypes(value = {
  @JsonSubTypes.Type(name = "CATEGORY",             value = Category.class),
  @JsonSubTypes.Type(name = "COUNTRY",              value = Country.class),
  @JsonSubTypes.Type(name = "STATE",                value = State.class),
  @JsonSubTypes.Type(name = "CITY",                 value = City.class),
  @JsonSubTypes.Type(name = "DISTRICT",             value = District.class),
  @JsonSubTypes.Type(name = "REGION",               value = Region.class),
  @JsonSubTypes.Type(name = "PLACE",                value = Place.class),
  @JsonSubTypes.Type(name = "VENUE",                value = Venue.class),
  @JsonSubTypes.Type(name = "LOCATION",             value = Location.class),
  @JsonSubTypes.Type(name = "ARTIST",               value = Artist.class),
  @JsonSubTypes.Type(name = "BAND",                 value = Band.class),
  @JsonSubTypes.Type(name = "PICTURE",              value = Picture.class),
  @JsonSubTypes.Type(name = "GROUP",                value = Group.class),
  @JsonSubTypes.Type(name = "EXHIBITION",           value = Exhibition.class),
  @JsonSubTypes.Type(name = "EVENTSERIES",          value = EventSeries.class),
  @JsonSubTypes.Type(name = "GROUPSERIES",          value = GroupSeries.class),
  @JsonSubTypes.Type(name = "EVENT",                value = Event.class),
})
@XmlSeeAlso({
  // EventDate is listed for JAXB here but has no JSON type name in the subtype list above.
  Category.class,
  Country.class,
  State.class,
  City.class,
  District.class,
  Region.class,
  Place.class,
  Venue.class,
  Location.class,
  Artist.class,
  Band.class,
  Picture.class,
  Group.class,
  Exhibition.class,
  EventSeries.class,
  GroupSeries.class,
  Event.class,
  EventDate.class
})
@XmlType(propOrder = {"id", "locale", "version", "name", "modified", "created"})
public abstract class Node implements NodeData<Source>
{
  /* Internal database ID */
  Long dbid;

  /* Every assignment to a @Shorten field is shortened by the ShortenAspect */
  @Shorten
  String id;

  // Together with id and locale, this field decides equals and hashCode.
  Source source;
  Locale locale;

  @Shorten
  String name;

  ZonedDateTime created;
  ZonedDateTime modified;
  Integer version;


  // Used for deserialization, leaving every field null until the setters run.
  public Node()
  {
  }

  // dbid is not copied here, so a node built from plain NodeData starts with a null database ID.
  public Node(NodeData<Source> data)
  {
    this.id = data.getId();
    // A null source stays null; otherwise the node keeps whatever Storage returns for that
    // source's URI, not the caller's object.
    this.source = data.getSource() == null ? null : (Source)Storage.getSource(data.getSource().getUri());
    this.locale = data.getLocale();
    this.name = data.getName();
    this.created = data.getCreated();
    this.modified = data.getModified();
    this.version = data.getVersion();
  }

  // Unlike the NodeData constructor, this one also carries over dbid, copying all eight fields as
  // they are.
  public Node(FullPlaceRefAdapter.FullReference ref)
  {
    /* The fields are package-private, so they are read through the Node type */
    Node node = ref;
    this.dbid = node.dbid;
    this.id = node.id;
    this.source = node.source;
    this.locale = node.locale;
    this.name = node.name;
    this.created = node.created;
    this.modified = node.modified;
    this.version = node.version;
  }


  // Kept out of XML so the database ID never appears in serialized output.
  @XmlTransient
  public Long getDbId()
  {
    return this.dbid;
  }
  public void setDbId(Long dbId)
  {
    this.dbid = dbId;

}

  @Override
  @XmlAttribute
  public String getId()
  {
    return this.id;
  }
  @Override
  public void setId(String id)
  {
    this.id = id;
  }

  // Not written as an XML attribute and absent from propOrder, so XML carries no source.
  @Override
  @XmlTransient
  public Source getSource()
  {
    return this.source;
  }
  @Override
  public void setSource(Source source)
  {
    this.source = source;
  }

  @Override
  @XmlAttribute
  public Locale getLocale()
  {
    return this.locale;
  }
  @Override
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  @Override
  @XmlTransient
  public void setUri(Uri uri)
  {
    // The type check runs before any assignment, so a rejected Uri leaves the node untouched; a
    // Uri whose type is null also fails the check.
    if (!getType().equals(uri.type))
      throw new UnsupportedOperationException("The type of a node cannot be changed!");

    // Only source, id, locale and version change; name, created and modified keep their values.
    this.source = (Source)Storage.getSource(uri.source.getUri());
    this.id = uri.id;
    this.locale = uri.locale;
    this.version = uri.version;
  }


  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public void setName(String name)
  {
    this.name = name;
  }

  @Override
  @XmlAttribute
  public ZonedDateTime getCreated()
  {
    return this.created;
  }
  @Override
  public void setCreated(ZonedDateTime created)
  {
    this.created = created;
  }

  @Override
  @XmlAttribute
  public ZonedDateTime getModified()
  {
    return this.modified;
  }
  @Override
  public void setModified(ZonedDateTime modified)
  {
    this.modified = modified;
  }

  @Override
  @XmlAttribute
  public Integer getVersion()
  {
    return version;
  }
  @Override
  public void setVersion(Integer version)
  {
    this.version = version;
  }


  @Override
  public int hashCode()
  {
    // Uses exactly the three fields equals compares, so equal nodes hash alike; e.g. two nodes
    // differing only in version or name give the same hash.
    int hash = 7;
    hash = 83 * hash + Objects.hashCode(source);
    hash = 83 * hash + Objects.hashCode(this.id);
    hash = 83 * hash + Objects.hashCode(this.locale);
    return hash;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Any NodeData can match, not just a Node, as long as its source, id and locale are equal.
    if (!(obj instanceof NodeData))
      return false;

    final NodeData other = (NodeData)obj;
    if (!Objects.equals(this.source, other.getSource()))
      return false;
    if (!Objects.equals(this.id, other.getId()))
      return false;


    return Objects.equals(this.locale, other.getLocale());
  }

  @Override
  public final String toString()
  {
    // Final so every subclass prints as its Uri, built by Uri.get from this node.
    return Uri.get(this).toString();
  }
}
