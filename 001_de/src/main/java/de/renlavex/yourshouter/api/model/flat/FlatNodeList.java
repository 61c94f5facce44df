/*
 * Wraps a list of flat nodes under a list root element and is read and written straight from its
 * field.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.NodeList;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "list")
@XmlAccessorType(XmlAccessType.FIELD)
public class FlatNodeList
	implements NodeList<FlatNode>
{
	/**
	 * XmlElementRef writes each entry under its own root element name and reads entries back by
	 * that name.
	 */
	@XmlElementRef
	List<FlatNode> nodes;


	public FlatNodeList() {}


	public FlatNodeList(List<FlatNode> events)
	{
		nodes = events;
	}

	@Override
	public List<FlatNode> getNodes()
	{
		return nodes;
	}
}
