/*
 * Presents a full District as a JAXB <district> element. Each DistrictData accessor forwards to
 * the wrapped District, with city, state and country written in that order after the LooseGeoPlace
 * properties. The District is passed to LooseGeoPlace by the constructor and by setDistrict, so
 * both classes always read and write the same object.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCityDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriCountryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriStateDataAdapter;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.full.City;
import de.renlavex.yourshouter.api.model.full.Coordinates;
import de.renlavex.yourshouter.api.model.full.Country;
import de.renlavex.yourshouter.api.model.full.District;
import de.renlavex.yourshouter.api.model.full.Source;
import de.renlavex.yourshouter.api.model.full.State;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "district")
@XmlType(propOrder = {"city", "state", "country"})
public class LooseDistrict
extends
        LooseGeoPlace
implements
        DistrictData<Source, Coordinates, Country, State, City>
{
    // The same instance the superclass holds as its geo place; replace it only through
    // setDistrict.
    private District district;

    public LooseDistrict()
    {
        // Starts from an empty District, for callers such as JAXB that need a no-argument
        // constructor.
        this(new District());
    }

    public LooseDistrict(District district)
    {
        super(district);
        this.district = district;
    }

    public LooseDistrict(
            DistrictData<Source, Coordinates, Country, State, City> data)
    {
        // Builds a new District from the given data and wraps that.
        this(new District(data));
    }

    @XmlTransient
    public final District getDistrict()
    {
        return district;
    }
    public final void setDistrict(District district)
    {
        // The base class is updated first, then this field, so the two never point at different
        // districts.
        super.setGeoPlace(district);
        this.district = district;
    }

    // Country, state and city each pass through their own adapter when written or read.
    @Override
    @XmlJavaTypeAdapter(UntypedUriCountryDataAdapter.class)
    public Country getCountry()
    {
        return district.getCountry();
    }
    @Override
    public void setCountry(Country country)
    {
        district.setCountry(country);
    }

    @Override
    @XmlJavaTypeAdapter(UntypedUriStateDataAdapter.class)
    public State getState()
    {
        return district.getState();
    }
    @Override
    public void setState(State state)
    {
        district.setState(state);
    }

    // Listed first in propOrder, so the city is written ahead of state and country.
    @Override
    @XmlJavaTypeAdapter(UntypedUriCityDataAdapter.class)
    public City getCity()
    {
        return district.getCity();
    }
    @Override
    public void setCity(City city)
    {
        district.setCity(city);
    }
}
