/*
 * Declares a width and a height as two nullable Integers, written to JSON as width, then height.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonPropertyOrder({"width", "height"})
public interface DimensionsInfo
  extends Serializable
{
  static final long serialVersionUID = 1L;


  // Either value may be null.
  public Integer getWidth();
  public void setWidth(Integer width);
  public Integer getHeight();
  public void setHeight(Integer height);
}
