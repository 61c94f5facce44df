package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Ergaenzt die {@link VenueData} um die Daten einer juristischen Person
 * und um Oeffnungszeiten.
 * 
 * 
 * @param <Feature> Implementierung des {@link FeatureInfo}
 * @param <Type> Implementierung des {@link TypeInfo}
 * @param <Nodes> Implementierung der {@link NodesInfo}
 * @param <Category> Implementierung der {@link CategoryData}
 * @param <Coordinates> Implementierung der {@link CoordinatesInfo}
 * @param <Address> Implementierung der {@link AddressInfo}
 * @param <Country> Implementierung der {@link CountryData}
 * @param <State> Implementierung der {@link StateData}
 * @param <City> Implementierung der {@link CityData}
 * @param <District> Implementierung der {@link DistrictData}
 * @param <Region> Implementierung der {@link RegionData}
 * @param <Place> Implementierung einer {@link PlaceData}
 * @param <Number> Implementierung der {@link NumberInfo}
 * @param <Link> Implementierung der {@link LinkInfo}
 * @param <Email> Implementierung der {@link EmailInfo}
 * @param <OpeningHours> Implementierung der {@link OpeningHoursInfo}
 * @param <Media> Implementierung der {@link MediaData}
 * 
 * @see VenueData
 */
@JsonPropertyOrder(
{
				"id",
				"source",
				"locale",
				"nodeType",
				"name",
				"key",
				"categories",
				"location",
				"geo",
				"address",
				"country",
				"state",
				"city",
				"district",
				"regions",
				"uri",
				"open",
				"numbers",
				"links",
				"emails",
				"features",
				"fields",
				"nodes",
				"created",
				"modified",
				"version",
})
@JsonIgnoreProperties(ignoreUnknown=true)
public interface LocationData<
				Feature extends FeatureInfo,
				Type extends TypeInfo,
				Nodes extends NodesInfo,
				Category extends CategoryData,
				Coordinates extends CoordinatesInfo,
				Address extends AddressInfo,
				Country extends CountryData,
				State extends StateData,
				City extends CityData,
				District extends DistrictData,
				Region extends RegionData,
				Place extends PlaceData<Feature, Type, Nodes, Coordinates, Country, State, City, District, Region, Place>,
				Number extends NumberInfo,
				Link extends LinkInfo,
				Email extends EmailInfo,
				OpeningHours extends OpeningHoursInfo,
				Media extends MediaData>
				extends
					VenueData<Feature, Type, Nodes, Coordinates, Address, Country, State, City, District, Region, Place>,
					LegalPersonData<Feature, Type, Nodes, Category, Address, Number, Link ,Email, Media>,
					GeneratorData<Feature, Type, Nodes, OpeningHours>
{
	/**
	 * Kopiert die Inhalte des uebergebenen Objekts in diese Instanz.
	 * 
	 * @param data Quelle, aus dem die neuen Inhalte gelesen werden
	 */
	void set(
					LocationData<
									Feature,
									Type,
									Nodes,
									Category,
									Coordinates,
									Address,
									Country,
									State,
									City,
									District,
									Region,
									Place,
									Number,
									Link,
									Email,
									OpeningHours,
									Media> data);
}
