/*
 * Describes a serializable latitude and longitude pair whose JSON names are lat and lng, written
 * in that order.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonPropertyOrder({"lat", "lng"})
public interface CoordinatesInfo
  extends Serializable
{
  static final long serialVersionUID = 1L;


  @JsonProperty("lat")
  public Double getLatitude();
  public void setLatitude(Double latitude);
  @JsonProperty("lng")
  public Double getLongitude();
  public void setLongitude(Double longitude);
}
