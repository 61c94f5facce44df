/*
 * Maps a person node to XML and JSON, adding first and last names to FlatLegalPerson's properties
 * by forwarding to a wrapped PersonData. JAXB creates it through create(), which pushes a fresh
 * backing node onto the storage stage for FlatNode's afterUnmarshal to pop.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.AddressInfo;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "person")
@XmlType(
		propOrder = { "firstName", "lastName" },
		factoryMethod = "create")
public class FlatPerson
		extends FlatLegalPerson
		implements PersonData<
				FeatureInfo, TypeInfo, NodesInfo,
				CategoryData, AddressInfo,
				NumberInfo, LinkInfo, EmailInfo, MediaData>
{
	// This is the same object handed to super, kept typed as PersonData; unlike the other wrappers
	// it is package-private and not final.
	PersonData person;


	public FlatPerson(
			PersonData<
					FeatureInfo, TypeInfo, NodesInfo,
					CategoryData, AddressInfo,
					NumberInfo, LinkInfo, EmailInfo, MediaData> person)
	{
		super(person);
		this.person = person;
	}


	@Override
	public void set(PersonData<
						FeatureInfo, TypeInfo, NodesInfo,
						CategoryData, AddressInfo,
						NumberInfo, LinkInfo, EmailInfo, MediaData> person)
	{
		this.person.set(person);
	}

	// The first and last names are written as the short elements first and last.
	@XmlElement(name = "first")
	@Override
	public String getFirstName()
	{
		return person.getFirstName();
	}
	@Override
	public void setFirstName(String name)
	{
		person.setFirstName(name);
	}

	@XmlElement(name = "last")
	@Override
	public String getLastName()
	{
		return person.getLastName();
	}
	@Override
	public void setLastName(String name)
	{
		person.setLastName(name);
	}


	// Called by JAXB per person element; it pushes the new node before wrapping it, so a pop in
	// afterUnmarshal has one to take.
	public static FlatPerson create()
	{
		PersonData node = Factory.createPerson();
		Storage.getStage().push(node);
		return new FlatPerson(node);
	}
}
