package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.StringNodeAdapter;

import java.util.LinkedHashSet;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder lists only properties declared in this class; inherited Node properties are ordered by
 * Node's own mapping.
 */
@XmlRootElement
@XmlType(propOrder = {
	"street", "postalCode",
	"district", "city", "state", "country",
	"numbers", "links", "emails"
})
public class Person
extends Node
implements PersonData<
	Source,
	Country,
	State,
	City,
	District,
	Number,
	Link,
	EMail>
{
	String street;
	String postalCode;
	Country country;
	State state;
	City city;
	District district;
	LinkedHashSet<Number> numbers;
	LinkedHashSet<Link> links;
	LinkedHashSet<EMail> emails;


	// Collections start empty, so the getters return null only after a setter has stored null.
	public Person()
	{
		this.numbers = new LinkedHashSet<>();
		this.links = new LinkedHashSet<>();
		this.emails = new LinkedHashSet<>();
	}

	public Person(PersonData
		<
			Source,
			Country,
			State,
			City,
			District,
			Number,
			Link,
			EMail
		>
		data)
	{
		// Copies the Node-level state first; the lines below add the address and contact fields.
		super(data);

		this.street = data.getStreet();
		this.postalCode = data.getPostalCode();
		// Each referenced node is copied through its own constructor, so the new Person shares no
		// instances with data. Null references stay null.
		this.country = data.getCountry() == null ? null : new Country(data.getCountry());
		this.state = data.getState() == null ? null : new State(data.getState());
		this.city = data.getCity() == null ? null : new City(data.getCity());
		this.district = data.getDistrict() == null ? null : new District(data.getDistrict());
		// A null source collection becomes an empty set. LinkedHashSet keeps the source order and
		// drops entries that are equal.
		this.numbers = new LinkedHashSet<>();
		if (data.getNumbers() != null)
			data.getNumbers().stream().forEach((number) -> this.numbers.add(new Number(number)));
		this.links = new LinkedHashSet<>();
		if (data.getLinks() != null)
			data.getLinks().stream().forEach((link) -> this.links.add(new Link(link)));
		this.emails = new LinkedHashSet<>();
		if (data.getEmails() != null)
			data.getEmails().stream().forEach((email) -> this.emails.add(new EMail(email)));
	}

	@Override
	public Type getType()
	{
		return Type.PERSON;
	}


	@Override
	public String getStreet(){ return this.street; }
	@Override
	public void setStreet(String street){ this.street = street; }

	@XmlElement(name = "postal-code")
	@Override
	public String getPostalCode() { return this.postalCode; }
	@Override
	public void setPostalCode(String postalCode){ this.postalCode = postalCode; }

	// In XML, address levels appear as XML-ID strings and are resolved on read rather than nested.
	@XmlJavaTypeAdapter(StringNodeAdapter.class)
	@Override
	public Country getCountry() { return this.country; }
	@Override
	public void setCountry(Country country){ this.country = country; }

	@XmlJavaTypeAdapter(StringNodeAdapter.class)
	@Override
	public State getState() { return this.state; }
	@Override
	public void setState(State state){ this.state = state; }

	@XmlJavaTypeAdapter(StringNodeAdapter.class)
	@Override
	public City getCity() { return this.city; }
	@Override
	public void setCity(City city){ this.city = city; }

	@XmlJavaTypeAdapter(StringNodeAdapter.class)
	@Override
	public District getDistrict() { return this.district; }
	@Override
	public void setDistrict(District district){ this.district = district; }


	// Each entry is written as a repeated "number" element with no wrapper element.
	@XmlElement(name = "number")
	@Override
	public LinkedHashSet<Number> getNumbers(){ return this.numbers; }
	@Override
	public void setNumbers(LinkedHashSet<Number> numbers){ this.numbers = numbers; }

	@XmlElement(name = "link")
	@Override
	public LinkedHashSet<Link> getLinks(){ return this.links; }
	@Override
	public void setLinks(LinkedHashSet<Link> links){ this.links = links; }

	@XmlElement(name = "email")
	@Override
	public LinkedHashSet<EMail> getEmails(){ return this.emails; }
	@Override
	public void setEMails(LinkedHashSet<EMail> emails){ this.emails = emails; }
}
