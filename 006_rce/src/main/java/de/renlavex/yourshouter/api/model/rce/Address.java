/*
 * Exposes one PlaceData from the shared model as an RCE ADDRESS element for JAXB marshalling. The
 * constructor uses the node type to decide whether the place can also be read as a venue and as a
 * location. Each getter then reads from the narrowest of those views it needs, and yields null
 * when that view is absent. Fields with no source return fixed values or null, and every setter
 * ignores its argument, so the XML reflects only the wrapped place. The ModelRce instance supplies
 * the type keys that pick phone, fax, mobile, email and website entries, and the state-name
 * mappings used for COUNTY.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.AddressInfo;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.OpeningHoursInfo;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.VenueData;

import java.net.URI;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "ADDRESS")
@XmlType(
  factoryMethod = "create",
  propOrder = {
    "name",
    "name2",
    "name3",
    "street",
    "zip",
    "city",
    "district",
    "county",
    "country",
    "gemkey",
    "phone",
    "fax",
    "mobile",
    "email",
    "url",
    "description",
    "theme",
    "longitude",
    "latitude",
    "directions",
    "openingHours",
    "uploadList",
    "extra1",
    "extra2",
    "extra3",
    "extra4",
    "additionalList",
  }
)
public class Address
{
  // Allowed values of the type attribute; getType emits only location.
  public static enum Type
  {
    location,
    presenter,
    sales,
    sublocation,
    other
  }


  // Source of the type keys compared in the phone, fax, mobile, email and URL getters, and of
  // countryMappings used by getCounty.
  private final ModelRce model;
  // The constructor sets these three as views of one object: place is always set, venue is set for
  // VENUE and LOCATION nodes, and location only for LOCATION nodes.
  private final PlaceData place;

  private final VenueData venue;
  private final LocationData location;


  public Address(ModelRce model, PlaceData location)
  {
    this.model = model;

    // A LOCATION node is cast to both LocationData and VenueData, so the object must implement
    // both types. Any node type other than LOCATION or VENUE keeps only place, and every venue- or
    // location-based getter then returns null.
    switch(location.getNodeType())
    {
      case LOCATION:
        this.location = (LocationData)location;
        this.venue = (VenueData)location;
        this.place = location;
        break;
      case VENUE:
        this.location = null;
        this.venue = (VenueData)location;
        this.place = location;
        break;
      default:
        this.location = null;
        this.venue = null;
        this.place = location;
        break;
    }
  }


  @XmlAttribute
  public String getId()
  {
    return place.getId();
  }
  public void setId(String id) {}

  @XmlAttribute
  public String getFid()
  {
    return null;
  }
  public void setFid(String fid) {}

  @XmlAttribute
  public Type getType()
  {
    return Type.location;
  }
  public void setType(Type type) {}

  @XmlAttribute(name = "type_detail")
  public String getTypeDetail()
  {
    return null;
  }
  public void setTypeDetail(String typeDetail) {}

  @XmlJavaTypeAdapter(BooleanAdapter.class)
  @XmlAttribute
  public Boolean getActive()
  {
    return true;
  }
  public void setActive(Boolean active) {}

  @XmlJavaTypeAdapter(BooleanAdapter.class)
  @XmlAttribute(name = "www_publish")
  public Boolean getWwwPublish()
  {
    return null;
  }
  public void setWwwPublish(Boolean wwwPublish) {}

  @XmlJavaTypeAdapter(BooleanAdapter.class)
  @XmlAttribute(name = "postal_address")
  public boolean isPostalAddress()
  {
    return true;
  }
  public void setPostalAddress(boolean postalAddress) {}

  @XmlAttribute(name = "parentid")
  public String getParentId()
  {
    return null;
  }
  public void setParentId(String parentId) {}

  @XmlAttribute
  public LocalDateTime getModified()
  {
    // Dropping the zone keeps the wall-clock time in whatever zone the place's timestamp carries;
    // the attribute is omitted when the place has no modification time.
    ZonedDateTime modified = place.getModified();
    return modified == null ? null : modified.toLocalDateTime();
  }
  public void setModified(LocalDateTime modified) {}

  @XmlElement(name = "NAME")
  public String getName()
  {
    return place.getName();
  }
  public void setName(String name) {}

  @XmlElement(name = "NAME2")
  public String getName2()
  {
    return null;
  }
  public void setName2(String name2) {}

  @XmlElement(name = "NAME3")
  public String getName3()
  {
    return null;
  }
  public void setName3(String name3) {}

  @XmlElement(name = "STREET")
  public String getStreet()
  {
    // STREET and ZIP come only from a venue's address, so plain places and venues without an
    // address give null.
    if (venue == null)
      return null;

    AddressInfo address = venue.getAddress();
    return address == null ? null : address.getStreet();
  }
  public void setStreet(String street) {}

  @XmlElement(name = "ZIP")
  public String getZip()
  {
    if (venue == null)
      return null;

    AddressInfo address = venue.getAddress();
    return address == null ? null : address.getPostalCode();
  }
  public void setZip(String zip) {}

  @XmlElement(name = "CITY")
  public String getCity()
  {
    // The address city is used only when the address also has a street. Otherwise, for example
    // with a venue whose address has a city but a null street, the name of the place's CityData is
    // emitted instead.
    if (venue != null)
    {
      AddressInfo address = venue.getAddress();
      if (address != null && address.getStreet() != null)
        return address.getCity();
    }

    CityData city = place.getCity();
    return city == null ? null : city.getName();
  }
  public void setCity(String city) {}

  @XmlElement(name = "DISTRICT")
  public String getDistrict()
  {
    DistrictData district = place.getDistrict();
    return district == null ? null : district.getName();
  }
  public void setDistrict(String district) {}

  @XmlElement(name = "COUNTY")
  public String getCounty()
  {
    StateData state = place.getState();
    if (state == null)
      return null;

    String name = state.getName();
    // The state name is looked up in countryMappings and replaced by the mapped value if there is
    // one. A name with no entry passes through unchanged, and a place without a state gives null.
    String mapped = model.countryMappings.get(name);
    return mapped == null ? name : mapped;
  }
  public void setCounty(String county) {}

  @XmlElement(name = "COUNTRY")
  public String getCountry()
  {
    CountryData country = place.getCountry();
    return country == null ? null : country.getName();
  }
  public void setCountry(String country) {}

  @XmlElement(name = "GEMKEY")
  public Integer getGemkey()
  {
    if (location == null)
      return null;

    // The location key is parsed as a decimal integer, so a non-numeric key throws
    // NumberFormatException during marshalling.
    String key = location.getKey();
    return key == null ? null : Integer.parseInt(key);
  }
  public void setGemkey(Integer gemkey) {}

  @XmlElement(name = "PHONE")
  public String getPhone()
  {
    if (location == null)
      return null;

    // Returns the value of the first number, in list order, whose type equals model.PHONE. The
    // result is null when no entry matches or the node is not a location.
    List<NumberInfo> numbers = location.getNumbers();
    for (NumberInfo number : numbers)
      if (number.getType().equals(model.PHONE))
        return number.getValue();
    return null;
  }
  public void setPhone(String phone) {}

  @XmlElement(name = "FAX")
  public String getFax()
  {
    if (location == null)
      return null;

    List<NumberInfo> numbers = location.getNumbers();
    // Same first-match rule as getPhone, keyed on model.FAX.
    for (NumberInfo number : numbers)
      if (number.getType().equals(model.FAX))
        return number.getValue();
    return null;
  }
  public void setFax(String fax) {}

  @XmlElement(name = "MOBILE")
  public String getMobile()
  {
    if (location == null)
      return null;

    List<NumberInfo> numbers = location.getNumbers();
    // Same first-match rule as getPhone, keyed on model.MOBILE.
    for (NumberInfo number : numbers)
      if (number.getType().equals(model.MOBILE))
        return number.getValue();
    return null;
  }
  public void setMobile(String mobile) {}

  @XmlElement(name = "EMAIL")
  public String getEmail()
  {
    if (location == null)
      return null;

    // Picks the first email entry whose type equals model.EMAIL.
    List<EmailInfo> email = location.getEmails();
    for (EmailInfo link : email)
      if (link.getType().equals(model.EMAIL))
        return link.getValue();
    return null;
  }
  public void setEmail(String email) {}

  @XmlElement(name = "URL")
  public URI getUrl()
  {
    if (location == null)
      return null;

    // Picks the first link whose type equals model.WEBSITE; its URI value is emitted as the URL
    // element.
    List<LinkInfo> links = location.getLinks();
    for (LinkInfo link : links)
      if (link.getType().equals(model.WEBSITE))
        return link.getValue();
    return null;
  }
  public void setUrl(URI url) {}

  @XmlElement(name = "DESCRIPTION")
  public Description getDescription()
  {
    return null;
  }
  public void setDescription(Description description) {}

  @XmlElement(name = "THEME")
  public Reference getTheme()
  {
    if (location == null)
      return null;

    // Only the first category becomes the theme, with its id and name and a null middle argument;
    // any further categories are not written.
    List<CategoryData> categories = location.getCategories();
    if (categories.isEmpty())
      return null;

    CategoryData category = categories.get(0);
    return new Reference(category.getId(), null, category.getName());
  }
  public void setTheme(Reference theme) {}

  @XmlElement(name = "LONGITUDE")
  public Double getLongitude()
  {
    // Longitude and latitude both read the place's coordinates, and both are null when the place
    // has none.
    CoordinatesInfo coordinates = place.getCoordinates();
    return coordinates == null ? null : coordinates.getLongitude();
  }
  public void setLongitude(Double longitude) {}

  @XmlElement(name = "LATITUDE")
  public Double getLatitude()
  {
    CoordinatesInfo coordinates = place.getCoordinates();
    return coordinates == null ? null : coordinates.getLatitude();
  }
  public void setLatitude(Double latitude) {}

  @XmlElement(name = "DIRECTIONS")
  public String getDirections()
  {
    return null;
  }
  public void setDirections(String directions) {}

  @XmlElement(name = "OPENING_HOURS")
  public String getOpeningHours()
  {
    if (location == null)
      return null;

    List<OpeningHoursInfo> open = location.getOpen();
    // An empty list gives null rather than an empty string, so OPENING_HOURS is left out.
    if (open.isEmpty())
      return null;

    StringBuilder builder = new StringBuilder();

    for (OpeningHoursInfo hours : open)
    {
      // Each entry becomes one line: the German day name and a space, then the open value, " - ",
      // the close value and a newline. The result therefore ends with a newline, and entries stay
      // in list order.
      switch(hours.getDay())
      {
        case MONDAY:
          builder.append("Montag ");
          break;
        case TUESDAY:
          builder.append("Dienstag ");
          break;
        case WEDNESDAY:
          builder.append("Mittwoch ");
          break;
        case THURSDAY:
          builder.append("Donnerstag ");
          break;
        case FRIDAY:
          builder.append("Freitag ");
          break;
        case SATURDAY:
          builder.append("Samstag ");
          break;
        case SUNDAY:
          builder.append("Sonntag ");
          break;
      }
      
      builder.append(hours.getOpen());
      builder.append(" - ");
      builder.append(hours.getClose());
      builder.append("\n");
    }

    return builder.toString();
  }
  public void setOpeningHours(String openingHours) {}

  @XmlElementWrapper(name = "UPLOADLIST")
  @XmlElement(name = "UPLOAD")
  public List<Upload> getUploadList()
  {
    if (location == null)
      return null;

    List<MediaData> media = location.getMedia();
    // Returning null instead of an empty list means no empty UPLOADLIST wrapper is written.
    if (media.isEmpty())
      return null;

    List<Upload> uploads = new LinkedList<>();

    for (MediaData upload : media)
      uploads.add(
        new Upload(
          upload.getName(),
          upload.getLink(),
          upload.getCopyright()));

    return uploads;
  }
  public void setUploadList(List<Upload> uploadList) {}

  @XmlElement(name = "EXTRA1")
  public String getExtra1()
  {
    return null;
  }
  public void setExtra1(String extra1) {}

  @XmlElement(name = "EXTRA2")
  public String getExtra2()
  {
    return null;
  }
  public void setExtra2(String extra2) {}

  @XmlElement(name = "EXTRA3")
  public String getExtra3()
  {
    return null;
  }
  public void setExtra3(String extra3) {}

  @XmlElement(name = "EXTRA4")
  public String getExtra4()
  {
    return null;
  }
  public void setExtra4(String extra4) {}

  @XmlElement(name = "ADDITIONALLIST")
  public String getAdditionalList()
  {
    return null;
  }
  public void setAdditionalList(String additionalList) {}

  public static Address create()
  {
    return null;
  }
}
