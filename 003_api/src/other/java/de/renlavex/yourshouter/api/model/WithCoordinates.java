/*
 * Adds a coordinates property that Jackson exposes under the JSON name geo and leaves out when
 * null; the setter keeps the Java name.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL;
import com.fasterxml.jackson.annotation.JsonProperty;

public interface WithCoordinates
<
  Coordinates extends CoordinatesInfo
>
{
  @JsonInclude(NON_NULL)
  @JsonProperty("geo")
  Coordinates getCoordinates();

  void setCoordinates(Coordinates coordinates);
}
