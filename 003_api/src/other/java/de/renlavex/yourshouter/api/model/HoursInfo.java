/*
 * Hours for one day: a DayOfWeek with open and close LocalTimes, written to JSON in the order day,
 * open, close. Comparable lets lists of hours be sorted by whatever order the implementations
 * define.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.time.DayOfWeek;
import java.time.LocalTime;

@JsonPropertyOrder({ "day", "open", "close" })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface HoursInfo
extends
		Comparable<HoursInfo>,
		Serializable
{
	public DayOfWeek getDay();
	public void setDay(DayOfWeek day);

	public LocalTime getOpen();
	public void setOpen(LocalTime open);

	public LocalTime getClose();
	public void setClose(LocalTime close);
}
