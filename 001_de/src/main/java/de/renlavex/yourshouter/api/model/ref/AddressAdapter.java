/*
 * Converts between AddressInfo model objects and the JAXB-bound Address proxy, so addresses can be
 * read from and written to XML. On unmarshal, a fresh instance from Factory receives the proxy's
 * street, postal code and city. On marshal, the model's values are copied into a new Address. A
 * null input gives null in both directions.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.AddressInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class AddressAdapter
	extends XmlAdapter<AddressAdapter.Address, AddressInfo>
{
	@Override
	public AddressInfo unmarshal(Address proxy) throws Exception
	{
		if (proxy==null)
			return null;

		AddressInfo address = Factory.createAddress();
		address.setStreet(proxy.street);
		address.setPostalCode(proxy.postalCode);
		address.setCity(proxy.city);
		return address;
	}

	@Override
	public Address marshal(AddressInfo address) throws Exception
	{
		if (address==null)
			return null;
		
		return new Address(address);
	}


	/**
	 * Elements are written in the order street, postal-code, city. propOrder names properties, so
	 * renaming a getter means updating this list.
	 */
	@XmlType(propOrder={"street", "postalCode", "city"})
	public static class Address implements AddressInfo
	{
		String street;
		String postalCode;
		String city;


		public Address()
		{}
		
		// Copies the three values field by field; the argument must not be null.
		public Address(AddressInfo address)
		{
			this.street     = address.getStreet();
			this.postalCode = address.getPostalCode();
			this.city       = address.getCity();
		}

		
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

		// The XML element is named postal-code, not after the property.
		@Override
		@XmlElement(name="postal-code")
		public String getPostalCode()
		{
			return this.postalCode;
		}
		@Override
		public void setPostalCode(String postalCode)
		{
			this.postalCode = postalCode;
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
