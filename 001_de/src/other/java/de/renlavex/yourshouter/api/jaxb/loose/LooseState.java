/*
 * Adapts a State for JAXB as a root state element, adding a country reference to the properties of
 * LooseGeoPlace. The one State object is given to the superclass and kept here, and the country
 * accessors forward to it.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCountryDataAdapter;
import de.renlavex.yourshouter.api.model.Coordinates;
import de.renlavex.yourshouter.api.model.Country;
import de.renlavex.yourshouter.api.model.Source;
import de.renlavex.yourshouter.api.model.State;
import de.renlavex.yourshouter.api.model.StateData;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement( name = "state" )
public class LooseState
	extends LooseGeoPlace
	implements StateData<Source, Coordinates, Country>
{
	private State state;

	/**
	 * An empty State gives JAXB an object to fill while unmarshalling.
	 */
	public LooseState()
	{
		this( new State() );
	}

	public LooseState( State state )
	{
		super( state );
		this.state = state;
	}

	public LooseState( StateData<Source, Coordinates, Country> data )
	{
		this( new State( data ) );
	}

	@XmlTransient
	public final State getState()
	{
		return state;
	}

	/**
	 * Passes the new state to setGeoPlace too, so the superclass and getCountry work on the same
	 * object.
	 */
	public final void setState( State state )
	{
		super.setGeoPlace( state );
		this.state = state;
	}

	@Override
	@XmlJavaTypeAdapter( UntypedUriCountryDataAdapter.class )
	public Country getCountry()
	{
		return state.getCountry();
	}

	@Override
	public void setCountry( Country country )
	{
		state.setCountry( country );
	}
}
