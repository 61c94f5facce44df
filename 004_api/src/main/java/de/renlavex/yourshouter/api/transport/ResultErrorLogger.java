/*
 * Records storage problems into a TransportResult: missing identifiers, incomplete URIs with their
 * missing identifiers, and error, warning and info messages each go into their own collection, and
 * every callback returns true.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.ErrorLogger;
import de.renlavex.yourshouter.api.storage.Identifier;

import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ResultErrorLogger implements ErrorLogger
{
    private static final Logger LOG = LoggerFactory.getLogger(ResultErrorLogger.class);

    final TransportResult result;

    ResultErrorLogger(TransportResult result)
    {
        this.result = result;
    }

    @Override
    public boolean notFound(Identifier i)
    {
        // Only notFound and incomplete also log; the message callbacks just collect.
        LOG.info("missing: {}", i);
        result.missing.add(i);
        return true;
    }
    @Override
    public boolean incomplete(Uri uri, Set<Identifier> missing)
    {
        LOG.info("incomplete: {}", uri);
        // The copy into a sorted TreeSet keeps later changes to the caller's set out of the
        // result; a repeated uri replaces its earlier entry.
        result.incomplete.put(uri, new TreeSet<>(missing));
        return true;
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
