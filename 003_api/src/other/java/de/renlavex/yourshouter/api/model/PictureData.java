/*
 * Contract for a picture node: a link URI and a credit text on top of NodeData, written in JSON as
 * "uri" and "credit".
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.net.URI;

@JsonPropertyOrder(
{
  "id",
  "source",
  "locale",
  "type",
  "name",
  "link",
  "credit",
  "created",
  "modified",
  "version",
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface PictureData<Source extends SourceData> extends NodeData<Source>
{
  // Both link and credit are left out of JSON when null.
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("uri")
  URI getLink();

	void setLink(URI link);

  @JsonInclude(JsonInclude.Include.NON_NULL)
	String getCredit();

	void setCredit(String credit);
}
