/*
 * JAXB value with id and fid attributes and name as the element's text; ModelRce builds one for
 * its pool with only the id set.
 */
package de.renlavex.yourshouter.api.model.rce;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlType(
	factoryMethod = "create"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class Reference
{
	@XmlAttribute String id;
	@XmlAttribute String fid;
	@XmlValue String name;


	public Reference(String id, String fid, String name)
	{
		this.id = id;
		this.fid = fid;
		this.name = name;
	}

	public static Reference create()
	{
		return null;
	}
}
