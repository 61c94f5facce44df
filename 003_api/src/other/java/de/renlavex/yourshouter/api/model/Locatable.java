/*
 * Contract for a named object with boxed latitude and longitude.
 */
package de.renlavex.yourshouter.api.model;

public interface Locatable extends Namable
{
	public Double getLatitude();
	public void setLatitude(Double latitude);


	public Double getLongitude();
	public void setLongitude(Double longitude);
}
