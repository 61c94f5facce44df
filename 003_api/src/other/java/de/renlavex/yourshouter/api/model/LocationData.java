/*
 * Contract for a location: a venue that is also a legal entity with address, numbers, links and
 * emails, plus pictures. The twelve type parameters are passed on to VenueData, LegalEntity and
 * WithPicture, so one implementing class fixes the concrete types for all three. It declares no
 * members of its own; the annotations only set Jackson's write order and make reading skip unknown
 * fields.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Properties absent from this list, such as pictures, are written after the listed ones.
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
  "numbers",
  "links",
  "emails",
  "locale",
  "created",
  "modified",
  "version"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface LocationData
                 <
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
                   Picture extends PictureData
                 >
    extends
    VenueData
                 <
                   Source,
                   Coordinates,
                   Address,
                   Country,
                   State,
                   City,
                   District,
                   Region
                 >,
    LegalEntity
                 <
                   Source,
                   Address,
                   Number,
                   Link,
                   Email
                 >,
    WithPicture<Picture>
{
}
