/*
 * Extends the artist XML view to bands under a "band" root element. The Band is passed up as the
 * Artist, so inherited artist and node accessors and the member list all operate on one Band
 * object. The member artists are delegated to Band and written after the inherited artist
 * elements.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriArtistDataAdapter;
import de.renlavex.yourshouter.api.model.Address;
import de.renlavex.yourshouter.api.model.Artist;
import de.renlavex.yourshouter.api.model.Band;
import de.renlavex.yourshouter.api.model.BandData;
import de.renlavex.yourshouter.api.model.Email;
import de.renlavex.yourshouter.api.model.Link;
import de.renlavex.yourshouter.api.model.Number;
import de.renlavex.yourshouter.api.model.Picture;
import de.renlavex.yourshouter.api.model.Source;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "band")
public class LooseBand
    extends LooseArtist
    implements BandData<Source, Address, Number, Link, Email, Picture, Artist>
{
  /**
   * Same object as the artist held by LooseArtist; setBand keeps the two references in step.
   */
  private Band band;


  public LooseBand()
  {
    // No-argument constructor for JAXB unmarshalling, starting from an empty Band.
    this(new Band());
  }

  public LooseBand(Band band)
  {
    super(band);
    this.band = band;
  }
	
  public LooseBand(BandData<Source, Address, Number, Link, Email, Picture, Artist> data)
  {
    this(new Band(data));
  }


  @XmlTransient
	public final Band getBand()
	{
		return band;
	}

	public final void setBand(Band band)
	{
    // setArtist also calls setNode, so this single call moves the node, artist and band levels to
    // the new Band together.
    super.setArtist(band);
		this.band = band;
	}
  
  
  /**
   * Members are written as repeated artist elements, each passed through
   * UntypedUriArtistDataAdapter; unlike the inherited accessors this pair is not final.
   */
  @Override
  @XmlElement(name = "artist")
  @XmlJavaTypeAdapter(UntypedUriArtistDataAdapter.class)
  public List<Artist> getArtists()
  {
    return band.getArtists();
  }

  @Override
  public void setArtists(List<Artist> artists)
  {
    band.setArtists(artists);
  }
  
}
