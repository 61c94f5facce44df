/*
 * Plain holder of a nullable width and height, with a copy constructor that takes both values from
 * any DimensionsInfo.
 */
package de.renlavex.yourshouter.api.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The Integer fields are boxed, so a missing width or height can stay null.
 */
@NoArgsConstructor
public class Dimensions
  implements DimensionsInfo
{
  @Getter
  @Setter
  Integer width;
  @Getter
  @Setter
  Integer height;


  /**
   * data must not be null.
   */
  public Dimensions(DimensionsInfo data)
  {
    this.width = data.getWidth();
    this.height = data.getHeight();
  }
}
