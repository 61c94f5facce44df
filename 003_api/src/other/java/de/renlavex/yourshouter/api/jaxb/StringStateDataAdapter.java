package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.util.NodeDataService;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Deserialisiert einen String zu einem Objekt vom Typ {@link StateData}.
 * Ist der String keine Referenz, wird er als Name des Bundeslandes interpretiert und über den
 * {@link NodeDataService} gesucht.
 */
public class StringStateDataAdapter extends XmlAdapter<String, StateData>
{
  @Override
  public StateData unmarshal(String name) throws Exception
  {
    // A resolving reference like "47" or "47/de" is used directly. Anything else is looked up as a
    // state name.
    NodeData nodeData = StringNodeDataAdapter.get(name);

    // Throws ClassCastException if the referenced node is not a state.
    if (nodeData != null)
      return (StateData) nodeData;

    return NodeDataService.INSTANCE.findState(name);
  }


  @Override
  public String marshal(StateData stateData) throws Exception
  {
    // Always writes the name, never an ID reference.
    return stateData.getName();
  }
}
