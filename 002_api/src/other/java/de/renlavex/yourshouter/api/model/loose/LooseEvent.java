/*
 * Presents a full Event as a JAXB <event> element: each EventData accessor forwards to the wrapped
 * Event, and the annotations set names, adapters and the element order given in propOrder. The
 * Event is shared with LooseNode through the constructor and setEvent, so both always see the same
 * object. Dates are the only converted property: getDates returns a live list that wraps each
 * EventDate in a LooseEventDate on read and unwraps wrappers on write, and setDates unwraps the
 * given wrappers into a new list. Every other getter returns the event's own value.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.RelativeUriNodeDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriArtistDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriCategoryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriEventSeriesDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriGroupDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriPictureDataAdapter;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GeneratorData;
import de.renlavex.yourshouter.api.model.full.Artist;
import de.renlavex.yourshouter.api.model.full.Category;
import de.renlavex.yourshouter.api.model.full.Event;
import de.renlavex.yourshouter.api.model.full.EventDate;
import de.renlavex.yourshouter.api.model.full.EventSeries;
import de.renlavex.yourshouter.api.model.full.Group;
import de.renlavex.yourshouter.api.model.full.OpeningHours;
import de.renlavex.yourshouter.api.model.full.Picture;
import de.renlavex.yourshouter.api.model.full.SeeAlso;
import de.renlavex.yourshouter.api.model.full.Source;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "event")
@XmlType(
        propOrder =
        {
            "teaser",
            "text",
            "groups",
            "series",
            "categories",
            "dates",
            "uri",
            "seeAlso",
            "artists",
            "pictures",
            "state",
            "generator"
        }
)
public class LooseEvent
extends
        LooseNode
implements
        EventData
        <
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
    // The node also passed to LooseNode; replace it only through setEvent to keep the two
    // references equal.
    private Event event;

    public LooseEvent()
    {
        // Starts from an empty Event, for callers such as JAXB that need a no-argument
        // constructor.
        this(new Event());
    }

    public LooseEvent(Event event)
    {
        super(event);
        this.event = event;
    }

    public LooseEvent(
            EventData
            <
                    Source,
                    Category,
                    Group,
                    EventSeries,
                    EventDate,
                    SeeAlso,
                    Picture,
                    Artist,
                    GeneratorData<Source, OpeningHours>
            > event)
    {
        // The parameter uses plain EventDate for its dates, not this class's LooseEventDate type;
        // a new Event is built from it and wrapped.
        this(new Event(event));
    }

    @XmlTransient
    public final Event getEvent()
    {
        return event;
    }
    public final void setEvent(Event event)
    {
        // The base class is updated first, then this field, so both point at the new Event.
        super.setNode(event);
        this.event = event;
    }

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

    // Groups, series and categories each pass through their own adapter; list entries become
    // repeated <group> and <category> elements.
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

    @Override
    @XmlElement(name = "date")
    public List<LooseEventDate> getDates()
    {
        // A view, not a copy: changes through it reach this list of the event, and changes made to
        // this list show here. Reading one index twice yields two distinct wrappers around the
        // same EventDate.
        final List<EventDate> dates = event.getDates();

        // Live view on the dates of the event, wrapping each entry on access
        return new List<LooseEventDate>()
        {
            @Override
            public int size()
            {
                return dates.size();
            }

            @Override
            public boolean isEmpty()
            {
                return dates.isEmpty();
            }

            @Override
            public boolean contains(Object o)
            {
                // Anything that is not a LooseEventDate, null included, counts as absent;
                // otherwise the lookup goes by the wrapped EventDate, so another wrapper around an
                // equal date also matches.
                if (!(o instanceof LooseEventDate))
                    return false;
                return dates.contains(((LooseEventDate)o).getEventDate());
            }

            @Override
            public Iterator<LooseEventDate> iterator()
            {
                // Wraps lazily, one new LooseEventDate per next(); remove() is not overridden, so
                // the Iterator default throws UnsupportedOperationException.
                final Iterator<EventDate> iterator = dates.iterator();
                return new Iterator<LooseEventDate>()
                {
                    @Override
                    public boolean hasNext()
                    {
                        return iterator.hasNext();
                    }

                    @Override
                    public LooseEventDate next()
                    {
                        return new LooseEventDate(iterator.next());
                    }
                };
            }

            // The toArray, bulk, search, subList and list-iterator methods all throw
            // UnsupportedOperationException; only size, isEmpty, contains, iterator, add, remove,
            // clear, get and set reach the event's list.
            @Override
            public Object[] toArray()
            {
                throw new UnsupportedOperationException("Not supported.");
            }

            @Override
            public <T> T[] toArray(T[] a)
            {
                throw new UnsupportedOperationException("Not supported.");
            }

            @Override
            public boolean add(LooseEventDate e)
            {
                // Stores the unwrapped EventDate, so the event's list holds only EventDate
                // objects; a null argument throws NullPointerException here.
                return dates.add(e.getEventDate());
            }

            @Override
            public boolean remove(Object o)
            {
                if (!(o instanceof LooseEventDate))
                    return false;
                // Removes the first date equal to the wrapped one; non-wrappers and null return
                // false without touching the list.
                return dates.remove(((LooseEventDate)o).getEventDate());
            }

            @Override
            public boolean containsAll(Collection<?> c)
            {
                throw new UnsupportedOperationException("Not supported.");
            }

            @Override
            public boolean addAll(Collection<? extends LooseEventDate> c)
            {
                throw new UnsupportedOperationException("Not supported.");
            }

            @Override
            public boolean addAll(int index, Collection<? extends LooseEventDate> c)
            {
                throw new UnsupportedOperationException("Not supported.");
            }

            @Override
            public boolean removeAll(Collection<?> c)
            {
                throw new UnsupportedOperationException("Not supported.");
            }

            @Override
            public boolean retainAll(Collection<?> c)
            {
                throw new UnsupportedOperationException("Not supported.");
            }

            @Override
            public void clear()
            {
                // Empties the event's own date list.
                dates.clear();
            }

            @Override
            public LooseEventDate get(int index)
            {
                // Builds a fresh wrapper on each call; index bounds are checked by the underlying
                // list.
                return new LooseEventDate(dates.get(index));
            }

            @Override
            public LooseEventDate set(int index, LooseEventDate element)
            {
                // The wrapped date of element replaces the one at index. If the old date equals
                // the new one, the given element is returned; otherwise the old date is wrapped.
                // Example: index 0 held d1 and element wraps d2, with d1 not equal to d2, so the
                // result is a new wrapper around d1.
                EventDate old = dates.set(index, element.getEventDate());
                if (!element.getEventDate().equals(old))
                    return new LooseEventDate(old);
                else
                    return element;
            }

            @Override
            public void add(int index, LooseEventDate element)
            {
                // Inserts the unwrapped date, shifting later dates up by one.
                dates.add(index, element.getEventDate());
            }

            @Override
            public LooseEventDate remove(int index)
            {
                // Wraps the removed EventDate so the caller still receives a LooseEventDate.
                return new LooseEventDate(dates.remove(index));
            }

            @Override
            public int indexOf(Object o)
            {
                throw new UnsupportedOperationException("Not supported.");
            }

            @Override
            public int lastIndexOf(Object o)
            {
                throw new UnsupportedOperationException("Not supported.");
            }

            @Override
            public ListIterator<LooseEventDate> listIterator()
            {
                throw new UnsupportedOperationException("Not supported.");
            }

            @Override
            public ListIterator<LooseEventDate> listIterator(int index)
            {
                throw new UnsupportedOperationException("Not supported.");
            }

            @Override
            public List<LooseEventDate> subList(int fromIndex, int toIndex)
            {
                throw new UnsupportedOperationException("Not supported.");
            }
        };
    }
    @Override
    public void setDates(List<LooseEventDate> looseDates)
    {
        // Unwraps each wrapper in order into a new list sized to match and gives that to the
        // event; the list passed in is not kept, so later changes to it are not seen. An empty
        // list hands the event an empty list, and a null list throws NullPointerException.
        List<EventDate> dates = new ArrayList<>(looseDates.size());
        looseDates
                .stream()
                .forEach((date) -> dates.add(date.getEventDate()));
        event.setDates(dates);
    }

    // Written as an attribute of <event> rather than as a child element.
    @Override
    @XmlAttribute
    public URI getUri()
    {
        return event.getUri();
    }
    @Override
    public void setUri(URI uri)
    {
        event.setUri(uri);
    }

    // Each entry becomes a repeated <see> element.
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

    // Artists and pictures are repeated <artist> and <picture> elements, each converted by its
    // adapter.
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

    // The state is an attribute of <event>, not a child element.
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

    // Converted by RelativeUriNodeDataAdapter; with no @XmlElement here, JAXB names the element
    // after the generator property.
    @Override
    @XmlJavaTypeAdapter(RelativeUriNodeDataAdapter.class)
    public GeneratorData<Source, OpeningHours> getGenerator()
    {
        return event.getGenerator();
    }
    @Override
    public void setGenerator(GeneratorData<Source, OpeningHours> data)
    {
        event.setGenerator(data);
    }
}
