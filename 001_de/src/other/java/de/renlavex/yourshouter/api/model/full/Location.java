/*
 * Extends a venue with a URI, opening hours and lists of pictures, numbers, links and emails, and
 * reports LOCATION as its type. Four constructors cover different inputs. Full location data is
 * copied with each list entry rebuilt as a new object, and venue or place data fills only the
 * inherited parts and leaves the lists empty. A FullPlaceRefAdapter reference is copied field by
 * field and its lists are shared. The setters replace whole lists, so the caller owns any list it
 * passes in.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.FullPlaceRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.VenueData;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = { "uri", "open", "pictures", "numbers", "links", "emails" })
public class Location
        extends Venue
        implements LocationData
                <Source, Coordinates, Address,
                Country, State, City, District, Region,
                Number, Link, Email, OpeningHours,
                Picture>
{
    URI uri;
    List<Picture> pictures = new LinkedList<>();
    List<Number> numbers = new LinkedList<>();
    List<Link> links = new LinkedList<>();
    List<Email> emails = new LinkedList<>();
    List<OpeningHours> hours = new LinkedList<>();
    
    public Location()
    {
    }
    
    public Location(String id, String name)
    {
        this.id = id;
        this.name = name;
    }
    
    // After Venue copies the inherited parts, each non-null list from data is copied entry by
    // entry into the field's own list through the matching copy constructor, and a null list
    // leaves the field empty.
    public Location(LocationData
            <Source, Coordinates, Address,
            Country, State, City, District, Region,
            Number, Link, Email, OpeningHours,
            Picture> data)
    {
        super(data);
        
        this.uri = data.getUri();
        if (data.getPictures() != null)
            data.getPictures()
                    .stream()
                    .forEach(picture -> pictures.add(new Picture(picture)));
        if (data.getNumbers() != null)
            data.getNumbers()
                    .stream()
                    .forEach(number -> numbers.add(new Number(number)));
        if (data.getLinks() != null)
            data.getLinks()
                    .stream()
                    .forEach(link -> links.add(new Link(link)));
        if (data.getEmails() != null)
            data.getEmails()
                    .stream()
                    .forEach(email -> emails.add(new Email(email)));
        if (data.getOpen() != null)
            data.getOpen()
                    .stream()
                    .forEach(open -> hours.add(new OpeningHours(open)));
    }
    
    // Only the venue parts are taken, so the URI stays null and every list stays empty.
    public Location(VenueData
            <Source, Coordinates, Address,
            Country, State, City, District, Region> data)
    {
        super(data);
    }

    // The assignment compiles because a FullReference is itself a Location, so its package-visible
    // fields can be read directly. The lists are not copied, so this object and ref share the same
    // list instances.
    public Location(FullPlaceRefAdapter.FullReference ref)
    {
        super(ref);

        Location location = ref;
        
        this.uri = location.uri;
        this.pictures = location.pictures;
        this.numbers = location.numbers;
        this.links = location.links;
        this.emails = location.emails;
        this.hours = location.hours;
    }
    
    // Only the place parts are taken, as with venue data.
    public Location(PlaceData
            <Source, Coordinates,
            Country, State, City, District, Region> data)
    {
        super(data);
    }

    @Override
    public DataEntry.Type getType()
    {
        return DataEntry.Type.LOCATION;
    }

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

    // Each picture is written as its own picture element, repeated once per list entry, with no
    // wrapping element.
    @Override
    @XmlElement(name = "picture")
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
    @XmlElement(name = "number")
    public List<Number> getNumbers()
    {
        return numbers;
    }

    @Override
    public void setNumbers(List<Number> numbers)
    {
        this.numbers = numbers;
    }

    @Override
    @XmlElement(name = "link")
    public List<Link> getLinks()
    {
        return links;
    }

    @Override
    public void setLinks(List<Link> links)
    {
        this.links = links;
    }

    @Override
    @XmlElement(name = "email")
    public List<Email> getEmails()
    {
        return emails;
    }

    @Override
    public void setEmails(List<Email> emails)
    {
        this.emails = emails;
    }

    @Override
    public List<OpeningHours> getOpen()
    {
        return hours;
    }

    @Override
    public void setOpen(List<OpeningHours> hours)
    {
        this.hours = hours;
    }
}
