/*
 * Presents a state to JAXB as a "state" XML element by wrapping a StateData and forwarding its own
 * getters and setters to it; RefGeoPlace covers the inherited place properties of the same object.
 * For unmarshalling, JAXB calls create(), which gets a new state from Factory, pushes it onto the
 * Storage stage and wraps it.
 */
package de.renlavex.yourshouter.api.model.ref;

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

@XmlRootElement(name="state")
@XmlType(factoryMethod="create")
public class RefState
  extends RefGeoPlace
  implements StateData<
      FeatureInfo,
      TypeInfo,
      NodesInfo,
      CoordinatesInfo,
      CountryData>
{
  /**
   * Shared with the superclass; kept here with its state type for the country accessors.
   */
  private final StateData state;

  public RefState(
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
  public void set(
      StateData<
          FeatureInfo,
          TypeInfo,
          NodesInfo,
          CoordinatesInfo,
          CountryData> source)
  {
    state.set(source);
  }

  @Override
  @XmlElement(type=CountryRef.class)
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

  // Factory method
  public static RefState create()
  {
    StateData state = Factory.createState();
    // The raw state goes onto the stage before the wrapper is built, so the stage holds the object
    // that the setters fill.
    Storage.getStage().push(state);
    return new RefState(state);
  }
}
