/*
 * JAXB value for one uploaded file, written as FILENAME, FILEURL and FILECOPYRIGHT in that order.
 */
package de.renlavex.yourshouter.api.model.rce;

import java.net.URI;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
	factoryMethod = "create",
	propOrder =
	{
		"name",
		"url",
		"copyright"
	}
)
@XmlAccessorType(XmlAccessType.FIELD)
public class Upload
{
	@XmlElement(name = "FILENAME") String name;
	@XmlElement(name = "FILEURL") URI url;
	@XmlElement(name = "FILECOPYRIGHT") String copyright;


	// Stores the values as given; a null value leaves its element out, as JAXB omits null elements
	// by default.
	public Upload(String name, URI url, String copyright)
	{
		this.name = name;
		this.url = url;
		this.copyright = copyright;
	}

	public static Upload create()
	{
		return null;
	}
}
