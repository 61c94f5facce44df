/*
 * JAXB XmlAdapter between the model's AddressInfo and the nested Address proxy bean. marshal
 * copies street, postal code and city into a new proxy. unmarshal copies them from the proxy into
 * an address created by Factory.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.AddressInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * JAXB adapter that writes an AddressInfo as a proxy bean with nested street, postal-code and city
 * elements, in that order.
 */
public class AddressAdapter
	extends XmlAdapter<AddressAdapter.Address, AddressInfo>
{
	@Override
	public AddressInfo unmarshal(Address proxy) throws Exception
	{
		// Null maps to null in both directions.
		if (proxy == null)
			return null;

		// The result is built through Factory, not returned as the proxy, so callers get the
		// storage's own AddressInfo type.
		AddressInfo address = Factory.createAddress();
		// Any of the three values is null when its element was absent from the input.
		address.setStreet(proxy.street);
		address.setPostalCode(proxy.postalCode);
		address.setCity(proxy.city);
		return address;
	}


	@Override
	public Address marshal(AddressInfo address) throws Exception
	{
		if (address == null)
			return null;

		// The proxy holds its own references to the three strings, so later changes to the proxy
		// do not reach the model object.
		return new Address(address);
	}



	@XmlType
	(
			propOrder =
			{
					"street",
					"postalCode",
					"city"
			}
	)
	public static class Address
		implements AddressInfo
	{
		// JAXB needs this public no-argument constructor to create the proxy on reading.
		public Address()
		{
		}


		public Address(AddressInfo address)
		{
			this.street = address.getStreet();
			this.postalCode = address.getPostalCode();
			this.city = address.getCity();
		}


		// These fields are package-private, so JAXB binds the annotated public getter and setter
		// pairs instead.
		String street, postalCode, city;

		@Override
		public String getStreet()
		{
			return this.street;
		}

		@Override
		public void setStreet(String street)
		{
			this.street = street;
		}

		// Only this element is renamed; street and city keep their bean names.
		@Override
		@XmlElement(name = "postal-code")
		public String getPostalCode()
		{
			return this.postalCode;
		}

		@Override
		public void setPostalCode(String code)
		{
			this.postalCode = code;
		}

		@Override
		public String getCity()
		{
			return this.city;
		}

		@Override
		public void setCity(String city)
		{
			this.city = city;
		}
	}
}
