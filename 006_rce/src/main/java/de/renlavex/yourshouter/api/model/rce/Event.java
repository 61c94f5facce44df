/*
 * Presents one source record (an event with its dates, a group, or an exhibition) as the EVENT XML
 * element, with JAXB reading only the getters. Each constructor stores the record in the shared
 * info field and also in the one field that matches its kind, leaving the other two null. Getters
 * read info for data all three kinds have, and check event, group, exhibition or dates where the
 * kinds differ. Settings held by the model, such as the supply name, e-mail, data pool and default
 * category, are added to every record. Many getters return fixed values, so most of the output
 * depends on info and the model.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.EventInfo;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.PlaceData;

import java.net.URI;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Die Setter-Methoden sind absichtlich leer: die Modelldaten werden im
 * Konstruktor gesetzt und nur die Getter werden gemappt.
 */
@XmlRootElement(name = "EVENT")
@XmlType(
        factoryMethod = "create",
        propOrder = {
                "dataPool",
                "theme",
                "subTheme",
                "supplyTheme",
                "group",
                "name",
                "nameEng",
                "shortDescription",
                "description",
                "descriptionEng",
                "addressList",
                "dateList",
                "admission",
                "audience",
                "wether",
                "reservation",
                "uploadList",
                "keyword",
                "note",
                "ticketLink",
                "ticketPartner",
                "webcam",
                "additionalList"
        }
)
public class Event
{
  public enum Status { n, u, d };

  // Settings shared by several getters; the same object is also passed on to each nested Address
  // and Date.
  private final ModelRce model;
  // The source record through its common interface, so reads that are alike for all three kinds
  // work whichever constructor ran.
  private final EventInfo info;
  private final EventData event;
  private final GroupData group;
  private final ExhibitionData exhibition;
  // Set only by the event constructor; the null left by the other two makes the address and date
  // lists empty.
  private final List<DateData> dates;
  // Read once from the source at construction, and iterated by getGroup to build GROUPMEMBERSHIP.
  private final List<GroupData> groups;

  // The only constructor that keeps dates and categories, so only its records get a THEME taken
  // from a category, an ADDRESS and DATE entries.
  public Event(ModelRce model, EventData event, List<DateData> dates)
  {
    this.model = model;
    this.info = event;
    this.event = event;
    this.group = null;
    this.exhibition = null;
    this.dates = dates;
    this.groups = event.getGroups();
  }

  // A group has no dates, so ADDRESSLIST and DATELIST come out empty, and isgroupevent is true.
  public Event(ModelRce model, GroupData group)
  {
    this.model = model;
    this.info = group;
    this.event = null;
    this.group = group;
    this.exhibition = null;
    this.dates = null;
    this.groups = group.getGroups();
  }

  // Handled like a group: no dates, the default THEME, and isgroupevent true.
  public Event(ModelRce model, ExhibitionData exhibition)
  {
    this.model = model;
    this.info = exhibition;
    this.event = null;
    this.group = null;
    this.exhibition = exhibition;
    this.dates = null;
    this.groups = exhibition.getGroups();
  }



  /*
   * Attribute
   */

  @XmlAttribute
  public String getId() { return info.getId(); }
  public void setId() {}

  @XmlAttribute
  public String getFid() { return null; }
  public void setFid(String fid) {}

  @XmlAttribute
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  public boolean isActive() { return true; }
  public void setActive(boolean active) {}

  @XmlAttribute(name = "www_publish")
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  public boolean isWwwPublish() { return true; }
  public void setWwwPublish(boolean wwwPublish) {}

  // True for records built by the group and exhibition constructors, false for those built by the
  // event constructor.
  @XmlAttribute(name = "isgroupevent")
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  public boolean isIsGroupEvent() { return group!=null||exhibition!=null; }
  public void setIsGroupEvent(boolean isGroupEvent) {}

  @XmlAttribute(name = "userid")
  public String getUserId() { return null; }
  public void setUserId(String userId) { }

  @XmlAttribute(name = "isrceuserid")
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  public Boolean getIsRceUserId() { return false; }
  public void setIsRceUserId(Boolean isRceUserId) {}

  @XmlAttribute
  public String getSupply() { return model.supply; }
  public void setSupply(String supply) {}

  @XmlAttribute(name = "supplyemail")
  public String getSupplyEmail() { return model.email; }
  public void setSupplyEmail(String supplyEmail) {}

  @XmlAttribute(name = "supplyurl")
  public String getSupplyUrl() { return null; }
  public void setSupplyUrl(String supplyUrl) {}

  @XmlAttribute(name = "supplyadditional")
  public String getSupplyAdditional() { return null; }
  public void setSupplyAdditional(String supplyAdditional) {}

  @XmlAttribute
  public Locale getLanguage() { return info.getLocale(); }
  public void setLanguage(Locale language) {}

  // The offset is dropped and the wall-clock time kept; for example, 18:00 at +02:00 is written as
  // 18:00 with no offset.
  @XmlAttribute
  public LocalDateTime getModified()
  {
    ZonedDateTime modified = info.getModified();
    return modified == null ? null : modified.toLocalDateTime();
  }
  public void setModified(LocalDateTime modified) {}

  @XmlAttribute
  public Status getStatus() { return null; }
  public void setStatus(Status status) {}



  /*
   * Subelemente
   */

  @XmlElement(name = "DATAPOOL")
  public Reference getDataPool() { return model.pool; }
  public void setDataPool(Reference dataPool) {}

  // Groups and exhibitions always use the model's default category; an event uses its first
  // category, falling back to the default when it has none.
  @XmlElement(name = "THEME")
  public Reference getTheme()
  {
    // With no default category configured, the THEME element is left out.
    if (event == null)
      return model.defaultCategory == null ? null :
        new Reference(model.defaultCategory.toString(), null, null);

    List<CategoryData> categories = event.getCategories();
    if (categories.isEmpty())
      return model.defaultCategory == null ? null :
        new Reference(model.defaultCategory.toString(), null, null);

    // Only the first category counts: for categories [Concert, Jazz] the result carries Concert's
    // id and name, and Jazz is ignored.
    CategoryData category = categories.get(0);
    return new Reference(category.getId(), null, category.getName());
  }
  public void setTheme(Reference theme) {}

  @XmlElement(name = "SUBTHEME")
  public Reference getSubTheme() { return null; }
  public void setSubTheme(Reference subTheme) {}

  @XmlElement(name = "SUPPLYTHEME")
  public Reference getSupplyTheme() { return null; }
  public void setSupplyTheme(Reference supplyTheme) {}

  @XmlElementWrapper(name = "GROUPMEMBERSHIP")
  @XmlElement(name = "GROUP")
  public List<Reference> getGroup()
  {
    // Returning null rather than an empty list makes JAXB leave out the GROUPMEMBERSHIP wrapper
    // altogether.
    if (groups.isEmpty())
        return null;
    List<Reference> references = new LinkedList<>();
    // Each reference carries only the group's id.
    for (GroupData group : groups)
      references.add(new Reference(group.getId(), null, null));
    return references;
  }
  public void setGroup(List<Reference> group) {}

  @XmlElement(name = "NAME")
  public String getName() { return info.getName(); }
  public void setName(String name) {}

  @XmlElement(name = "NAMEENG")
  public String getNameEng() { return null; }
  public void setNameEng(String nameEng) {}

  @XmlElement(name = "SHORTDESCRIPTION")
  public String getShortDescription() { return info.getTeaser(); }
  public void setShortDescription(String description) {}

  @XmlElement(name = "DESCRIPTION")
  public Description getDescription() {
    // Description is built from the whole info record, but only when there is text; otherwise
    // DESCRIPTION is omitted.
    return info.getText() == null ? null : new Description(info);
  }
  public void setDescription(Description description) {}

  @XmlElement(name = "DESCRIPTIONENG")
  public String getDescriptionEng() { return null; }
  public void setDescriptionEng(String descriptionEng) {}

  @XmlElementWrapper(name = "ADDRESSLIST", required = true)
  @XmlElement(name = "ADDRESS")
  public List<Address> getAddressList()
  {
    // An empty list rather than null, so the required ADDRESSLIST wrapper is still written, just
    // with no ADDRESS inside.
    if (dates == null || dates.isEmpty())
      return Collections.EMPTY_LIST;

    List<Address> addresses = new LinkedList<>();
    // Only the first date's location is used: three dates at two venues still give a single
    // ADDRESS, for the first date's venue.
    PlaceData location = dates.get(0).getLocation();
    if (location == null)
      return Collections.EMPTY_LIST;
    addresses.add(new Address(model, location));
    return addresses;
  }
  public void setAddressList(List<Address> addressList) {}

  @XmlElementWrapper(name = "DATELIST")
  @XmlElement(name = "DATE")
  public List<Date> getDateList()
  {
    // One Date per DateData, in list order; an empty list again keeps an empty DATELIST wrapper.
    return
        dates == null || dates.isEmpty() ?
            Collections.EMPTY_LIST :
            dates.stream().map(date -> new Date(model, date)).collect(Collectors.toList());
  }
  public void setDateList(List<Date> dateList) {}

  @XmlElement(name = "ADMISSION")
  public Admission getAdmission() { return null; }
  public void setAdmission(Admission admission) {}

  @XmlElement(name = "AUDIENCE")
  public Audience getAudience() { return null; }
  public void setAudience(Audience audience) {}

  @XmlElement(name = "WETHER")
  public Wether getWether() { return null; }
  public void setWether(Wether wether) {}

  @XmlElement(name = "RESERVATION")
  public Reservation getReservation() { return null; }
  public void setReservation(Reservation reservation) {}

  @XmlElementWrapper(name = "UPLOADLIST")
  @XmlElement(name = "UPLOAD")
  public List<Upload> getUploadList()
  {
    List<MediaData> media = info.getMedia();
    if (media.isEmpty())
      return null;
    List<Upload> uploads = new LinkedList<>();
    for (MediaData upload : media)
      uploads.add(new Upload(upload.getName(), upload.getLink(), upload.getCopyright()));
    return uploads;
  }
  public void setUploadList(List<Upload> uploadList) {}

  @XmlElement(name = "KEYWORD")
  public String getKeyword() { return null; }
  public void setKeyword(String keyword) {}

  @XmlElement(name = "NOTE")
  public String getNote() { return null; }
  public void setNote(String note) {}

  @XmlElement(name = "TICKETLINK")
  public String getTicketLink()
  {
    // Inside the loop the variable info hides the field, but the list being looped over is still
    // read from the field. The first link of type TICKETS wins.
    for (LinkInfo info : (List<LinkInfo>)info.getLinks())
      if (info.getType().equals(model.TICKETS))
        return info.getValue().toString();
    return null;
  }
  public void setTicketLink(String ticketLink) {}

  @XmlElement(name = "TICKETPARTNER")
  public String getTicketPartner()
  {
    // This picks the same first TICKETS link as getTicketLink, so TICKETLINK and TICKETPARTNER
    // always come from one entry.
    for (LinkInfo info : (List<LinkInfo>)info.getLinks())
      if (info.getType().equals(model.TICKETS))
        return info.getExtra();
    return null;
  }
  public void setTicketPartner(String ticketPartner) {}

  @XmlElement(name = "WEBCAM")
  public URI getWebcam()
  {
    // Returns the first WEBCAM link's URI as it is, with no conversion to a string.
    for (LinkInfo info : (List<LinkInfo>)info.getLinks())
      if (info.getType().equals(model.WEBCAM))
        return info.getValue();
    return null;
  }
  public void setWebcam(URI webcam) {}

  @XmlElement(name = "ADDITIONALLIST")
  public String getAdditionalList() { return null; }
  public void setAdditionalList(String additionalList) {}

  // Named as the factory method in @XmlType, which gives JAXB a way to create instances of this
  // class, since it has no no-argument constructor; real instances come only from the three
  // constructors.
  public static Event create() {
    return null;
  }
}
