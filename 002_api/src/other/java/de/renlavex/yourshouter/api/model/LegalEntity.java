/*
 * Describes a named party that has an address, contact numbers, links and emails, and an optional
 * web URI; locations build on it.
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
    "address",
    "uri",
    "numbers",
    "links",
    "emails",
    "locale",

    "created",
    "modified",
    "version"
  })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface LegalEntity<
  Source extends SourceData,
  Address extends AddressInfo,
  Number extends NumberInfo,
  Link extends LinkInfo,
  Email extends EmailInfo
>
  extends
    NodeData<Source>,
    Contactable<Number, Link, Email>,
    WithAddress<Address>
{
  // Written as "@uri" and omitted when null or empty; it takes java.net.URI and is separate from
  // the storage Uri setter in NodeData.
  @JsonProperty("@uri")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public URI getUri();
  public void setUri(URI uri);
}
