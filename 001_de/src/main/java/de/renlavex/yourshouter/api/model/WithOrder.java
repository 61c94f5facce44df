/*
 * Mixin for a nullable Integer order value, with no Jackson annotations on it.
 */
package de.renlavex.yourshouter.api.model;

public interface WithOrder
{
	public Integer getOrder();
	public void setOrder(Integer order);
}
