package de.renlavex.yourshouter.api.model.full;

import com.fasterxml.jackson.annotation.JsonInclude;

import de.renlavex.yourshouter.api.model.BandData;
import de.renlavex.yourshouter.api.model.DataEntry;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.aspectj.lang.JoinPoint;

@XmlRootElement
public class Band
		extends Artist
		implements BandData<Source, Address, Number, Link, Email, Picture, Artist>
{
	List<Artist> artists = new LinkedList<>();


	/**
	 * Default-Konstruktor für die JAXB-Unterstützung.
	 */
	public Band()
	{
	}

	public Band(
			String id,
			String name)
	{
		// Both field writes are shortened by the ShortenAspect
		this.id = id;
		this.name = name;
	}

	/**
	 * Kopier-Konstruktor.
	 *
	 * @param source Das zu kopierende Objekt.
	 */
	public Band(
			BandData<Source, Address, Number, Link, Email, Picture, Artist> source)
	{
		// Artist copies the address, uri and the four lists before the members are added.
		super(source);

		if (source.getArtists() != null)
			source.getArtists().stream().forEach((artist) ->
			{
				// Each member is copied as a plain Artist, so a member that is itself a Band loses
				// its own artists.
				this.artists.add(new Artist(artist));
			});
	}


	@Override
	public DataEntry.Type getType()
	{
		return DataEntry.Type.BAND;
	}

	/**
	 * Jackson leaves artists out of the JSON when the list is null or empty.
	 */
	@Override
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@XmlElement(name= "artist")
	public List<Artist> getArtists()
	{
		return this.artists;
	}

	@Override
	public void setArtists(List<Artist> artists)
	{
		this.artists = artists;
	}

	/**
	 * Plain write of the name field, run by the closure of the ShortenAspect advice.
	 */
	static final void setNameBody(Band band, Band target, String name, JoinPoint point)
	{
		target.name = name;
	}
}
