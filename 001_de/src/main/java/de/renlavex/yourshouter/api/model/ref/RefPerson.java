/*
 * Wraps PersonData for JAXB as a person element, forwarding first and last name to the wrapped
 * data on top of the properties from RefLegalPerson, with instances built through create during
 * unmarshalling.
 */
package de.renlavex.yourshouter.api.model.ref;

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

/**
 * Only the two name properties are ordered here, and they are written as first and last elements.
 */
@XmlRootElement(name = "person")
@XmlType(
	propOrder =
	{
		"firstName",
		"lastName"
	},
	factoryMethod = "create")
public class RefPerson
	extends RefLegalPerson
	implements PersonData
	<
		FeatureInfo,
		TypeInfo,
		NodesInfo,
		CategoryData,
		AddressInfo,
		NumberInfo,
		LinkInfo,
		EmailInfo,
		MediaData
	>
{
	// Package-private and not final; it holds the same object passed to the superclass.
	PersonData person;


	public RefPerson(
		PersonData
			<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				CategoryData,
				AddressInfo,
				NumberInfo,
				LinkInfo,
				EmailInfo,
				MediaData
			>
			data)
	{
		super(data);
		person = data;
	}

	@Override
	public void set(
		PersonData
			<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				CategoryData,
				AddressInfo,
				NumberInfo,
				LinkInfo,
				EmailInfo,
				MediaData
			>
			data)
	{
		person.set(data);
	}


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


	// Builds empty person data and pushes it onto the storage stage before wrapping it, so
	// RefNode.afterUnmarshal can pop it when the person element ends.
	public static RefPerson create()
	{
		PersonData person = Factory.createPerson();
		Storage.getStage().push(person);
		return new RefPerson(person);
	}
}
