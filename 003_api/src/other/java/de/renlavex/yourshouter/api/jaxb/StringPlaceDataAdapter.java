/*
 * Converts PlaceData to and from a string reference for JAXB. It mirrors StringPersonDataAdapter:
 * it parses with Node.PATTERN and looks up through NodeDataService, and writes source id plus
 * separator plus id.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.Node;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.util.NodeDataService;

import java.util.Locale;
import java.util.regex.Matcher;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class StringPlaceDataAdapter extends XmlAdapter<String, PlaceData>
{
	@Override
	public PlaceData unmarshal(String string) throws Exception
	{
		if (string == null)
			return null;

		Matcher matcher = Node.PATTERN.matcher(string);
		if (!matcher.matches())
			throw new IllegalArgumentException("Invalid XML-ID: " + string);

		Long source = matcher.group(1).equals("null") ? null : Long.parseLong(matcher.group(1));
		Long id = matcher.group(2).equals("null") ? null : Long.parseLong(matcher.group(2));
		Locale locale = matcher.group(3) != null && !matcher.group(3).equals("null") ? Locale.forLanguageTag(matcher.group(3)) : null;

		// The result is cast to PlaceData, so a different entry type under that ID raises
		// ClassCastException.
		return (PlaceData)NodeDataService.INSTANCE.get(source, id, locale);
	}


	@Override
	public String marshal(PlaceData data) throws Exception
	{
		if (data == null)
			return null;

		StringBuilder builder = new StringBuilder();
		// When there is no source, the ternary yields a null Long, and append writes it as the
		// text "null". Unmarshal maps that text back to a null source.
		builder.append(data.getSource() == null ? null : data.getSource().getId());
		builder.append(Node.SEPARATOR);
		// A null id likewise becomes "null".
		builder.append(data.getId());

		return builder.toString();
	}
}
