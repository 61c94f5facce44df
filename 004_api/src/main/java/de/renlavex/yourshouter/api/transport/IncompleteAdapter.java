/*
 * Converts between a map from node URI to its still-missing identifiers and an array of Incomplete
 * entries that JAXB can write and read. Marshalling wraps each map entry in one Incomplete.
 * Unmarshalling rebuilds the map from those entries into sorted collections. Each Incomplete
 * writes its URI and identifiers through UriAdapter and IdentifierAdapter.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.Identifier;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class IncompleteAdapter
				extends
				XmlAdapter<IncompleteAdapter.Wrapper, Map<Uri, Set<Identifier>>>
{
	@Override
	public Map<Uri, Set<Identifier>> unmarshal(Wrapper wrapper)
	{
		// TreeMap and TreeSet sort the result, so Uri and Identifier must be comparable; if a URI
		// appears twice, the later entry overwrites the earlier one.
		Map<Uri,Set<Identifier>> map = new TreeMap<>();
		for (Incomplete item : wrapper.incomplete)
			map.put(
					item.uri,
					new TreeSet<>(item.missing));
		return map;
	}

	@Override
	@XmlElementWrapper(name = "test")
	public Wrapper marshal(Map<Uri, Set<Identifier>> map)
	{
		return new Wrapper(map);
	}


	public static class Wrapper
	{
		@XmlElement
		Incomplete[] incomplete;


		public Wrapper()
		{
		}

		public Wrapper(final Map<Uri, Set<Identifier>> map)
		{
			this.incomplete =
					map
							.entrySet()
							.stream()
							.map(e -> new Incomplete(e))
							.toArray(size -> new Incomplete[size]);
		}
	}

	public static class Incomplete
	{
		@XmlJavaTypeAdapter(UriAdapter.class)
		public Uri uri;
		@XmlJavaTypeAdapter(IdentifierAdapter.class)
		public Set<Identifier> missing;

		public Incomplete()
		{
		}

		public Incomplete(Map.Entry<Uri,Set<Identifier>> entry)
		{
			this.uri = entry.getKey();
			// The set is kept by reference, not copied, so changes made to the map's sets before
			// writing still show up in the output.
			this.missing = entry.getValue();
		}
	}
}
