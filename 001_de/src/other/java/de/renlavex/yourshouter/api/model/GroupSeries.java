/*
 * Models a series as a Node whose children are groups, under the XML root name groupseries. Each
 * child is written as a <group> element after passing through GroupRefAdapter.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.GroupRefAdapter;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "groupseries")
public class GroupSeries
		extends Node
		implements GroupSeriesData<Source, Group>
{
	List<Group> groups;

	public GroupSeries()
	{
	}

	public GroupSeries(GroupSeriesData<Source, Group> data)
	{
		super(data);
		groups = new LinkedList<>();
		// Null source children leave an empty list; otherwise each group is rebuilt with its own
		// copy constructor, keeping the source order.
		if (data.getChilds() != null)
			data.getChilds().stream().forEach(group -> groups.add(new de.renlavex.yourshouter.api.model.Group(group)));
	}

	@Override
	public Type getType() { return Type.GROUPSERIES; }

	@Override
	@XmlJavaTypeAdapter(GroupRefAdapter.class)
	@XmlElement(name = "group")
	public List<Group> getChilds()
	{
		return groups;
	}

	@Override
	public void setChilds(List<Group> childs)
	{
		this.groups = childs;
	}
}
