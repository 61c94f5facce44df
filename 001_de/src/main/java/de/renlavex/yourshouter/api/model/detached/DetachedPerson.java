/*
 * Wraps a PersonData for JAXB mapping of a person element. It forwards first and last name to the
 * wrapped object and leaves the other properties to DetachedLegalPerson and DetachedNode, which
 * receive the same instance. create() is the JAXB factory; it pushes the new data onto the storage
 * stage, and the pop in DetachedNode.afterUnmarshal balances that push.
 */
package de.renlavex.yourshouter.api.model.detached;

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
	propOrder =
	{
		"firstName",
		"lastName"
	},
	factoryMethod = "create"
)
public class DetachedPerson
		extends DetachedLegalPerson
		implements PersonData<FeatureInfo, TypeInfo, NodesInfo, CategoryData, AddressInfo, NumberInfo, LinkInfo, EmailInfo, MediaData>
{
	// Unlike the other wrappers, this field is package-private and not final. If it is reassigned,
	// the name accessors stop sharing data with the inherited accessors, which keep the instance
	// that was passed to super.
	PersonData person;

	public DetachedPerson(PersonData<FeatureInfo, TypeInfo, NodesInfo, CategoryData, AddressInfo, NumberInfo, LinkInfo, EmailInfo, MediaData> data)
	{
		super(data);
		person = data;
	}

	@Override
	public void set(PersonData<FeatureInfo, TypeInfo, NodesInfo, CategoryData, AddressInfo, NumberInfo, LinkInfo, EmailInfo, MediaData> data)
	{
		person.set(data);
	}

	// The properties firstName and lastName are mapped to the shorter element names first and
	// last.
	@Override
	@XmlElement(name = "first")
	public String getFirstName()
	{
		return person.getFirstName();
	}

	@Override
	public void setFirstName(String name)
	{
		person.setFirstName(name);
	}

	@Override
	@XmlElement(name = "last")
	public String getLastName()
	{
		return person.getLastName();
	}

	@Override
	public void setLastName(String name)
	{
		person.setLastName(name);
	}


	// Factory method
	public static DetachedPerson create()
	{
		// As in the other factories, the data is pushed onto the stage before it is wrapped, so
		// JAXB fills the staged object.
		PersonData person = Factory.createPerson();
		Storage.getStage().push(person);
		return new DetachedPerson(person);
	}
}
