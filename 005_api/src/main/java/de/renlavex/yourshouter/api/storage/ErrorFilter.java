/*
 * Supplies three shared, stateless handler constants whose callbacks each answer a fixed boolean.
 * FILTER_NONE answers false to every callback and FILTER_ALL answers true to every callback.
 * FILTER_MISSING answers true only for a missing identifier and false for the rest.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.Uri;

import java.util.Set;

public interface ErrorFilter extends ErrorHandler
{
  ErrorFilter FILTER_NONE = new FilterNone();
  ErrorFilter FILTER_ALL = new FilterAll();
  /**
   * Anonymous subclass of FilterNone, so incomplete, error, warning and info still return false;
   * only notFound changes, and it also writes a trace log entry.
   */
  ErrorFilter FILTER_MISSING = new FilterNone()
  {
    @Override
    public boolean notFound(Identifier i)
    {
      LOG.trace("ignoring missing {}", i);
      return true;
    }
  };


  static class FilterAll implements ErrorFilter
  {
    @Override
    public boolean notFound(Identifier i)
    {
      return true;
    }

    @Override
    public boolean incomplete(
        Uri uri,
        Set<Identifier> missing)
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

  static class FilterNone implements ErrorFilter
  {
    @Override
    public boolean notFound(Identifier i)
    {
      return false;
    }

    @Override
    public boolean incomplete(
        Uri uri,
        Set<Identifier> missing)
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
