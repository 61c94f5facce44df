/*
 * Base of every model node. It holds the identity (source, id and locale), a name, creation and
 * modification times, a version and a database id that is kept out of XML. Subclasses supply
 * getType and add their own fields, and each of their copy constructors first chains to one of the
 * constructors here. The annotations let Jackson pick the concrete class from the @type property
 * and let a JAXB context built on Node know every subclass and EventDate. Equality and hashing use
 * only the source, id and locale, and toString renders the node's Uri.
 */
package de.renlavex.yourshouter.api.model.full;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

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
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "@type")
@JsonSubTypes({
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
    @JsonSubTypes.Type(name = "EXHIBITION", value = Exhibition.class),
    @JsonSubTypes.Type(name = "EVENTSERIES", value = EventSeries.class),
    @JsonSubTypes.Type(name = "GROUPSERIES", value = GroupSeries.class),
    @JsonSubTypes.Type(name = "EVENT", value = Event.class),
})
@XmlSeeAlso({
    Category.class, Country.class, State.class, City.class, District.class, Region.class,
    Place.class, Venue.class, Location.class, Artist.class, Band.class,
    Picture.class, Group.class, Exhibition.class, EventSeries.class, GroupSeries.class, Event.class,
    EventDate.class
})
@XmlType(propOrder = { "id", "locale", "version", "name", "modified", "created" })
public abstract class Node
        implements NodeData<Source>
{
    // Database key, which is not written to XML and is not set by the NodeData copy constructor.
    Long dbid;
    String id;
    Source source;
    Locale locale;
    String name;
    ZonedDateTime created;
    ZonedDateTime modified;
    Integer version;
    
    public Node()
    {
    }
    
    // The source is not taken from data but looked up in Storage by its URI, so the node refers to
    // the stored Source instance, and a null source stays null. The database id is left null.
    public Node(NodeData<Source> data)
    {
        this.id = data.getId();
        this.source =
                data.getSource() == null
                ? null
                : (Source)Storage.getSource(data.getSource().getUri());
        this.locale = data.getLocale();
        this.name = data.getName();
        this.created = data.getCreated();
        this.modified = data.getModified();
        this.version = data.getVersion();
    }

    // Because a FullReference is a Node, its fields are read directly. Unlike the NodeData
    // constructor, this one also copies dbid and keeps the source as it is, without a Storage
    // lookup.
    public Node(FullPlaceRefAdapter.FullReference ref)
    {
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
    
    @XmlTransient
    public Long getDbId()
    {
        return dbid;
    }
    
    public void setDbId(Long dbid)
    {
        this.dbid = dbid;
    }
    
    @Override
    @XmlAttribute
    public String getId()
    {
        return id;
    }

    @Override
    public void setId(String id)
    {
        this.id = id;
    }

    @Override
    @XmlTransient
    public Source getSource()
    {
        return source;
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
        return locale;
    }

    @Override
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }
    
    // Only the identity parts change. The type must match, or an UnsupportedOperationException is
    // thrown. The source is resolved through Storage as in the copy constructor, and the name and
    // timestamps stay as they are.
    @Override
    @XmlTransient
    public void setUri(Uri uri)
    {
        if (!this.getType().equals(uri.type))
            throw new UnsupportedOperationException("The type of a node cannot be changed!");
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
        return created;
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
        return modified;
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
    
    
    // Object-methods
    
    @Override
    public int hashCode()
    {
        // Hashes only the three identity fields, each null counting as 0, so nodes that differ
        // only in name, version or timestamps share a hash. For example, with all three null the
        // result is 7 * 83 * 83 * 83 = 4002509.
        int hash = 7;
        hash = 83 * hash + Objects.hashCode(this.source);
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
        // Any NodeData implementation can compare equal, not only a Node. Its fields are read
        // through its getters, and its source, id and locale must match, the same fields hashCode
        // uses.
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
        // Final, so every subclass prints as the Uri that Uri.get builds for it.
        return Uri.get(this).toString();
    }
}
