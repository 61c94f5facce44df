/*
 * Typed handles for Category's order and its parents list, which the JPA provider assigns at
 * startup; inherited Node attributes are reached through Node_.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Category.class)
public abstract class Category_ extends Node_ {

	public static volatile SingularAttribute<Category, Integer> order;
	public static volatile ListAttribute<Category, Category> parents;
}
