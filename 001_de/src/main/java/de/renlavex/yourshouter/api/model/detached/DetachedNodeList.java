/*
 * Binds a list of detached nodes as a list root element; XmlElementRef writes each entry under the
 * root element name of its own concrete type.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.NodeList;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "list")
@XmlAccessorType(XmlAccessType.FIELD)
public class DetachedNodeList implements NodeList<DetachedNode>
{
	@XmlElementRef
	List<DetachedNode> nodes;

	/**
	 * JAXB needs this no-argument constructor to create the list before it fills the field.
	 */
	public DetachedNodeList()
	{
	}


	public DetachedNodeList(List<DetachedNode> events)
	{
		// Keeps the given list itself, so later changes to that list show through getNodes.
		this.nodes = events;
	}


	@Override
	public List<DetachedNode> getNodes()
	{
		return nodes;
	}
}
