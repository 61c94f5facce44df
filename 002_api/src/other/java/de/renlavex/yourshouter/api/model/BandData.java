/*
 * Describes a band as an artist entity that also lists its member artists. Unknown JSON properties
 * are skipped when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.ArtistDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.util.List;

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

    "artists",
    "pictures",

    "created",
    "modified",
    "version"
  })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface BandData<
  Source extends SourceData,
  Address extends AddressInfo,
  Number extends NumberInfo,
  Link extends LinkInfo,
  Email extends EmailInfo,
  Picture extends PictureData,
  Artist extends ArtistData
>
extends
  ArtistData<Source, Address, Number, Link, Email, Picture>
{
  // contentUsing applies UntypedUriSerializer and ArtistDataDeserializer to each element, not to
  // the list itself. With no inclusion rule, an empty or null list is still written by default.
  @JsonSerialize(contentUsing=UntypedUriSerializer.class)
  @JsonDeserialize(contentUsing=ArtistDataDeserializer.class)
  public List<Artist> getArtists();
  public void setArtists(List<Artist> childs);
}
