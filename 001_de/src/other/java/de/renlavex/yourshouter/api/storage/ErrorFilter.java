/*
 * Supplies ready-made ErrorHandler implementations whose callbacks answer each event with a fixed
 * boolean, where true is the answer the FILTER_ALL comment ties to filtering. FilterNone and
 * FilterAll give the two extremes, and FILTER_MISSING subclasses FilterNone to change one
 * callback. The constants are shared interface-level instances that keep no state.
 */
package de.renlavex.yourshouter.api.storage;

import java.util.Set;

public interface ErrorFilter
	extends ErrorHandler
{
	/**
	 * Returns false from every callback, so any override that subclasses it starts from "filter
	 * nothing".
	 */
	static class FilterNone
		implements ErrorFilter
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

	/**
	 * Returns true from every callback, whatever identifier, Uri or message is passed.
	 */
	static class FilterAll
		implements ErrorFilter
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


	/** An ErrorFilter, that implements no filtering. */
	public final static ErrorFilter FILTER_NONE = new FilterNone();

	/** An ErrorFilter, that filters everything. */
	public final static ErrorFilter FILTER_ALL = new FilterAll();

	/** An ErrorFilter, that forwards only non-missing identifier errors. */
	public final static ErrorFilter FILTER_MISSING = new FilterNone()
	{
		// This is the only override, so incomplete, error, warning and info keep FilterNone's
		// false, even when the missing set passed to incomplete is non-empty.
		@Override
		public boolean notFound(Identifier i)
		{
			LOG.trace("ignoring missing {}", i);
			return true;
		}
	};
}
