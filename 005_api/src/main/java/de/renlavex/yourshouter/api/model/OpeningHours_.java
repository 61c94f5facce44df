/*
 * Criteria handles for one OpeningHours entry: a DayOfWeek, a Type, and open and close as
 * LocalTime. A query can match a day and a time window, for example open <= 10:00 < close.
 */
package de.renlavex.yourshouter.api.model;

import java.time.DayOfWeek;
import java.time.LocalTime;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OpeningHours.class)
public abstract class OpeningHours_ {

	public static volatile SingularAttribute<OpeningHours, DayOfWeek> day;
	public static volatile SingularAttribute<OpeningHours, Type> type;
	public static volatile SingularAttribute<OpeningHours, LocalTime> open;
	public static volatile SingularAttribute<OpeningHours, LocalTime> close;
}
