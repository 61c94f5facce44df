/*
 * Exposes an Event to JAXB as an "event" element, handing the same Event to LooseNode so
 * node-level properties share it. Most accessors forward straight to the Event, several through
 * adapters that convert referenced groups, series, categories, artists, pictures and the
 * generator. Dates are the exception: the Event stores EventDate objects, but the XML side sees
 * LooseEventDate wrappers, so the date getter builds wrappers and the setter unwraps them. Element
 * order follows propOrder, while state is written as an attribute.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.RelativeUriNodeDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriArtistDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriCategoryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriEventSeriesDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriGroupDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriPictureDataAdapter;
import de.renlavex.yourshouter.api.model.Artist;
import de.renlavex.yourshouter.api.model.Category;
import de.renlavex.yourshouter.api.model.Event;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.EventDate;
import de.renlavex.yourshouter.api.model.EventSeries;
import de.renlavex.yourshouter.api.model.GeneratorData;
import de.renlavex.yourshouter.api.model.Group;
import de.renlavex.yourshouter.api.model.OpeningHours;
import de.renlavex.yourshouter.api.model.Picture;
import de.renlavex.yourshouter.api.model.SeeAlso;
import de.renlavex.yourshouter.api.model.Source;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "event")
@XmlType(propOrder =
{
  "teaser",
  "text",
  "groups",
  "series",
  "categories",
  "dates",
  "seeAlso",
  "artists",
  "pictures",
  "state",
  "generator"
})
public class LooseEvent
	extends LooseNode
	implements EventData<
			Source,
			Category,
			Group,
			EventSeries,
			LooseEventDate,
			SeeAlso,
			Picture,
			Artist,
			GeneratorData<Source, OpeningHours>
			>
{
  // Same object LooseNode holds; setEvent keeps both in step.
  private Event event;

  public LooseEvent()
  {
    // No-argument constructor for JAXB unmarshalling, starting from an empty Event.
    this(new Event());
  }

  public LooseEvent(Event event)
  {
    super(event);
    this.event = event;
  }

  // Takes EventData typed with EventDate rather than LooseEventDate, the form Event's data
  // constructor accepts.
  public LooseEvent(
      EventData<
          Source,
          Category,
          Group,
          EventSeries,
          EventDate,
          SeeAlso,
          Picture,
          Artist,
          GeneratorData<Source, OpeningHours>
          > data)
  {
    this(new Event(data));
  }

  @XmlTransient
	public final Event getEvent()
	{
		return event;
	}

	public final void setEvent(Event event)
	{
    // The superclass is switched first so node-level getters read from the new Event as well.
    super.setNode(event);
		this.event = event;
	}
  
  
  // With no annotation, teaser and text are written as elements named after their properties.
  @Override
  public String getTeaser()
  {
    return event.getTeaser();
  }

  @Override
  public void setTeaser(String teaser)
  {
    event.setTeaser(teaser);
  }

  @Override
  public String getText()
  {
    return event.getText();
  }

  @Override
  public void setText(String text)
  {
    event.setText(text);
  }

  // Groups are written as repeated group elements, each converted by UntypedUriGroupDataAdapter.
  @Override
  @XmlJavaTypeAdapter(UntypedUriGroupDataAdapter.class)
  @XmlElement(name = "group")
  public List<Group> getGroups()
  {
    return event.getGroups();
  }

  @Override
  public void setGroups(List<Group> groups)
  {
    event.setGroups(groups);
  }

  // A single series element converted by UntypedUriEventSeriesDataAdapter.
  @Override
  @XmlJavaTypeAdapter(UntypedUriEventSeriesDataAdapter.class)
  @XmlElement(name = "series")
  public EventSeries getSeries()
  {
    return event.getSeries();
  }

  @Override
  public void setSeries(EventSeries series)
  {
    event.setSeries(series);
  }

  // Categories are written as repeated category elements, each converted by
  // UntypedUriCategoryDataAdapter.
  @Override
  @XmlJavaTypeAdapter(UntypedUriCategoryDataAdapter.class)
  @XmlElement(name = "category")
  public List<Category> getCategories()
  {
    return event.getCategories();
  }

  @Override
  public void setCategories(List<Category> categories)
  {
    event.setCategories(categories);
  }

  // Returns a new list on each call, so adding to or removing from it does not change the Event;
  // each wrapper shares its EventDate, so editing a wrapper's fields does change the Event. For an
  // Event with two dates the result is two wrappers in the same order.
  @Override
  @XmlElement(name = "date")
  public List<LooseEventDate> getDates()
  {
    // Capacity is sized to the stored count so the list never grows; event.getDates() is called
    // again on the next line.
    List<LooseEventDate> dates = new ArrayList<>(event.getDates().size());
    event.getDates().stream().forEach(date ->
    {
      dates.add(new LooseEventDate(date));
    });
    return dates;
  }

  // The whole list is replaced: an empty input leaves the Event with an empty list, and a null
  // input fails at size() before anything is set.
  @Override
  public void setDates(List<LooseEventDate> looseDates)
  {
    List<EventDate> dates = new ArrayList<>(looseDates.size());
    looseDates.stream().forEach(date ->
    {
      // Stores the EventDate inside each wrapper, so later edits to a wrapper reach the Event.
      dates.add(date.getEventDate());
    });
    event.setDates(dates);
  }

  // Cross-references are written as repeated see elements with no adapter.
  @Override
  @XmlElement(name = "see")
  public List<SeeAlso> getSeeAlso()
  {
    return event.getSeeAlso();
  }

  @Override
  public void setSeeAlso(List<SeeAlso> also)
  {
    event.setSeeAlso(also);
  }

  // Artists are written as repeated artist elements, each converted by
  // UntypedUriArtistDataAdapter.
  @Override
  @XmlElement(name = "artist")
  @XmlJavaTypeAdapter(UntypedUriArtistDataAdapter.class)
  public List<Artist> getArtists()
  {
    return event.getArtists();
  }

  @Override
  public void setArtists(List<Artist> artists)
  {
    event.setArtists(artists);
  }

  // Pictures are written as repeated picture elements, each converted by
  // UntypedUriPictureDataAdapter.
  @Override
  @XmlElement(name = "picture")
  @XmlJavaTypeAdapter(UntypedUriPictureDataAdapter.class)
  public List<Picture> getPictures()
  {
    return event.getPictures();
  }

  @Override
  public void setPictures(List<Picture> pictures)
  {
    event.setPictures(pictures);
  }

  // Written as a state attribute on the event element, not as a child element, and left out of the
  // element order.
  @Override
  @XmlAttribute
  public EventState getState()
  {
    return event.getState();
  }

  @Override
  public void setState(EventState state)
  {
    event.setState(state);
  }

  // Written last, converted by RelativeUriNodeDataAdapter, with the element named after the
  // property.
  @Override
  @XmlJavaTypeAdapter(RelativeUriNodeDataAdapter.class)
  public GeneratorData<Source, OpeningHours> getGenerator()
  {
    return event.getGenerator();
  }

  @Override
  public void setGenerator(GeneratorData<Source, OpeningHours> generator)
  {
    event.setGenerator(generator);
  }
  
}
