/*
 * Combines the legal-entity contract (source, address, numbers, links and emails) with a picture
 * list. Each part is bound to a type parameter so that implementations choose the concrete
 * classes.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(
  {
    "id", "source", "locale", "type", "name",
    "address", "numbers", "links", "emails",
    "pictures",
    "locale",
    "created", "modified", "version"
  })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface ArtistData
<
  Source extends SourceData,
  Address extends AddressInfo,
  Number extends NumberInfo,
  Link extends LinkInfo,
  Email extends EmailInfo,
  Picture extends PictureData
>
extends
  LegalEntity<Source, Address, Number, Link, Email>,
  WithPicture<Picture>
{
}
