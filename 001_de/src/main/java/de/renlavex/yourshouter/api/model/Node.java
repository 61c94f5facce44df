/*
 * Holds the common state of every node kind that Jackson can read by its "@type" name: identity
 * (id, source, locale, version), a name, feature, field and child-node collections, and
 * timestamps. A node is built either empty or as a copy of another NodeData through set, and is
 * then read or changed field by field through the accessors. Equality and hashing look only at the
 * source reported by Uri.get, the id and the locale. Ordering is handed to NodeComparator, and the
 * text form to Uri.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;

import java.net.URI;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@JsonSubTypes( {
	@JsonSubTypes.Type(value = Category.class, name = "CATEGORY"),
	@JsonSubTypes.Type(value = Country.class, name = "COUNTRY"),
	@JsonSubTypes.Type(value = State.class, name = "STATE"),
	@JsonSubTypes.Type(value = City.class, name = "CITY"),
	@JsonSubTypes.Type(value = District.class, name = "DISTRICT"),
	@JsonSubTypes.Type(value = Region.class, name = "REGION"),
	@JsonSubTypes.Type(value = Place.class, name = "PLACE"),
	@JsonSubTypes.Type(value = Venue.class, name = "VENUE"),
	@JsonSubTypes.Type(value = Location.class, name = "LOCATION"),
	@JsonSubTypes.Type(value = Subunit.class, name = "SUBUNIT"),
	@JsonSubTypes.Type(value = Person.class, name = "PERSON"),
	@JsonSubTypes.Type(value = Organization.class, name = "ORGANIZATION"),
	@JsonSubTypes.Type(value = Media.class, name = "MEDIA"),
	@JsonSubTypes.Type(value = Group.class, name = "GROUP"),
	@JsonSubTypes.Type(value = Exhibition.class, name = "EXHIBITION"),
	@JsonSubTypes.Type(value = Event.class, name = "EVENT"),
	@JsonSubTypes.Type(value = Date.class, name = "DATE"),
	@JsonSubTypes.Type(value = Custom.class, name = "CUSTOM")
			} )
public abstract class Node
implements
		NodeData
					<
						Feature,
						Type,
						Nodes
					>
{
	// Assignments to id, source and name are intercepted by the ShortenAspect
	String					id;
	// Neither constructor nor set assigns this field; getNodeType returns it and setUri compares
	// against it.
	de.renlavex.yourshouter.api.model.DataEntry.NodeType	nodeType;
	URI						source;
	Locale					locale;
	String					name;
	Set<Feature>			features;
	Map<Type, String>		fields;
	Map<Type, Nodes>		nodes;
	ZonedDateTime			created;
	ZonedDateTime			modified;
	Integer					version;
	
	
	// Starts with empty, mutable containers, so a new node's collection getters return empty
	// collections rather than null.
	public Node()
	{
		features = new HashSet<>();
		fields = new HashMap<>();
		nodes = new HashMap<>();
	}


	// The collection fields are still null when set runs here, so set creates fresh containers for
	// them.
	public Node(
			NodeData
				<
					Feature,
					Type,
					Nodes
				> data)
	{
		set(data);
	}

	
	// Replaces this node's contents with those of data. Scalars are taken over directly, while
	// features, fields and nodes are refilled entry by entry into this node's own containers, so
	// later changes to data's collections do not reach this node, though the elements are shared.
	// nodeType is not copied.
	public final void set(
			NodeData
				<
					Feature,
					Type,
					Nodes
				> data)
	{
		// Without this guard, copying from itself would clear features, fields and nodes before
		// reading them back from the same now-empty collections.
		if (data == this)
			return;

		id = data.getId();
		source = data.getSource();
		locale = data.getLocale();
		name = data.getName();

		// Reuses an existing set, so holders of a reference to it see the new contents; a null
		// set, as in the copying constructor, is created fresh.
		if (features == null)
			features = new HashSet<>();
		else
			features.clear();
		// A null collection in data leaves this node's collection empty rather than null.
		if (data.getFeatures() != null)
			data.getFeatures().stream().forEach(feature ->
					features.add(feature));

		if (fields == null)
			fields = new HashMap<>();
		else
			fields.clear();
		if (data.getFields() != null)
			data.getFields().entrySet().stream().forEach(entry -> 
					fields.put(entry.getKey(), entry.getValue()));

		if (nodes == null)
			nodes = new HashMap<>();
		else
			nodes.clear();
		if (data.getNodes() != null)
			data.getNodes().entrySet().stream().forEach(entry -> 
					nodes.put(entry.getKey(), entry.getValue()));

		created = data.getCreated();
		modified = data.getModified();
		version = data.getVersion();
	}
	
	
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


	@Override
	public final de.renlavex.yourshouter.api.model.DataEntry.NodeType getNodeType()
	{
		return nodeType;
	}


	@Override
	public URI getSource()
	{
		return source;
	}


	@Override
	public void setSource(URI source)
	{
		this.source = source;
	}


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
	public Uri getUri()
	{
		return Uri.get(this);
	}


	@Override
	public void setUri(Uri uri)
	{
		// A Uri of another type throws here instead of turning the node into a different kind.
		if (!getNodeType().equals(uri.type))
			throw new UnsupportedOperationException("The type of a node cannot be changed!");

		// Only source, id, locale and version are taken from the Uri; name, collections and
		// timestamps stay unchanged.
		source = uri.source;

		id = uri.id;

		locale = uri.locale;

		version = uri.version;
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
	public Set<Feature> getFeatures()
	{
		return features;
	}


	// Stores the given set itself, not a copy, unlike set(data); the same holds for setFields and
	// setNodes, and null is kept as given.
	@Override
	public void setFeatures(Set<Feature> features)
	{
		this.features = features;
	}


	@Override
	public Map<Type, String> getFields()
	{
		return fields;
	}


	@Override
	public void setFields(Map<Type, String> fields)
	{
		this.fields = fields;
	}


	@Override
	public Map<Type, Nodes> getNodes()
	{
		return nodes;
	}


	@Override
	public void setNodes(Map<Type, Nodes> nodes)
	{
		this.nodes = nodes;
	}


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


	@Override
	public int compareTo(NodeData other)
	{
		return NodeComparator.INSTANCE.compare(this, other);
	}


	// Uses the same three keys as equals, so equal nodes hash alike; name, version and collections
	// do not count. With source, id and locale all null, the hash runs 7, 83*7=581, 83*581=48223,
	// 83*48223=4002509.
	@Override
	public int hashCode()
	{
		int hash = 7;
		hash = 83 * hash + Objects.hashCode(Uri.get(this).source);
		hash = 83 * hash + Objects.hashCode(this.id);
		hash = 83 * hash + Objects.hashCode(this.locale);
		return hash;
	}


	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Any NodeData implementation qualifies, not only Node subclasses, and two versions of the
		// same source, id and locale count as equal.
		if (!(obj instanceof NodeData))
		{
			return false;
		}
		final NodeData other = (NodeData) obj;
		// Both sources come from Uri.get rather than the raw field, matching hashCode.
		if (!Objects.equals(Uri.get(this).source, Uri.get(other).source))
		{
			return false;
		}
		if (!Objects.equals(this.id, other.getId()))
		{
			return false;
		}
		if (!Objects.equals(this.locale, other.getLocale()))
		{
			return false;
		}
		return true;
	}

	
	@Override
	public String toString()
	{
		return Uri.get(this).toString();
	}
}
