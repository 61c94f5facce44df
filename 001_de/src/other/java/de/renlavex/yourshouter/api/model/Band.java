/*
 * Extends the artist model with a list of member artists, written as repeated <artist> elements
 * and left out of JSON output when the list is null or empty.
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

	public Band(String name) { this.name = name; }

	public Band(BandData<Source, Address, Number, Link, Email, Picture, Artist> data)
	{
		// The Artist copy constructor copies the address and the contact lists first. Members are
		// then rebuilt with new Artist(...), so each copy is an Artist even when the source member
		// is a Band.
		super(data);
		artists = new LinkedList<>();
		if (data.getArtists() != null)
			data.getArtists().stream().forEach(artist -> artists.add(new Artist(artist)));
	}

	@Override
	public Type getType() { return Type.BAND; }

	@Override
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@XmlElement(name = "artist")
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
