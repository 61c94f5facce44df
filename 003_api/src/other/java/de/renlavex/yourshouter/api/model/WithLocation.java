/*
 * Places a model in a location hierarchy: a list of regions plus single district, city, state and
 * country entries. Jackson writes and reads each entry through DataEntrySerializer and
 * NodeDataDeserializer, and this includes every element of the region list. The JSON form of these
 * entries is therefore whatever those two classes produce and accept, not the entries' own bean
 * properties.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_EMPTY;
import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.DataEntrySerializer;
import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;

import java.util.List;

public interface WithLocation
<
  Country extends CountryData,
  State extends StateData,
  City extends CityData,
  District extends DistrictData,
  Region extends RegionData
>
{
  /**
   * NON_EMPTY drops the property for both a null and an empty list; contentUsing applies the
   * codecs to each element and not to the list.
   */
  @JsonInclude(NON_EMPTY)
  @JsonSerialize(contentUsing = DataEntrySerializer.class)
  @JsonDeserialize(contentUsing = NodeDataDeserializer.class)
  public List<Region> getRegions();

  public void setRegions(List<Region> regions);

  @JsonInclude(NON_NULL)
  @JsonSerialize(using = DataEntrySerializer.class)
  @JsonDeserialize(using = NodeDataDeserializer.class)
  public Country getCountry();

  public void setCountry(Country country);

  @JsonInclude(NON_NULL)
  @JsonSerialize(using = DataEntrySerializer.class)
  @JsonDeserialize(using = NodeDataDeserializer.class)
  public State getState();

  public void setState(State state);

  /**
   * Unlike the other entries, this one has no inclusion rule, so the mapper's own default decides
   * whether a null city is written.
   */
  @JsonSerialize(using = DataEntrySerializer.class)
  @JsonDeserialize(using = NodeDataDeserializer.class)
  public City getCity();

  public void setCity(City city);

  @JsonInclude(NON_NULL)
  @JsonSerialize(using = DataEntrySerializer.class)
  @JsonDeserialize(using = NodeDataDeserializer.class)
  public District getDistrict();

  public void setDistrict(District district);
}
