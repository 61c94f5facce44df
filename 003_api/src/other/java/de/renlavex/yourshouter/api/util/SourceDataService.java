package de.renlavex.yourshouter.api.util;

import de.renlavex.yourshouter.api.model.SourceData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a simple API for looking up SourceData-Records by it`s id.
 *
 * Uses a repository for the lookup, that has to be set at initialization.
 */
public final class SourceDataService
{
  private static final Logger LOG = LoggerFactory.getLogger(SourceDataService.class);

  /**
   * Same object that instance() returns.
   */
  public static final SourceDataService INSTANCE = new SourceDataService();
  /**
   * Stays null until setRepository is called; get throws NullPointerException before that.
   */
  private SourceDataRepository repository;

  private SourceDataService()
  {
  }

  public static SourceDataService instance()
  {
    return INSTANCE;
  }

  /**
   * May be called again to swap repositories; later lookups use the new one.
   */
  public void setRepository(SourceDataRepository repository)
  {
    LOG.info("new repository: {}, (was: {})", repository, this.repository);
    this.repository = repository;
  }

  public SourceData get(Long id)
  {
    LOG.debug("fetching source {}", id);
    return repository.getDataEntry(id);
  }


  // =====[ Interfaces ]=====


  public static interface SourceDataRepository
  {
    public SourceData getDataEntry(Long id);
  }
}
