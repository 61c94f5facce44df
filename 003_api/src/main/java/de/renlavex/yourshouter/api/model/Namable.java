/*
 * Contract for objects that expose a readable and writable name.
 */
package de.renlavex.yourshouter.api.model;

public interface Namable
{
	public String getName();
	public void setName(String name);
}
