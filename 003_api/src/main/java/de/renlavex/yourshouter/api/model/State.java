/*
 * A geographic place of node type STATE that also holds its country. The copy constructor fixes
 * the node type first and then copies through set.
 */
package de.renlavex.yourshouter.api.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class State
	extends
		GeoPlace
	implements
		StateData
          <
            Feature,
            Type,
            Nodes,
            Coordinates,
            Country
          >
{
	/**
	 * Stays null after the no-argument constructor until set or setCountry assigns it.
	 */
	Country country;


	public State()
	{
		nodeType = DataEntry.NodeType.STATE;
	}

  public State(StateData
                  <
                    Feature,
                    Type,
                    Nodes,
                    Coordinates,
                    Country
                  > data)
  {
    // Runs the no-argument constructor so nodeType is STATE before set copies the rest.
    this();
    set(data);
  }

  /**
   * The country is taken over by reference, so this state and the source share it.
   */
	@Override
  public final void set(StateData
                  <
                    Feature,
                    Type,
                    Nodes,
                    Coordinates,
                    Country
                  > data)
  {
    // Copying a state onto itself changes nothing, so it returns early. Because the method is
    // final, the constructor's call cannot reach a subclass override.
    if (data == this)
      return;

    super.set(data);

    this.country = data.getCountry();
  }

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
