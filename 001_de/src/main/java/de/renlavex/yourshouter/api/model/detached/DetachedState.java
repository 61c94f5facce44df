/*
 * Presents a state record as a JAXB state element and forwards reads and writes to the wrapped
 * record, which the superclass constructor receives as well. The country appears in XML only as a
 * CountryRef reference through NodeRefAdapter. JAXB makes new instances by calling create, which
 * takes a record from Factory, pushes it onto the storage stage and wraps it.
 */
package de.renlavex.yourshouter.api.model.detached;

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
public class DetachedState
  extends DetachedGeoPlace
  implements
    StateData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CountryData>
{
  /**
   * Raw-typed handle on the same record passed to super; every StateData method in this class goes
   * through it.
   */
  private final StateData state;


  public DetachedState(
      StateData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CountryData>
      state)
  {
    super(state);
    this.state = state;
  }


  @Override
  public void set(
      StateData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CountryData>
      data)
  {
    state.set(data);
  }


  /**
   * No element name is given, so JAXB derives it from the property name, country.
   */
  @XmlElement(type=CountryRef.class)
  @XmlJavaTypeAdapter(NodeRefAdapter.class)
  @Override
  public CountryData getCountry()
  {
    return state.getCountry();
  }

  @Override
  public void setCountry(CountryData country)
  {
    state.setCountry(country);
  }


  public static DetachedState create()
  {
    StateData state = Factory.createState();
    Storage.getStage().push(state);
    return new DetachedState(state);
  }
}
