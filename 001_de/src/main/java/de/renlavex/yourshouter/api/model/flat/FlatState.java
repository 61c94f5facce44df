/*
 * Wraps state data for JAXB, with each accessor handing the call to the backing record and the
 * country written as a reference element through CountryRef. JAXB creates instances through
 * create, which pushes newly made state data onto the storage stage before returning the wrapper.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "state")
@XmlType(factoryMethod = "create")
public class FlatState
				extends FlatGeoPlace
				implements
					StateData<
								FeatureInfo,
								TypeInfo,
								NodesInfo,
								CoordinatesInfo,
								CountryData> {

	/**
	 * This is the same object handed to FlatGeoPlace, held here under the state type so the
	 * country can be reached.
	 */
	private final StateData state;


	public FlatState(
			StateData<
						FeatureInfo,
						TypeInfo,
						NodesInfo,
						CoordinatesInfo,
						CountryData> state)
	{
		super(state);
		this.state = state;
	}


	@Override
	public void set(StateData<FeatureInfo,TypeInfo,NodesInfo,CoordinatesInfo,CountryData> data)
	{
		state.set(data);
	}


  @Override
	@XmlElement(type = CountryRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
  public CountryData getCountry()
	{
  	return state.getCountry();
  }
  @Override
	public void setCountry(CountryData country)
    {
  	state.setCountry(country);
  }


	/**
	 * This is the factory method named in XmlType; the push comes first so the stage holds the
	 * record while its elements are read.
	 */
	public static FlatState create() {
		StateData state = Factory.createState();
		Storage.getStage().push(state);
		return new FlatState(state);
	}
}
