/*
 * Wraps one DateData as an RCE date element, splitting its start and end timestamps into separate
 * date and time fields and reducing its node state to a numeric status. getStatus combines the
 * state types using the type keys held by ModelRce and the code constants declared here. Setting
 * hashid or STARTDATE writes through to the wrapped DateData; the other setters ignore their
 * input. DESCRIPTION is produced only when the date has text.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.NodeStateInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(
  factoryMethod = "create",
  propOrder = {
    "startDate",
    "startTime",
    "endDate",
    "endTime",
    "status",
    "statusText",
    "statusLink",
    "description",
    "extra1",
  }
)
public class Date
{
  // Numeric STATUS codes returned by getStatus; the combined codes 2 and 5 each stand for two
  // states held at once.
  public static final Integer DELETED = 99;
  public static final Integer SOLDOUT = 0;
  public static final Integer CANCELED = 1;
  public static final Integer SOLDOUT_CANCELED = 2;
  public static final Integer POSTPONED = 3;
  public static final Integer RELOCATED = 4;
  public static final Integer POSTPONED_RELOCATED = 5;


  private final ModelRce model;
  private final DateData date;


  public Date(ModelRce model, DateData date)
  {
    this.model = model;
    this.date = date;
  }

  @XmlTransient
  public DateData getDate()
  {
    return date;
  }

  @XmlAttribute
  public String getHashid()
  {
    return date.getId();
  }
  // Unlike most setters here, this writes through to the wrapped DateData and changes its id.
  public void setHashid(String hashid)
  {
    date.setId(hashid);
  }

  @XmlElement(name = "STARTDATE")
  public LocalDate getStartDate()
  {
    return date.getDate();
  }
  public void setStartDate(LocalDate startDate)
  {
    date.setDate(startDate);
  }

  @XmlElement(name = "STARTTIME")
  public LocalTime getStartTime()
  {
    // STARTTIME and ENDTIME keep only the local clock time and drop the zone. ENDDATE and ENDTIME
    // both come from the same end timestamp and are null together.
    ZonedDateTime start = date.getStart();
    return start == null ? null : start.toLocalTime();
  }
  public void setStartTime(LocalTime startTime) {}

  @XmlElement(name = "ENDDATE")
  public LocalDate getEndDate()
  {
    ZonedDateTime end = date.getEnd();
    return end == null ? null : end.toLocalDate();
  }
  public void setEndDate(LocalDate startDate) {}

  @XmlElement(name = "ENDTIME")
  public LocalTime getEndTime()
  {
    ZonedDateTime end = date.getEnd();
    return end == null ? null : end.toLocalTime();
  }
  public void setEndTime(LocalTime endTime) {}

  @XmlElement(name = "STATUS")
  public Integer getStatus()
  {
    NodeStateInfo state = date.getNodeState();
    if (state == null)
      return null;

    Set<TypeInfo> types = state.getTypes();
    // An empty type set gives null, the same as having no state at all.
    if (types.isEmpty())
      return null;

    // Checks run in a fixed precedence: deleted, then canceled (with sold out, code 2), then sold
    // out, then postponed (with relocated, code 5), then relocated. For example {SOLDOUT,
    // POSTPONED} yields 0, because sold out is tested before postponed. A set with none of these
    // types gives null.
    if (types.contains(model.DELETED))
      return DELETED;

    if (types.contains(model.CANCELED))
    {
      if (types.contains(model.SOLDOUT))
        return SOLDOUT_CANCELED;
      else
        return CANCELED;
    }

    if (types.contains(model.SOLDOUT))
      return SOLDOUT;

    if (types.contains(model.POSTPONED))
    {
      if (types.contains(model.RELOCATED))
        return POSTPONED_RELOCATED;
      else
        return POSTPONED;
    }

    if (types.contains(model.RELOCATED))
      return RELOCATED;

    return null;
  }
  public void setStatus(Integer status) {}

  @XmlElement(name = "STATUSTEXT")
  public String getStatusText()
  {
    NodeStateInfo state = date.getNodeState();
    return state == null ? null : state.getText();
  }
  public void setStatusText(String statusText) {}

  @XmlElement(name = "STATUSLINK")
  public String getStatusLink()
  {
    NodeStateInfo state = date.getNodeState();
    if (state == null)
      return null;

    // The status link is the id of the node the state refers to, or null when there is no such
    // node.
    NodeData node = state.getNode();
    return node == null ? null : node.getId();
  }
  public void setStatusLink(String statusLink) {}

  @XmlElement(name = "DESCRIPTION")
  public Description getDescription()
  {
    // The Description reads its text back through getDate(), so a null text leaves the element
    // out.
    return date.getText() == null ? null : new Description(this);
  }
  public void setDescription(Description description) {}

  @XmlElement(name = "EXTRA1")
  public String getExtra1()
  {
    // EXTRA1 carries the date's after value unchanged.
    return date.getAfter();
  }
  public void setExtra1(String extra1) {}

  public static Date create()
  {
    return null;
  }
}
