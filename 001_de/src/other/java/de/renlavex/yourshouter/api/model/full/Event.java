/*
 * Event node holding a teaser, text, a series, a link URI, a state, a generator and lists of
 * groups, categories, dates, see-also entries, artists and pictures, bound to XML through JAXB
 * annotations on the getters. It is built empty, from an id and a name, or as a copy of any
 * EventData whose list elements are rebuilt as new full-model objects. Getters hand out the live
 * lists. So callers such as the flat mode of XmlNodeListSpliterator, which walks getDates and puts
 * a location back into each date, change the event itself.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.CategoryRefAdapter;
import de.renlavex.yourshouter.api.jaxb.GroupRefAdapter;
import de.renlavex.yourshouter.api.jaxb.RelativeUriNodeDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriEventSeriesDataAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GeneratorData;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder fixes the order in which JAXB writes the child elements of an event.
 */
@XmlRootElement
@XmlType(propOrder = { "teaser", "text", "groups", "series", "categories", "dates", "uri", "seeAlso", "artists", "pictures", "state", "generator" })
public class Event
  extends Node
  implements EventData<
      Source,
      Category,
      Group,
      EventSeries,
      EventDate,
      SeeAlso,
      Picture,
      Artist,
      GeneratorData<Source, OpeningHours>>
{
  String teaser;
  String text;
  // The list fields start empty, so the copy constructor can add to them, and getters return an
  // empty list rather than null until a setter replaces the list.
  List<Group> groups = new LinkedList<>();
  EventSeries series;
  List<Category> categories = new LinkedList<>();
  List<EventDate> dates = new LinkedList<>();
  URI uri;
  List<SeeAlso> see = new LinkedList<>();
  List<Artist> artists = new LinkedList<>();
  List<Picture> pictures = new LinkedList<>();
  EventData.EventState state;
  GeneratorData<Source, OpeningHours> generator;

  
  public Event()
  {
    super();
  }

  // Only id and name are set; source, locale, version and the other fields stay null and the lists
  // stay empty.
  public Event(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  public Event(EventData<
      Source,
      Category,
      Group,
      EventSeries,
      EventDate,
      SeeAlso,
      Picture,
      Artist,
      GeneratorData<Source, OpeningHours>> data)
  {
    // super(data) copies the Node fields and looks the source up again through Storage by its URI.
    super(data);
    this.teaser = data.getTeaser();
    this.text = data.getText();
    // A null list in data leaves the matching list empty. Otherwise each element is rebuilt with
    // its class's copy constructor, so the lists hold new objects rather than those of data.
    if (data.getCategories() != null)
      data.getCategories().stream().forEach(
          category -> categories.add(new Category(category)));
    if (data.getDates() != null)
      data.getDates().stream().forEach(
          date -> dates.add(new EventDate(date)));
    if (data.getGroups() != null)
      data.getGroups().stream().forEach(
          group -> groups.add(new Group(group)));
    // Series and generator are assigned as they are, so the copy and data share those objects.
    this.series = data.getSeries();
    this.uri = data.getUri();
    if (data.getSeeAlso() != null)
      data.getSeeAlso().stream().forEach(
          entry -> see.add(new SeeAlso(entry)));
    if (data.getArtists() != null)
      data.getArtists().stream().forEach(
          artist -> artists.add(new Artist(artist)));
    if (data.getPictures() != null)
      data.getPictures().stream().forEach(
          picture -> pictures.add(new Picture(picture)));
    this.state = data.getState();
    this.generator = data.getGenerator();
  }

  @Override
  public DataEntry.Type getType()
  {
    // EVENT is also the JSON type name that Node maps to this class.
    return DataEntry.Type.EVENT;
  }

  @Override
  public String getTeaser()
  {
    return teaser;
  }

  @Override
  public void setTeaser(String teaser)
  {
    this.teaser = teaser;
  }

  @Override
  public String getText()
  {
    return this.text;
  }

  @Override
  public void setText(String text)
  {
    this.text = text;
  }

  // Each group is written as a group element through GroupRefAdapter; categories and series below
  // are also bound through adapters.
  @Override
  @XmlJavaTypeAdapter(GroupRefAdapter.class)
  @XmlElement(name="group")
  public List<Group> getGroups()
  {
    return groups;
  }

  @Override
  public void setGroups(List<Group> groups)
  {
    this.groups = groups;
  }

  @XmlJavaTypeAdapter(UntypedUriEventSeriesDataAdapter.class)
  @XmlElement(name="series")
  @Override
  public EventSeries getSeries()
  {
    return series;
  }

  @Override
  public void setSeries(EventSeries series)
  {
    this.series = series;
  }

  @Override
  @XmlJavaTypeAdapter(CategoryRefAdapter.class)
  @XmlElement(name="category")
  public List<Category> getCategories()
  {
    return categories;
  }

  @Override
  public void setCategories(List<Category> category)
  {
    this.categories = category;
  }

  @Override
  @XmlElement(name="date")
  public List<EventDate> getDates()
  {
    return dates;
  }

  // Replaces the list reference, so later changes to the passed list show in the event.
  @Override
  public void setDates(List<EventDate> dates)
  {
    this.dates = dates;
  }

  // This java.net.URI is an XML attribute of its own. It differs from the storage Uri taken by
  // Node.setUri(Uri), which resets source, id, locale and version; setUri(URI) here sets only this
  // field.
  @Override
  @XmlAttribute
  public URI getUri()
  {
    return uri;
  }

  @Override
  public void setUri(URI uri)
  {
    this.uri = uri;
  }

  @Override
  @XmlElement(name="see")
  public List<SeeAlso> getSeeAlso()
  {
    return see;
  }

  @Override
  public void setSeeAlso(List<SeeAlso> also)
  {
    this.see = also;
  }

  @Override
  @XmlElement(name="artist")
  public List<Artist> getArtists()
  {
    return artists;
  }

  @Override
  public void setArtists(List<Artist> artists)
  {
    this.artists = artists;
  }

  @Override
  @XmlElement(name="picture")
  public List<Picture> getPictures()
  {
    return pictures;
  }

  @Override
  public void setPictures(List<Picture> pictures)
  {
    this.pictures = pictures;
  }

  @Override
  @XmlAttribute
  public EventData.EventState getState()
  {
    return state;
  }

  @Override
  public void setState(EventData.EventState state)
  {
    this.state = state;
  }

  @Override
  @XmlJavaTypeAdapter(RelativeUriNodeDataAdapter.class)
  public GeneratorData<Source, OpeningHours> getGenerator()
  {
    return generator;
  }

  @Override
  public void setGenerator(
      GeneratorData<Source, OpeningHours> generator)
  {
    this.generator = generator;
  }
}
