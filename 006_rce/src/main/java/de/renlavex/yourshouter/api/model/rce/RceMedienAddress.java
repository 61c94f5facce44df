/*
 * JAXB root for the RCEMEDIEN.ADDRESS document: a version attribute, then ORIGIN, then an
 * ADDRESSLIST wrapper with one ADDRESS per place. The constructor copies the model's origin
 * metadata and converts each place into an Address.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.PlaceData;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "RCEMEDIEN.ADDRESS")
@XmlType(
	factoryMethod = "create",
	propOrder =
	{
		"origin",
		"addressList"
	}
)
@XmlAccessorType(XmlAccessType.FIELD)
public class RceMedienAddress
{
	// The address document carries version 3.0.1, while the events document uses 3.0.0.
	@XmlAttribute(required = true) String version = "3.0.1";
	@XmlElement(name = "ORIGIN") Origin origin;
	@XmlElementWrapper(name = "ADDRESSLIST")
	@XmlElement(name = "ADDRESS") List<Address> addressList;

	public RceMedienAddress(ModelRce model, Collection<PlaceData> locations)
	{
		origin = new Origin(
				model.id,
				model.mandator,
				model.title,
				model.name,
				model.supply,
				model.email,
				model.phone,
				model.technicalSupport,
				model.technicalSupportEmail,
				model.technicalSupportPhone);

		// Addresses follow the collection's iteration order, and an empty collection gives an
		// empty ADDRESSLIST.
		addressList = locations
				.stream()
				.map(place -> new Address(model, place))
				.collect(Collectors.toList());
	}

	public static RceMedienAddress create()
	{
		return null;
	}
}
