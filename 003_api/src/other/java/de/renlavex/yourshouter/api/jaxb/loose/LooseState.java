/*
 * Wraps a model State for JAXB as the state root element, adding its country to the geo-place
 * parent's accessors.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.StringNodeDataAdapter;
import de.renlavex.yourshouter.api.model.Coordinates;
import de.renlavex.yourshouter.api.model.Country;
import de.renlavex.yourshouter.api.model.Source;
import de.renlavex.yourshouter.api.model.State;
import de.renlavex.yourshouter.api.model.StateData;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "state")
public class LooseState extends LooseGeoPlace implements StateData<Source, Coordinates, Country>
{
	private State state;

	public LooseState()
	{
		this(new State());
	}

	public LooseState(State state)
	{
		super(state);
		this.state = state;
	}

	public LooseState(StateData<Source, Coordinates, Country> data)
	{
		this(new State(data));
	}


	@XmlTransient
	public final State getState()
	{
		return this.state;
	}

	/**
	 * Sets the parent through setGeoPlace and this field together, so getCountry and the inherited
	 * accessors act on the same state.
	 */
	public final void setState(State state)
	{
		super.setGeoPlace(state);
		this.state = state;
	}


	/**
	 * The country is converted by StringNodeDataAdapter. With no XmlElement name, it takes the
	 * default element name for the property, country.
	 */
	@Override
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	public Country getCountry()
	{
		return this.state.getCountry();
	}

	@Override
	public void setCountry(Country country)
	{
		this.state.setCountry(country);
	}
}
