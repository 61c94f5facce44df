/*
 * Adds a nullable Integer order and makes implementers comparable with any WithOrder.
 */
package de.renlavex.yourshouter.api.model;

public interface WithOrder extends Comparable<WithOrder> {
  public Integer getOrder();
  public void setOrder(Integer order);
}
