/*
 * Country adds no attributes of its own; queries use those of GeoPlace_ and Node_.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Country.class)
public abstract class Country_ extends GeoPlace_ {

}
