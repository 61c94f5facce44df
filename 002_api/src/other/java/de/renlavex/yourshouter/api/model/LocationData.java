/*
 * Describes a location by combining a venue, which has coordinates, an address, regions and the
 * district, city, state and country it lies in, with a contactable legal entity, opening hours and
 * a picture. It declares no members of its own; its thirteen type parameters only pass concrete
 * classes on to those interfaces.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * "uri" and "open" come from LegalEntity and the opening-hours interface and are placed after the
 * country.
 */
@JsonPropertyOrder(
  {
    "id",
    "source",
    "locale",
    "type",

    "name",
    "geo",
    "address",
    "regions",
    "district",
    "city",
    "state",
    "country",

    "uri",
    "open",
    "numbers",
    "links",
    "emails",
    "locale",

    "created",
    "modified",
    "version"
  })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface LocationData<
  Source extends SourceData,
  Coordinates extends CoordinatesInfo,
  Address extends AddressInfo,
  Country extends CountryData,
  State extends StateData,
  City extends CityData,
  District extends DistrictData,
  Region extends RegionData,
  Number extends NumberInfo,
  Link extends LinkInfo,
  Email extends EmailInfo,
  OpeningHours extends OpeningHoursInfo,
  Picture extends PictureData
>
  extends
    VenueData<Source, Coordinates, Address, Country, State, City, District, Region>,
    LegalEntity<Source, Address, Number, Link, Email>,
    WithOpeningHours<OpeningHours>,
    WithPicture<Picture>
{
}
