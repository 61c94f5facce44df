/*
 * JAXB-bound report of a transport run: an optional failure message, sets of node URIs per
 * outcome, missing identifiers, a map from incomplete nodes to the identifiers they lack, and
 * error, warning and info messages. Callers fill the public collections directly, and toString
 * summarises them as counts.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.Identifier;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.eclipse.persistence.oxm.annotations.XmlPath;

@XmlRootElement(name = "result")
public class TransportResult
{
	/**
	 * When set, toString() prints only this message and ignores every collection.
	 */
	public String failure;
	@XmlJavaTypeAdapter(UriAdapter.class)
	public final Set<Uri> created = new TreeSet<>();
	@XmlJavaTypeAdapter(UriAdapter.class)
	public final Set<Uri> unmodified = new TreeSet<>();
	@XmlJavaTypeAdapter(UriAdapter.class)
	public final Set<Uri> updated = new TreeSet<>();
	@XmlJavaTypeAdapter(UriAdapter.class)
	public final Set<Uri> removed = new TreeSet<>();
	@XmlJavaTypeAdapter(IdentifierAdapter.class)
	public final Set<Identifier> missing = new TreeSet<>();
	/**
	 * XmlPath(".") is the EclipseLink mapping that writes the adapted map content straight into
	 * the result element instead of into a wrapper element.
	 */
	@XmlPath(".")
	@XmlJavaTypeAdapter(IncompleteAdapter.class)
	public final Map<Uri, Set<Identifier>> incomplete = new TreeMap<>();
	/**
	 * Each message becomes its own repeated error element; warning and info below work the same
	 * way.
	 */
	@XmlElement(name = "error")
	public final Set<String> errors = new TreeSet<>();
	@XmlElement(name = "warning")
	public final Set<String> warnings = new TreeSet<>();
	@XmlElement(name = "info")
	public final Set<String> info = new TreeSet<>();


	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();

		if (failure != null)
		{
			builder.append("FAILURE: ");
			builder.append(failure);
			return builder.toString();
		}

		// Example output: "RESULT: created=2, updated=1, removed=0, unmodified=5 -- missing=0,
		// incomplete=1 -- errors=0, warnings=3, info=0".
		builder.append("RESULT: created=");
		builder.append(created.size());
		builder.append(", updated=");
		builder.append(updated.size());
		builder.append(", removed=");
		builder.append(removed.size());
		builder.append(", unmodified=");
		builder.append(unmodified.size());
		builder.append(" -- ");
		builder.append("missing=");
		builder.append(missing.size());
		builder.append(", incomplete=");
		builder.append(incomplete.size());
		builder.append(" -- ");
		builder.append("errors=");
		builder.append(errors.size());
		builder.append(", warnings=");
		builder.append(warnings.size());
		builder.append(", info=");
		builder.append(info.size());

		return builder.toString();
	}
}
