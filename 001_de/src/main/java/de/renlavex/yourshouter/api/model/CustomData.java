/*
 * Defines the data contract of a custom node by joining the node base with link, category, text,
 * type, location, coordinates, address, geographic, contact, contributor, media and entry-fee
 * parts, each bound through one of twenty type parameters so that an implementation picks the
 * concrete classes. The Jackson annotations set the order in which properties are written and let
 * reading skip unknown properties. Implementations copy another instance through set, and subunit
 * and opening hours get their own accessor pairs with JSON rules.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.SubunitDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.util.List;

/**
 * Inside this interface the type parameter Number hides java.lang.Number, so Number in any member
 * here means the NumberInfo binding.
 */
@JsonPropertyOrder({"id", "source", "locale", "nodeType", "type", "name", "uri", "categories", "teaser", "text", "location", "subunit", "geo", "address", "country", "state", "city", "district", "regions", "open", "numbers", "links", "emails", "media", "contributors", "prices", "features", "fields", "nodes", "created", "modified", "version"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface CustomData<
    Feature       extends FeatureInfo,
    Type          extends TypeInfo,
    Nodes         extends NodesInfo,
    Place         extends PlaceData,
    Subunit       extends SubunitData,
    Coordinates   extends CoordinatesInfo,
    Address       extends AddressInfo,
    OpeningHours  extends OpeningHoursInfo,
    Country       extends CountryData,
    State         extends StateData,
    City          extends CityData,
    District      extends DistrictData,
    Region        extends RegionData,
    Category      extends CategoryData,
    Number        extends NumberInfo,
    Link          extends LinkInfo,
    Email         extends EmailInfo,
    Role          extends RoleInfo,
    Media         extends MediaData,
    Price         extends PriceInfo
  >
  extends
    NodeData<Feature, Type, Nodes>,
    WithLink,
    WithCategory<Category>,
    WithText,
    WithType<Type>,
    WithLocation<Place>,
    WithCoordinates<Coordinates>,
    WithAddress<Address>,
    WithGeoLocation<Country, State, City, District, Region>,
    WithContact<Number, Link, Email>,
    WithContributors<Role>,
    WithMedia<Media>,
    WithEntryFee<Price>
{
  // Custom implements this by copying every field of data into the receiver, returning at once
  // when data is the receiver itself.
  public void set(CustomData<Feature, Type, Nodes, Place, Subunit, Coordinates, Address, OpeningHours, Country, State, City, District, Region, Category, Number, Link, Email, Role, Media, Price> data);

  // The subunit is written as its untyped URI, like the subunit of a date.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(using=UntypedUriSerializer.class)
  @JsonDeserialize(using=SubunitDataDeserializer.class)
  public Subunit getSubunit();
  // Pairs with getSubunit above; the custom JSON reader for the subunit is declared on the getter
  // only.
  public void setSubunit(Subunit subunit);

  // The opening hours are omitted from JSON when null or empty, as in GeneratorData.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<OpeningHours> getOpen();
  // May receive null; Custom's set then creates a new empty list rather than clearing a missing
  // one.
  public void setOpen(List<OpeningHours> hours);
}
