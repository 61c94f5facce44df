/*
 * Converts between a Node and its XML-ID string for JAXB. Unmarshal parses the ID and looks the
 * node up in the shared NodeDataService, and marshal writes the node's own getXmlId().
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.Node;
import de.renlavex.yourshouter.api.util.NodeDataService;

import java.util.Locale;
import java.util.regex.Matcher;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class StringNodeAdapter extends XmlAdapter<String, Node>
{
	@Override
	public Node unmarshal(String string) throws Exception
	{
		if (string == null)
			return null;

		// matches() needs the whole string to fit Node.PATTERN, not just a prefix.
		Matcher matcher = Node.PATTERN.matcher(string);
		if (!matcher.matches())
			throw new IllegalArgumentException("Invalid XML-ID: " + string);

		// The literal text "null" in the source or id group stands for a missing value. Any other
		// text goes to Long.parseLong.
		Long source = matcher.group(1).equals("null") ? null : Long.parseLong(matcher.group(1));
		Long id = matcher.group(2).equals("null") ? null : Long.parseLong(matcher.group(2));
		// Group 3 is itself null when the locale part did not take part in the match, so the
		// locale stays null.
		Locale locale = matcher.group(3) != null && !matcher.group(3).equals("null") ? Locale.forLanguageTag(matcher.group(3)) : null;

		// The cast fails with ClassCastException if the service returns an entry that is not a
		// Node.
		return (Node)NodeDataService.INSTANCE.get(source, id, locale);
	}


	@Override
	public String marshal(Node node) throws Exception
	{
		if (node == null)
			return null;

		return node.getXmlId();
	}
}
