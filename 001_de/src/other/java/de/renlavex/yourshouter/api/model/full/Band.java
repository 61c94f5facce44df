/*
 * Full band model: an Artist that also holds member artists. Its copy constructor first lets
 * Artist copy the inherited fields, then turns each member into a new Artist through Artist's copy
 * constructor, so each member's own lists are copied too.
 */
package de.renlavex.yourshouter.api.model.full;

import com.fasterxml.jackson.annotation.JsonInclude;

import de.renlavex.yourshouter.api.model.BandData;
import de.renlavex.yourshouter.api.model.DataEntry;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Band
  extends Artist
  implements BandData<
      Source,
      Address,
      de.renlavex.yourshouter.api.model.full.Number,
      de.renlavex.yourshouter.api.model.full.Link,
      Email,
      Picture,
      Artist>
{
  List<Artist> artists = new LinkedList<>();


  public Band()
  {
    super();
  }

  public Band(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  public Band(
      BandData<Source, Address, de.renlavex.yourshouter.api.model.full.Number,
          de.renlavex.yourshouter.api.model.full.Link, Email, Picture, Artist> data)
  {
    super(data);
    // A null member list in the source leaves the empty list from the field initializer in place.
    if (data.getArtists() != null)
      data.getArtists()
          .stream()
          .forEach(artist -> this.artists.add(new Artist(artist)));
  }

  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.BAND;
  }

  /**
   * An empty member list is left out of JSON, and in XML each member becomes its own artist
   * element.
   */
  @Override
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @XmlElement(name="artist")
  public List<Artist> getArtists()
  {
    return artists;
  }

  @Override
  public void setArtists(List<Artist> artists)
  {
    this.artists = artists;
  }
}
