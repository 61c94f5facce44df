package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.annotations.Shorten;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PictureData;

import java.net.URI;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Serves as a view for marshalling/unmarshalling with JAXB.
 * 
 * <p>
 * In addition to the {@link PictureData} implementation for the {@link de.renlavex.yourshouter.api.model.full
 * full model}, this class introduces shortening for the {@link String}-valued
 * fields, which is applied, when they are set.
 * </p>
 */
@XmlRootElement
@XmlType( propOrder = { "link","credit" })
public class Picture extends Node implements PictureData<Source> {

	/**
	 * The link to a resource containing a picture.
	 */
	@Shorten(511)
	URI link;

	/**
	 * A description of the source of the picture.
	 */
	@Shorten
	String credit;

	// JAXB creates instances through this no-argument constructor when unmarshalling, so link and
	// credit stay null until set.
	public Picture() {
	}

	/**
	 * Store the given {@link URI} as the link to the resource.
	 * 
	 * @param link The link to the resource to store
	 */
	public Picture(final URI link) {
		super();

		this.link = link;
	}

	/**
	 * Store the given {@link URI} as the link to the resource and store the given
	 * {@link String} as the source for the picture.
	 * 
	 * @param link   The link to the resource to store
	 * @param credit The source of the picture as {@link String}
	 */
	public Picture(final URI link, final String credit) {
		// Delegating keeps link handling in one place, and credit is assigned afterwards.
		this(link);
		this.credit = credit;
	}

	/**
	 * Copies all data from the given {@link PictureData}.
	 * 
	 * @param data {@link PictureData} to get all data from.
	 */
	public Picture(final PictureData<Source> data) {
		// Node copies its own data first, then link and credit are taken as the source returns
		// them.
		super(data);
		link = data.getLink();
		credit = data.getCredit();
	}

	@Override
	public DataEntry.Type getType() {
		return DataEntry.Type.PICTURE;
	}

	@Override
	public String getCredit() {
		return credit;
	}

	@Override
	public void setCredit( final String credit) {
		this.credit = credit;
	}

	// Marshalled as element uri, but propOrder names the property link, so renaming this getter
	// means updating propOrder too.
	@Override
	@XmlElement(name = "uri")
	public URI getLink() {
		return link;
	}

	@Override
	public void setLink( final URI link) {
		this.link = link;
	}
}
