/*
 * Keeps Source objects in a concurrent map keyed by URI, with the same file life cycle as the node
 * service: the constructor loads a serialized set, and close writes it back unless the load
 * failed. store merges into an existing source instead of replacing it, so callers must use the
 * instance it returns. Unlike the node service, this repository sends no notifications.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.persistence.Source;
import de.renlavex.yourshouter.api.persistence.SourceRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the sources in a map keyed by their URI. Storing a known URI copies the new state into the
 * stored source and returns that one. With a file, the sources are read from it on construction
 * and written back by close().
 */
public class InMemorySourceRepository implements SourceRepository
{
  private static final Logger LOG = LoggerFactory.getLogger(InMemorySourceRepository.class);


  final File file;
  /**
   * A concurrent map, so putIfAbsent in store decides create or update atomically.
   */
  private final Map<URI, Source> sources = new ConcurrentHashMap<>();
  /**
   * Set when an existing file could not be read; close then leaves that file alone.
   */
  private boolean unreadable;


  public InMemorySourceRepository()
  {
    this(null);
  }

  public InMemorySourceRepository(File file)
  {
    // An absolute path guarantees the parent directory that close creates.
    this.file = file == null ? null : file.getAbsoluteFile();

    if (this.file != null && this.file.exists())
    {
      // The file is expected to hold the Set that close writes; each source is keyed by its own
      // URI, so if two entries share a URI, the one put last wins.
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(this.file)))
      {
        ((Set<Source>)in.readObject()).stream().forEach(source -> sources.put(source.getUri(), source));
        LOG.info("read {} sources from {}", sources.size(), this.file);
      }
      catch (IOException | ClassNotFoundException e)
      {
        LOG.error("cannot read sources from {}", this.file, e);
        // The map stays empty, because the puts run only after readObject has returned.
        unreadable = true;
      }
    }
  }


  /**
   * Writes the sources to the file, if one is set and it could be read on construction. Spring
   * calls it when the context closes.
   */
  public void close()
  {
    // Skipping the write keeps an unreadable file from being overwritten.
    if (file == null || unreadable)
      return;

    file.getParentFile().mkdirs();
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
    {
      // A HashSet snapshot of the values is written, the same shape the constructor reads back.
      out.writeObject(new HashSet<>(sources.values()));
      LOG.info("wrote {} sources to {}", sources.size(), file);
    }
    catch (IOException e)
    {
      // Errors are only logged, so close never throws.
      LOG.error("cannot write sources to {}", file, e);
    }
  }

  public void clear()
  {
    sources.clear();
  }


  @Override
  public Source get(URI key)
  {
    // The lookup uses the exact URI with no completion, unlike the node service's get.
    return sources.get(key);
  }

  @Override
  public Source store(Source source)
  {
    // A new URI stores the passed source itself and returns it.
    Source found = sources.putIfAbsent(source.getUri(), source);
    if (found == null)
    {
      LOG.debug("creating new source {}", source);
      return source;
    }

    LOG.debug("updating source {}", source);
    // The passed source's state is copied into the stored one, and the stored instance is
    // returned.
    found.set(source);
    return found;
  }

  @Override
  public void remove(Source source)
  {
    LOG.debug("removing source {}", source);
    // Removal goes by URI, so any Source with the same URI removes the stored one; an unknown URI
    // does nothing.
    sources.remove(source.getUri());
  }
}
