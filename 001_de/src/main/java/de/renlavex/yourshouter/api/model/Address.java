/*
 * Holds a mutable street, postal code and city as an AddressInfo, built empty, from three strings,
 * or by copying another AddressInfo. Equality, hashing and text output all use the same three
 * fields, and equality compares them through the other object's getters.
 */
package de.renlavex.yourshouter.api.model;

import java.util.Objects;

public class Address
		implements AddressInfo
{
	public Address() {}

	public Address(String street, String postalCode, String city)
	{
		this.street = street;
		this.postalCode = postalCode;
		this.city = city;
	}

	/**
	 * Reads the three values through the interface getters, so any AddressInfo implementation can
	 * be copied; a null argument throws NullPointerException.
	 */
	public Address(AddressInfo data)
	{
		this.street = data.getStreet();
		this.postalCode = data.getPostalCode();
		this.city = data.getCity();
	}

	/** Non-empty values assigned to these fields are shortened by the ShortenAspect */
	String street;
	String postalCode;
	String city;

	@Override
	public String getStreet()
	{
		return street;
	}

	@Override
	public void setStreet(String street)
	{
		this.street = street;
	}

	@Override
	public String getPostalCode()
	{
		return postalCode;
	}

	@Override
	public void setPostalCode(String postalCode)
	{
		this.postalCode = postalCode;
	}

	@Override
	public String getCity()
	{
		return city;
	}

	@Override
	public void setCity(String city)
	{
		this.city = city;
	}


	@Override
	public int hashCode()
	{
		// Null fields hash as 0, so an empty address gives ((3*41)*41)*41 = 206763.
		int hash = 3;
		hash = 41 * hash + Objects.hashCode(this.street);
		hash = 41 * hash + Objects.hashCode(this.postalCode);
		hash = 41 * hash + Objects.hashCode(this.city);
		return hash;
	}

	@Override
	public boolean equals(Object object)
	{
		if (this == object)
			return true;

		if (object == null)
			return false;

		// Any AddressInfo implementation can compare equal, and a null field matches only another
		// null.
		if (!(object instanceof AddressInfo))
			return false;

		AddressInfo other = (AddressInfo) object;

		if (!Objects.equals(this.street, other.getStreet()))
			return false;

		if (!Objects.equals(this.postalCode, other.getPostalCode()))
			return false;

		return Objects.equals(this.city, other.getCity());
	}

	@Override
	public String toString()
	{
		// Each present part keeps its separator, so street "A" alone gives "A, " and postal code
		// "1" with city "B" gives "1 B".
		if (street == null && postalCode == null && city == null)
			return "EMPTY ADDRESS";

		StringBuilder builder = new StringBuilder();

		if (street != null)
		{
			builder.append(street);
			builder.append(", ");
		}

		if (postalCode != null)
		{
			builder.append(postalCode);
			builder.append(" ");
		}

		if (city != null)
			builder.append(city);

		return builder.toString();
	}
}
