/*
 * Declares the read and write contract of a node together with the Jackson mapping that turns it
 * into and out of JSON. The node kind is chosen from the "@type" property, the source is injected,
 * and features, fields and child nodes use custom deserializers keyed by type. Empty collections
 * and absent timestamps are left out of the output.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.FeatureInfoDeserializer;
import de.renlavex.yourshouter.api.jackson.NodesInfoMapDeserializer;
import de.renlavex.yourshouter.api.jackson.NodesInfoSerializer;
import de.renlavex.yourshouter.api.jackson.TypeKeyDeserializer;

import java.net.URI;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@JsonTypeInfo(
		use = JsonTypeInfo.Id.NAME,
		include = JsonTypeInfo.As.EXISTING_PROPERTY,
		property = "@type")
public interface NodeData
						<
							Feature extends FeatureInfo,
							Type extends TypeInfo,
							Nodes extends NodesInfo
						>
extends
		DataEntry,
		WithName,
		Comparable<NodeData>
{
	/**
	 * The source is supplied through the injectable values configured on the ObjectMapper rather
	 * than being needed in the JSON.
	 */
	@JacksonInject
	void setSource(URI source);

	void setId(String id);
	void setLocale(Locale locale);
	void setVersion(Integer version);
	/**
	 * A Uri bundles type, source, id, locale and version, which are mapped on their own, so it is
	 * excluded from JSON in both directions.
	 */
	@JsonIgnore
	void setUri(Uri uri);
	@JsonIgnore
	Uri getUri();
	/**
	 * NON_EMPTY drops a null or empty set from the output, and each element is read by
	 * FeatureInfoDeserializer.
	 */
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonDeserialize(contentUsing = FeatureInfoDeserializer.class)
	Set<Feature> getFeatures();
	void setFeatures(Set<Feature> features);
	/**
	 * Keys are rebuilt as Type by TypeKeyDeserializer while NodesInfoMapDeserializer reads the
	 * whole map; on output only the values go through NodesInfoSerializer.
	 */
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(contentUsing = NodesInfoSerializer.class)
	@JsonDeserialize(keyUsing = TypeKeyDeserializer.class, using = NodesInfoMapDeserializer.class)
	Map<Type, Nodes> getNodes();
	void setNodes(Map<Type, Nodes> nodes);
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonDeserialize(keyUsing = TypeKeyDeserializer.class)
	Map<Type, String> getFields();
	void setFields(Map<Type, String> fields);
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonProperty("@created")
	ZonedDateTime getCreated();
	void setCreated(ZonedDateTime created);
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonProperty("@modified")
	ZonedDateTime getModified();
	void setModified(ZonedDateTime modified);
}
