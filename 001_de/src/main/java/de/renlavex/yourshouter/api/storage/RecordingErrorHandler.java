/*
 * Collects every problem reported through the ErrorHandler callbacks into public collections
 * instead of acting on it, so the caller can inspect them afterwards. Each callback adds its
 * argument to one collection and returns the same flag, which is fixed at construction. log()
 * writes everything out, and clear() empties all five collections but keeps the flag.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class RecordingErrorHandler implements ErrorHandler
{
  public final Set<Identifier> missing;
  public final Map<Uri, Set<Identifier>> incomplete;
  public final Set<String> errors;
  public final Set<String> warnings;
  public final Set<String> info;

  /**
   * Every callback returns this value unchanged. It comes from passThrough and is true for the
   * no-argument constructor.
   */
  final boolean result;


  public RecordingErrorHandler()
  {
    this(
        new HashSet<>(),
        new HashMap<>(),
        new HashSet<>(),
        new HashSet<>(),
        new HashSet<>(),
        true);
  }

  public RecordingErrorHandler(boolean passThrough)
  {
    this(
        new HashSet<>(),
        new HashMap<>(),
        new HashSet<>(),
        new HashSet<>(),
        new HashSet<>(),
        passThrough);
  }

  /**
   * Stores the given collections by reference, so a caller can keep and read them directly. They
   * must be mutable because the callbacks add to them.
   */
  public RecordingErrorHandler(
      Set<Identifier> missing,
      Map<Uri, Set<Identifier>> incomplete,
      Set<String> errors,
      Set<String> warnings,
      Set<String> info,
      boolean passThrough)
  {
    this.missing = missing;
    this.incomplete = incomplete;
    this.errors = errors;
    this.warnings = warnings;
    this.info = info;
    this.result = passThrough;
  }


  @Override
  public boolean notFound(Identifier i)
  {
    missing.add(i);
    return result;
  }

  @Override
  public boolean incomplete(Uri uri, Set<Identifier> missing)
  {
    // put replaces any set recorded earlier for the same uri; the two sets are not merged.
    incomplete.put(uri, missing);
    return result;
  }

  @Override
  public boolean error(String message)
  {
    // Because these are sets, a message reported twice is stored and logged once.
    errors.add(message);
    return result;
  }

  public boolean warning(String message)
  {
    warnings.add(message);
    return result;
  }

  public boolean info(String message)
  {
    info.add(message);
    return result;
  }

  /**
   * Logs at info level in the order missing, incomplete, errors, warnings, info. Within each
   * collection the order is that collection's own iteration order.
   */
  public void log()
  {
    missing
        .forEach(identifier -> LOG.info("missing: {}", identifier));
    incomplete
        .entrySet()
        .forEach(
            e -> LOG.info("incomplete: {} -> {}",
            e.getKey(),
            e.getValue().stream()
                .map(i -> i.toString())
                .collect(Collectors.joining(", "))));
    errors
        .forEach(message -> LOG.info("error: {}", message));
    warnings
        .forEach(message -> LOG.info("warning: {}", message));
    info
        .forEach(message -> LOG.info("info: {}", message));
  }

  public void clear()
  {
    missing.clear();
    incomplete.clear();
    errors.clear();
    warnings.clear();
    info.clear();
  }
}
