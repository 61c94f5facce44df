/*
 * Describes a latitude and longitude pair, named lat and lng in JSON in that order. Both are boxed
 * Double, so either may be null.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"lat", "lng"})
public interface CoordinatesInfo
{
  @JsonProperty("lat")
  public Double getLatitude();
  public void setLatitude(Double latitude);

  @JsonProperty("lng")
  public Double getLongitude();
  public void setLongitude(Double longitude);
}
