/*
 * Records reported problems in collections the caller can read, rather than acting on them. Each
 * reporting method returns the same fixed flag, so the caller's reaction is set once at
 * construction. Reports go into sets, plus a map from URI to missing identifiers. log() writes
 * everything at info level through SLF4J, and clear() empties the collections so the logger can be
 * reused.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecordingErrorLogger implements ErrorLogger
{
  private final static Logger LOG = LoggerFactory.getLogger(RecordingErrorLogger.class);
  
  
  /**
   * Defaults to returning true from every report.
   */
  public RecordingErrorLogger()
  {
    this(
        new HashSet<>(),
        new HashMap<>(),
        new HashSet<>(),
        new HashSet<>(),
        new HashSet<>(),
        true);
  }


  public RecordingErrorLogger(boolean passThrough)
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
   * The given collections are stored as they are, so the caller sees every addition and every
   * clear().
   */
  public RecordingErrorLogger(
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
  
  
  public final Set<Identifier> missing;
  public final Map<Uri, Set<Identifier>> incomplete;
  public final Set<String> errors;
  public final Set<String> warnings;
  public final Set<String> info;
  /**
   * Fixed at construction and returned unchanged by all five reporting methods.
   */
  final boolean result;


  @Override
  public boolean notFound(Identifier i)
  {
    // Because this is a set, a repeated identifier is kept only once.
    missing.add(i);
    return result;
  }

  @Override
  public boolean incomplete(Uri uri, Set<Identifier> missing)
  {
    // A later report for the same URI replaces the earlier set instead of merging with it.
    incomplete.put(uri, missing);
    return result;
  }

  @Override
  public boolean error(String message)
  {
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
   * Logging does not clear the collections, so calling this twice logs every entry twice.
   */
  public void log()
  {
    missing
        .forEach(identifier -> LOG.info("missing: {}", identifier));
    incomplete
        .entrySet()
        .forEach(e -> LOG.info("incomplete: {} -> {}", e.getKey(), e.getValue().stream().map(i -> i.toString()).collect(Collectors.joining(", "))));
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
