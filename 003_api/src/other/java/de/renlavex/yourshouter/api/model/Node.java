/*
 * Common base for all model nodes: identity (source, id, locale), name, timestamps and version,
 * plus Jackson and JAXB setup for the subtypes. When JSON is read, the "@type" value that getType
 * writes selects the concrete class; for XML, the listed classes are registered with the JAXB
 * context. Identity drives equality, hashing, the URI and toString, while the source itself is
 * kept out of both JSON and XML.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@JsonTypeInfo(
		use = JsonTypeInfo.Id.NAME,
		include = JsonTypeInfo.As.EXISTING_PROPERTY,
		property = "@type"
)
@JsonSubTypes(
{
  @JsonSubTypes.Type(name = "CATEGORY", value = Category.class),
  @JsonSubTypes.Type(name = "COUNTRY", value = Country.class),
  @JsonSubTypes.Type(name = "STATE", value = State.class),
  @JsonSubTypes.Type(name = "CITY", value = City.class),
  @JsonSubTypes.Type(name = "DISTRICT", value = District.class),
  @JsonSubTypes.Type(name = "REGION", value = Region.class),
  @JsonSubTypes.Type(name = "PLACE", value = Place.class),
  @JsonSubTypes.Type(name = "VENUE", value = Venue.class),
  @JsonSubTypes.Type(name = "LOCATION", value = Location.class),
  @JsonSubTypes.Type(name = "ARTIST", value = Artist.class),
  @JsonSubTypes.Type(name = "BAND", value = Band.class),
  @JsonSubTypes.Type(name = "PICTURE", value = Picture.class),
  @JsonSubTypes.Type(name = "GROUP", value = Group.class),
  @JsonSubTypes.Type(name = "EVENT", value = Event.class)
})
@XmlSeeAlso(
{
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
  Event.class,
  EventDate.class
})
@XmlType(propOrder =
{
  "id",
  "locale",
  "version",
  "name",
  "modified",
  "created"
})
public abstract class Node
	implements
		NodeData<Source>
{
	// Separates the source id, node id and locale in getUri and toString.
	public final static Character SEPARATOR = '/';


	// Not set by the copy constructor and hidden from XML by its getter; this class has no setter
	// for it.
	Long dbid;
  String id;
	Source source;
  Locale locale;
  String name;
  ZonedDateTime created;
  ZonedDateTime modified;
  Integer version;


	public Node() {}


  // Copies every field except dbid. The source becomes a new Source object; the other values are
  // taken over as they are, which for String, Locale and ZonedDateTime means sharing immutable
  // objects.
  public Node(NodeData<Source> data)
  {
    this.id = data.getId();
    this.source = data.getSource() == null
          ? null
          : new Source(data.getSource());
    this.locale = data.getLocale();
    this.name = data.getName();
    this.created = data.getCreated();
    this.modified = data.getModified();
    this.version = data.getVersion();
  }


	@XmlTransient
	public Long getDbId()
	{
		return dbid;
	}


  @XmlAttribute
  @Override
  public String getId()
  {
    return id;
  }

  @Override
  public void setId(String id)
  {
    this.id = id;
  }

  // Source is excluded from both XML (here) and JSON (in NodeData), yet it still counts in equals,
  // hashCode and getUri.
  @XmlTransient
  @Override
  public Source getSource()
  {
    return source;
  }

  @Override
  public void setSource(Source source)
  {
    this.source = source;
  }

  @XmlAttribute
  @Override
  public Locale getLocale()
  {
    return locale;
  }

  @Override
  public void setLocale(Locale locale)
  {
    this.locale = locale;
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

  @XmlAttribute
  @Override
  public ZonedDateTime getCreated()
  {
    return created;
  }

  @Override
  public void setCreated(ZonedDateTime created)
  {
    this.created = created;
  }

  @XmlAttribute
  @Override
  public ZonedDateTime getModified()
  {
    return modified;
  }

  @Override
  public void setModified(ZonedDateTime modified)
  {
    this.modified = modified;
  }

  @XmlAttribute
  @Override
  public Integer getVersion()
  {
    return version;
  }

  @Override
  public void setVersion(Integer version)
  {
    this.version = version;
  }

  // Builds sourceId/id and adds /languageTag only when a locale is set: source "s", id "42" and
  // locale de-DE give "s/42/de-DE". Without a source the text starts with "null", and a null id
  // also appears as "null".
  @JsonIgnore
  @XmlTransient
  @Override
  public final String getUri()
  {
    StringBuilder builder = new StringBuilder();
        builder.append(this.source == null ? null : this.source.getId());
        builder.append(SEPARATOR);
        builder.append(this.id);
        if (this.locale != null)
        {
          builder.append(SEPARATOR);
          builder.append(this.locale.toLanguageTag());
        }

    return builder.toString();
  }


  @Override
  public int hashCode()
  {
    // Uses the same three fields as equals, so equal nodes hash alike. With all three null, the
    // result goes from 7 to 581, then 48223, and ends at 4002509.
    int hash = 7;
    hash = 83 * hash + Objects.hashCode(this.source);
    hash = 83 * hash + Objects.hashCode(this.id);
    hash = 83 * hash + Objects.hashCode(this.locale);
    return hash;
  }

  // Identity is source, id and locale; name, version, timestamps and dbid do not affect equality.
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (!(obj instanceof NodeData))
      return false;
    final Node other = (Node) obj;
    if (!Objects.equals(this.source, other.source))
      return false;
    if (!Objects.equals(this.id, other.id))
      return false;
    if (!Objects.equals(this.locale, other.locale))
      return false;
    return true;
  }

  // Shows source/id/locale@version: name, for example "s/42/de-DE@3: Club". A missing locale is
  // written as "null" here, whereas getUri drops it.
  @Override
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(this.source == null ? null : this.source.getId());
    builder.append(Node.SEPARATOR);
    builder.append(this.id);
    builder.append(Node.SEPARATOR);
    builder.append(this.locale == null ? "null" : this.locale.toLanguageTag());
    builder.append('@');
    builder.append(this.version);
    builder.append(": ");
    builder.append(this.name);

    return builder.toString();
  }
}
