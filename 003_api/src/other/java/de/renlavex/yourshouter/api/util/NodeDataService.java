/*
 * Gives the rest of the program one shared place to fetch nodes by id and locale and to find
 * category and location entries by name. The single instance writes a debug log line and then
 * forwards each call to a NodeDataRepository. That repository must first be installed with
 * setRepository; until then every lookup throws NullPointerException. Every result, including a
 * null, comes straight from the repository.
 */
package de.renlavex.yourshouter.api.util;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NodeDataService
{
  private final static Logger LOG = LoggerFactory.getLogger(NodeDataService.class);

  /**
   * Because the constructor is private, this is the only instance, and instance() returns this
   * same object.
   */
  public final static NodeDataService INSTANCE = new NodeDataService();

  private NodeDataRepository repository;


  private NodeDataService()
  {
  }

  public static NodeDataService instance()
  {
    return INSTANCE;
  }

  /**
   * Replaces any earlier repository for every caller at once; the info log line records both the
   * new and the old repository.
   */
  public void setRepository(NodeDataRepository repository)
  {
    LOG.info("new repository: {}, (was: {})", repository, this.repository);
    this.repository = repository;
  }

  /**
   * The locale is passed on unchanged, so the repository alone decides which localized node comes
   * back.
   */
  public NodeData get(String id, Locale locale)
  {
    LOG.debug("fetching node {}/{}", id, locale);
    return repository.getNode(id, locale);
  }

  public CategoryData findCategory(String name)
  {
    LOG.debug("looking up category {}", name);
    return repository.findCategory(name);
  }

  public CountryData findCountry(String name)
  {
    LOG.debug("looking up country {}", name);
    return repository.findCountry(name);
  }

  public StateData findState(String name)
  {
    LOG.debug("looking up state {}", name);
    return repository.findState(name);
  }

  public CityData findCity(String name)
  {
    LOG.debug("looking up city {}", name);
    return repository.findCity(name);
  }

  public DistrictData findDistrict(String name)
  {
    LOG.debug("looking up district {}", name);
    return repository.findDistrict(name);
  }

  public RegionData findRegion(String name)
  {
    LOG.debug("looking up region {}", name);
    return repository.findRegion(name);
  }


  /**
   * Implementations supply the actual storage and lookup, and each method backs the service method
   * of the same purpose.
   */
  public interface NodeDataRepository
  {
    public NodeData getNode(String id, Locale locale);

    public CategoryData findCategory(String name);

    public CountryData findCountry(String name);

    public StateData findState(String name);

    public CityData findCity(String name);

    public DistrictData findDistrict(String name);

    public RegionData findRegion(String name);
  }
}
