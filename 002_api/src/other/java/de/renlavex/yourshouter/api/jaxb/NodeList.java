/*
 * Wraps a list of nodes in a list root element so JAXB can read and write a bare list, with each
 * node written as its own element.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.full.Node;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "list")
@XmlAccessorType(XmlAccessType.FIELD)
public class NodeList
{
	@XmlElementRef
	List<Node> nodes;
	
	public NodeList()
	{
	}
	
	/**
	 * Stores the given list as is and does not copy it.
	 */
	public NodeList(List<Node> events)
	{
		this.nodes = events;
	}
	
	public List<Node> getNodes()
	{
		return this.nodes;
	}
}
