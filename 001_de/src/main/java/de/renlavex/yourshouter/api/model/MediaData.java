/*
 * Declares the JSON-mapped contract for a media node, adding media-specific fields to the
 * NodeData, WithLink and WithText properties. Class-level annotations fix the output order and
 * make reading skip unknown properties. Each getter declared here carries NON_EMPTY, so null or
 * empty values are left out when writing.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.PersonDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

@JsonPropertyOrder(
{
				"id",
				"source",
				"locale",
				"nodeType",
				"uri",
				"alt",
				"mediaType",
				"dimensions",
				"size",
				"copyright",
				"credit",
				"photographer",
				"name",
				"teaser",
				"text",
				"features",
				"fields",
				"nodes",
				"created",
				"modified",
				"version",
})
@JsonIgnoreProperties(ignoreUnknown=true)
public interface MediaData<
				Feature extends FeatureInfo,
				Type extends TypeInfo,
				Nodes extends NodesInfo,
				Dimensions extends DimensionsInfo,
				Person extends PersonData>
				extends
						NodeData<Feature, Type, Nodes>,
						WithLink,
						WithText
{
	// Implementations copy the contents of data into this instance.
	void set(MediaData<Feature, Type, Nodes, Dimensions, Person> data);

	
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	String getAlt();
	void setAlt(String alt);

	/**
	 * Wird als Property {@code type} serialisiert.
	 */
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonProperty("type")
	String getMediaType();
	void setMediaType(String mediaType);

	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	Dimensions getDimensions();
	void setDimensions(Dimensions dimensions);

	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	Long getSize();
	void setSize(Long size);

	// "file" is absent from the order list above, so Jackson writes it after all listed
	// properties.
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	String getFile();
	void setFile(String file);

	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	String getCopyright();
	void setCopyright(String copyright);

	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	String getCredit();
	void setCredit(String credit);

	// Writing goes through UntypedUriSerializer and reading through PersonDataDeserializer,
	// instead of Jackson's default bean handling of Person.
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(using = UntypedUriSerializer.class)
	@JsonDeserialize(using = PersonDataDeserializer.class)
	Person getPhotographer();
	void setPhotographer(Person photographer);
}
