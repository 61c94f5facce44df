/*
 * Models a band as an artist that also lists its member artists. The copy constructor copies the
 * artist fields through Artist, then builds a new Artist for each member and turns a null member
 * list into an empty one.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Band
extends Artist
implements BandData<Source, Address, Number, Link, Email, Picture, Artist>
{
  List<Artist> artists;


  public Band()
  {
    artists = new LinkedList<>();
  }

  public Band(BandData<Source, Address, Number, Link, Email, Picture, Artist> data)
  {
    super(data);
    this.artists = new LinkedList<>();
    if (data.getArtists() != null)
      data.getArtists().stream()
          .forEach(artist -> artists.add(new Artist(artist)));
  }


  @Override
  public Type getType()
  {
    return Type.BAND;
  }

  /**
   * The artists key is left out of the JSON when the list is null or empty, and in XML each member
   * is written as an artist element.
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
