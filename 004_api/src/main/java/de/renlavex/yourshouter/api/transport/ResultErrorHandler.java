/*
 * Records storage problems in a shared TransportResult instead of failing. Missing identifiers,
 * incomplete nodes, and error, warning and info messages each go into their own collection of the
 * result. Sink passes one instance to every stage it opens.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.Identifier;

import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ResultErrorHandler implements ErrorHandler
{
	private final static Logger LOG = LoggerFactory.getLogger(ResultErrorHandler.class);


	final TransportResult result;

	ResultErrorHandler(TransportResult result)
	{
		this.result = result;
	}

	@Override
	public boolean notFound(Identifier i)
	{
		LOG.info("missing: {}", i);
		result.missing.add(i);
		// Missing and incomplete reports return false, while the three message callbacks return
		// true.
		return false;
	}

	@Override
	public boolean incomplete(Uri uri, Set<Identifier> missing)
	{
		LOG.info("incomplete: {}", uri);
		// The set is copied, so later changes by the caller leave the recorded entry alone;
		// reporting the same URI again replaces its set.
		result.incomplete.put(uri, new TreeSet<>(missing));
		return false;
	}

	@Override
	public boolean error(String message)
	{
		result.errors.add(message);
		return true;
	}

	@Override
	public boolean warning(String message)
	{
		result.warnings.add(message);
		return true;
	}

	@Override
	public boolean info(String message)
	{
		result.info.add(message);
		return true;
	}
}
