package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.StringCountryDataAdapter;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * State that refers to the country it belongs to.
 */
@XmlRootElement
public class State
	extends
		GeoPlace
	implements
		StateData
          <
            Source,
            Coordinates,
            Country
          >
{
	Country country;


	/**
	 * The country stays null until it is set.
	 */
	public State() {}

  /**
   * Deep copy: the country is rebuilt through its copy constructor. A null country stays null.
   */
  public State(StateData
                  <
                    Source,
                    Coordinates,
                    Country
                  > data)
  {
    super(data);

    this.country = data.getCountry() == null
          ? null
          : new Country(data.getCountry());
  }

	@Override
  public Type getType()
  {
    return Type.STATE;
  }

  /**
   * The adapter controls how the country is written in XML.
   */
  @XmlJavaTypeAdapter(StringCountryDataAdapter.class)
	@Override
	public Country getCountry()
	{
		return country;
	}

	@Override
	public void setCountry(Country country)
	{
		this.country = country;
	}
}
