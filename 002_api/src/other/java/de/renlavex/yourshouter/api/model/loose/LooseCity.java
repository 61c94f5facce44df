/*
 * Presents a full City as a JAXB <city> element by forwarding the CityData accessors to it. State
 * is written before country, after the properties that come from LooseGeoPlace. The City is also
 * handed to LooseGeoPlace, and setCity replaces both references, so base class and subclass wrap
 * the same object.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCountryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriStateDataAdapter;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.full.City;
import de.renlavex.yourshouter.api.model.full.Coordinates;
import de.renlavex.yourshouter.api.model.full.Country;
import de.renlavex.yourshouter.api.model.full.Source;
import de.renlavex.yourshouter.api.model.full.State;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "city")
@XmlType(propOrder = {"state", "country"})
public class LooseCity
extends
        LooseGeoPlace
implements
        CityData<Source, Coordinates, Country, State>
{
    // The same instance the superclass holds as its geo place; change it only through setCity.
    private City city;

    public LooseCity()
    {
        this(new City());
    }

    public LooseCity(City city)
    {
        super(city);
        this.city = city;
    }

    public LooseCity(
            CityData<Source, Coordinates, Country, State> city)
    {
        // Builds a new City from the given data and wraps that.
        this(new City(city));
    }

    @XmlTransient
    public final City getCity()
    {
        return city;
    }
    public final void setCity(City city)
    {
        // The base class is updated first, so both references point at the new City.
        super.setGeoPlace(city);
        this.city = city;
    }

    // Country and state are each converted by their own adapter on marshal and unmarshal.
    @Override
    @XmlJavaTypeAdapter(UntypedUriCountryDataAdapter.class)
    public Country getCountry()
    {
        return city.getCountry();
    }
    @Override
    public void setCountry(Country country)
    {
        city.setCountry(country);
    }

    @Override
    @XmlJavaTypeAdapter(UntypedUriStateDataAdapter.class)
    public State getState()
    {
        return city.getState();
    }
    @Override
    public void setState(State state)
    {
        city.setState(state);
    }
}
