/*
 * Converts PersonData to and from a string reference for JAXB. Unmarshal uses the same
 * Node.PATTERN parsing as StringNodeAdapter and resolves the entry through NodeDataService.
 * Marshal builds the string by hand from source id and entry id.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.Node;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.util.NodeDataService;

import java.util.Locale;
import java.util.regex.Matcher;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class StringPersonDataAdapter extends XmlAdapter<String, PersonData>
{
	@Override
	public PersonData unmarshal(String string) throws Exception
	{
		if (string == null)
			return null;

		Matcher matcher = Node.PATTERN.matcher(string);
		if (!matcher.matches())
			throw new IllegalArgumentException("Invalid XML-ID: " + string);

		// A source or id group that reads "null" becomes null, so the "null" text marshal writes
		// for a missing source comes back as null.
		Long source = matcher.group(1).equals("null") ? null : Long.parseLong(matcher.group(1));
		Long id = matcher.group(2).equals("null") ? null : Long.parseLong(matcher.group(2));
		Locale locale = matcher.group(3) != null && !matcher.group(3).equals("null") ? Locale.forLanguageTag(matcher.group(3)) : null;

		return (PersonData)NodeDataService.INSTANCE.get(source, id, locale);
	}


	@Override
	public String marshal(PersonData data) throws Exception
	{
		if (data == null)
			return null;

		StringBuilder builder = new StringBuilder();
		// StringBuilder.append of a null reference writes "null". For example, source id 7 and id
		// 42 give "7", the separator, then "42". With no source, the string starts with "null".
		builder.append(data.getSource() == null ? null : data.getSource().getId());
		builder.append(Node.SEPARATOR);
		// No locale part is appended here, unlike an ID that carries a locale.
		builder.append(data.getId());

		return builder.toString();
	}
}
