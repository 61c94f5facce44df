/*
 * Binds a full State to the state root element, adding its country on top of the geo place
 * properties, with all data kept in the wrapped State. setState passes the new object up through
 * setGeoPlace so every level's field refers to it.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCountryDataAdapter;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.full.Coordinates;
import de.renlavex.yourshouter.api.model.full.Country;
import de.renlavex.yourshouter.api.model.full.Source;
import de.renlavex.yourshouter.api.model.full.State;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="state")
public class LooseState
	extends LooseGeoPlace
	implements StateData<
			Source,
			Coordinates,
			Country>
{
	private State state;


	public LooseState()
	{
		// Starts from an empty State so accessors do not hit a null target.
		this(new State());
	}

	public LooseState(State state)
	{
		super(state);

		this.state = state;
	}

	public LooseState(StateData<
			Source,
			Coordinates,
			Country> data)
	{
		this(new State(data));
	}


	@XmlTransient
	public final State getState()
	{
		return state;
	}

	public final void setState(State state)
	{
		super.setGeoPlace(state);

		this.state = state;
	}

	@Override
	@XmlJavaTypeAdapter(value=UntypedUriCountryDataAdapter.class)
	public Country getCountry()
	{
		return state.getCountry();
	}

	@Override
	public void setCountry(Country country)
	{
		state.setCountry(country);
	}
}
