/*
 * Extends the artist contract with a list of member artists typed by its own parameter, and places
 * artists before pictures in the JSON output.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.DataEntrySerializer;
import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;

import java.util.List;

@JsonPropertyOrder(
    {
      "id", "source", "locale", "type", "name",
      "address", "numbers", "links", "emails",
      "locale",
      "artists",
      "pictures",
      "created", "modified", "version"
    })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface BandData
<
  Source extends SourceData,
  Address extends AddressInfo,
  Number extends NumberInfo,
  Link extends LinkInfo,
  Email extends EmailInfo,
  Picture extends PictureData,
  Artist extends ArtistData
>
extends ArtistData<Source, Address, Number, Link, Email, Picture>
{
  // Each element of the list, rather than the list as a whole, is written by DataEntrySerializer
  // and read back by NodeDataDeserializer. Members therefore get the same custom node handling as
  // a city's single state or country reference.
  @JsonSerialize(contentUsing = DataEntrySerializer.class)
  @JsonDeserialize(contentUsing = NodeDataDeserializer.class)
  public List<Artist> getArtists();
  public void setArtists(List<Artist> artists);
}
