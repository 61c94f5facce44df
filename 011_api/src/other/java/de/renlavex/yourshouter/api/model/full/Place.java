package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.FullPlaceRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PlaceData;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Serves as a view for marshalling/unmarshalling with JAXB.
 * 
 * <p>
 * In addition to the {@link PlaceData} implementation for the
 * {@link de.renlavex.yourshouter.api.model.full full model}, this class introduces
 * shortening for the {@link String}-valued fields, which is applied, when they
 * are set.
 * </p>
 * 
 * @see Node
 */
@XmlRootElement
public class Place
extends Node
implements PlaceData<Source,Coordinates> {

	/** The geo-coordinates of the place. */
	Coordinates coordinates;

	/**
	 * JAXB creates instances through this no-argument constructor when unmarshalling.
	 */
	public Place() {
		super();
	}

	/**
	 * Creates a new {@link Place} with the given <i>id</i> and <i>name</i>.
	 * 
	 * @param id   The id of the new {@link Place}
	 * @param name The name of the new {@link Place}
	 */
	public Place(String id, String name) {
		// Only id and name are set here; coordinates stays null and the remaining fields come from
		// the default constructor of Node.
		this.id = id;
		this.name = name;
	}

	/**
	 * Copies all data from the given {@link PlaceData}.
	 * 
	 * @param data The {@link PlaceData} object to get all data from.
	 */
	public Place(PlaceData<Source,Coordinates> data) {
		super(data);
		this.coordinates = data.getCoordinates();
	}

	/**
	 * Copies all data from the given {@link FullPlaceRefAdapter.FullReference}.
	 * 
	 * @param ref The {@link FullPlaceRefAdapter.FullReference} object to get all data from.
	 * 
	 * @see FullPlaceRefAdapter
	 */
	public Place(FullPlaceRefAdapter.FullReference ref) {
		super(ref);
		// A FullReference is a Place, and viewing it as one gives access to the package-private
		// coordinates field.
		Place place = ref;
		this.coordinates = place.coordinates;
	}

	@Override
	public DataEntry.Type getType() {
		return DataEntry.Type.PLACE;
	}

	/**
	 * Marshalled as element geo rather than coordinates.
	 */
	@Override
	@XmlElement(name = "geo")
	public Coordinates getCoordinates() {
		return coordinates;
	}

	@Override
	public void setCoordinates( Coordinates coordinates) {
		this.coordinates = coordinates;
	}
}
