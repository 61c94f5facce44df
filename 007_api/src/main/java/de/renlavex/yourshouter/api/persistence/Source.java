/*
 * Holds one source's URI, display name and name-keyed maps of TypeInfo and FeatureInfo entries,
 * and is serialized by Jackson with the URI written as "@uri". The create methods are
 * get-or-create: they return an existing entry or build one through Factory using this source's
 * URI. Equality, hashing, ordering and toString all depend on the URI alone, so two sources with
 * the same URI but different names or maps count as equal.
 */
package de.renlavex.yourshouter.api.persistence;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.renlavex.yourshouter.api.jackson.FeatureMapConverter;
import de.renlavex.yourshouter.api.jackson.TypeMapConverter;
import de.renlavex.yourshouter.api.jackson.UriRecordingDeserializer;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import java.io.Serializable;
import java.net.URI;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

@JsonPropertyOrder({ "uri", "name", "types", "features" })
public class Source implements Serializable, Comparable<Source>
{
	@JsonDeserialize(using=UriRecordingDeserializer.class)
	URI uri;
	String name;
	@JsonDeserialize(converter = TypeMapConverter.class)
	Map<String, TypeInfo> types = new TreeMap<>();
	@JsonDeserialize(converter = FeatureMapConverter.class)
	Map<String, FeatureInfo> features = new TreeMap<>();


	public Source()
	{}

	public Source(URI uri)
	{
		this.uri = uri;
		// The name defaults to the URI's string form, and a null URI gives a null name.
		this.name = uri == null ? null : uri.toString();
	}

	// Only the URI and name are copied, so the new object starts with empty type and feature maps.
	public Source(Source data)
	{
		this.uri = data.getUri();
		this.name = data.getName();
	}


	@JsonProperty("@uri")
	public URI getUri()
	{
		return uri;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}


	public TypeInfo loadType(String name)
	{
		return types.get(name);
	}

	// Asking twice for the same name returns the same instance, because the second call finds the
	// entry stored by the first.
	public TypeInfo createType(String name)
	{
		TypeInfo type = types.get(name);
		if (type != null)
		{
			return type;
		}

		// Factory gets this source's current URI, so the URI should be set before entries are
		// created.
		type = Factory.createType(uri, name);
		types.put(name, type);

		return type;
	}

	public Collection<TypeInfo> getTypes()
	{
		// The values come straight from the map rather than a separate snapshot.
		return types.values();
	}


	public FeatureInfo loadFeature(String name)
	{
		return features.get(name);
	}

	public FeatureInfo createFeature(String name)
	{
		FeatureInfo type = features.get(name);
		if (type != null)
		{
			return type;
		}

		type = Factory.createFeature(uri, name);
		features.put(name, type);

		return type;
	}

	public Collection<FeatureInfo> getFeatures()
	{
		return features.values();
	}


	public void set(Source source)
	{
		// Without this check, clearing the maps below would also empty the collections being
		// copied.
		if (source == this)
		{
			return;
		}

		// A null URI on the other source keeps this one's URI.
		if (source.getUri() != null)
		{
			uri = source.getUri();
		}
		name = source.getName();
		types.clear();
		// Only names are carried over, and new entries are built under the URI assigned just
		// above, not copied from the other source.
		source.getTypes().stream().forEach(t -> createType(t.getName()));
		features.clear();
		source.getFeatures().stream().forEach(f -> createFeature(f.getName()));
	}


	@Override
	public int compareTo(Source source)
	{
		if (source == this)
		{
			return 0;
		}

		// Both URIs must be non-null or this throws NullPointerException.
		return getUri().compareTo(source.getUri());
	}


	@Override
	public int hashCode()
	{
		return Objects.hashCode(uri);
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
		if (!(obj instanceof Source))
		{
			return false;
		}

		Source other = (Source)obj;
		return Objects.equals(this.uri, other.getUri());
	}

	@Override
	public String toString()
	{
		// A source with a null URI throws NullPointerException here.
		return uri.toString();
	}
}
