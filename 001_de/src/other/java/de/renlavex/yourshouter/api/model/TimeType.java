/*
 * Lists the kinds of time statement an event date may give; JAXB names the type "time".
 */
package de.renlavex.yourshouter.api.model;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "time")
public enum TimeType
{
	AROUND,
	FROM,
	UNTIL,
	NO_TIME_SPECIFIED,
	ON_APPOINTMENT,
	DURING_THE_OPENING_HOURS,
	ALL_DAY,
	BY_DAY,
	BY_NIGHT,
	IN_THE_MORNING,
	MORNINGS,
	AT_NOON,
	AFTERNOON,
	IN_THE_EVENING,
}
