/*
 * Callback contract for missing identifiers, incomplete URIs and error, warning and info messages,
 * each answering with a boolean. FilterAll answers true to every callback and FilterNone answers
 * false. FILTER_MISSING starts from FilterNone but answers true for missing identifiers and logs
 * them at trace level.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.Uri;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface ErrorHandler
{
	Logger LOG = LoggerFactory.getLogger(ErrorHandler.class);

	/**
	 * Behaves the same as FILTER_ALL but is a separate instance, so identity comparisons can tell
	 * the two apart.
	 */
	ErrorHandler DEFAULT_LOGGING = new FilterAll();
	ErrorHandler FILTER_NONE = new FilterNone();
	ErrorHandler FILTER_ALL = new FilterAll();
	/**
	 * Anonymous FilterNone subclass: only notFound is overridden, so incomplete URIs and all
	 * messages still return false.
	 */
	ErrorHandler FILTER_MISSING = new FilterNone()
	{
		@Override
		public boolean notFound(Identifier i)
		{
			LOG.trace("ignoring missing {}", i);
			return true;
		}
	};

	boolean notFound(Identifier identifier);
	boolean incomplete(Uri uri, Set<Identifier> missing);

	boolean error(String message);
	boolean warning(String message);
	boolean info(String message);

	class FilterAll implements ErrorHandler
	{
		@Override
		public boolean notFound(Identifier i)
		{
			return true;
		}

		@Override
		public boolean incomplete(Uri uri, Set<Identifier> missing)
		{
			return true;
		}

		@Override
		public boolean error(String message)
		{
			return true;
		}

		@Override
		public boolean warning(String message)
		{
			return true;
		}

		@Override
		public boolean info(String message)
		{
			return true;
		}
	}

	class FilterNone implements ErrorHandler
	{
		@Override
		public boolean notFound(Identifier i)
		{
			return false;
		}

		@Override
		public boolean incomplete(Uri uri, Set<Identifier> missing)
		{
			return false;
		}

		@Override
		public boolean error(String message)
		{
			return false;
		}

		@Override
		public boolean warning(String message)
		{
			return false;
		}

		@Override
		public boolean info(String message)
		{
			return false;
		}
	}
}
