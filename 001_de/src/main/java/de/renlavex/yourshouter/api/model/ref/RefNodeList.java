/*
 * JAXB list element holding node wrappers, read and written through the field.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.NodeList;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "list")
@XmlAccessorType(XmlAccessType.FIELD)
public class RefNodeList implements NodeList<RefNode>
{
	/**
	 * Each entry's element name comes from its runtime class's root element, such as location or
	 * media.
	 */
	@XmlElementRef
	List<RefNode> nodes;

	public RefNodeList()
	{
	}

	public RefNodeList(List<RefNode> events)
	{
		this.nodes = events;
	}

	@Override
	public List<RefNode> getNodes()
	{
		return nodes;
	}
}
