/*
 * JAXB mapping of the ORIGIN element that heads both RCE documents. The id and mandator are
 * attributes, and the provider and support contact fields become uppercase child elements in
 * propOrder order, followed by CREATED, RECORDS and EVENTDATES.
 */
package de.renlavex.yourshouter.api.model.rce;

import java.time.LocalDate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
	factoryMethod = "create",
	propOrder =
	{
		"title",
		"name",
		"supply",
		"email",
		"phone",
		"technicalSupport",
		"technicalSupportEmail",
		"technicalSupportPhone",
		"created",
		"records",
		"eventdates"
	}
)
@XmlAccessorType(XmlAccessType.FIELD)
public class Origin
{
	// Written as attributes of ORIGIN, not as child elements.
	@XmlAttribute Long id;
	@XmlAttribute Long mandator;
	@XmlElement(name = "TITLE") String title;
	@XmlElement(name = "NAME") String name;
	@XmlElement(name = "SUPPLY") String supply;
	@XmlElement(name = "EMAIL") String email;
	@XmlElement(name = "PHONE") String phone;
	@XmlElement(name = "TECHNICAL_SUPPORT") String technicalSupport;
	@XmlElement(name = "TECHNICAL_SUPPORT_EMAIL") String technicalSupportEmail;
	@XmlElement(name = "TECHNICAL_SUPPORT_PHONE") String technicalSupportPhone;
	// The constructor does not set this; the fields are package-private, so other classes in this
	// package can fill it.
	@XmlElement(name = "CREATED") LocalDate created;
	@XmlElement(name = "RECORDS") Long records;
	@XmlElement(name = "EVENTDATES") Long eventdates;


	public Origin(
			Long id,
			Long mandator,
			String title,
			String name,
			String supply,
			String email,
			String phone,
			String technicalSupport,
			String technicalSupportEmail,
			String technicalSupportPhone)
	{
		this.id = id;
		this.mandator = mandator;
		this.title = title;
		this.name = name;
		this.supply = supply;
		this.email = email;
		this.phone = phone;
		this.technicalSupport = technicalSupport;
		this.technicalSupportEmail = technicalSupportEmail;
		this.technicalSupportPhone = technicalSupportPhone;
		// Starting at 0 rather than null makes JAXB write RECORDS and EVENTDATES even before
		// anything is counted, since null elements are omitted by default.
		this.records = 0L;
		this.eventdates = 0L;
	}

	// Named as the factory in @XmlType because the class has no no-argument constructor.
	public static Origin create()
	{
		return null;
	}
}
