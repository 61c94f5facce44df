/*
 * Routes static source and node lookups to the repositories of one process-wide Context, which
 * setContext must install before any other static method runs, since each of them dereferences it.
 * Every call asks the Context for its repository anew, so a replaced Context takes effect on the
 * next call. StaticContext hands the same two repositories to every thread, while ThreadContext
 * keeps a separate pair per thread. checkSource ties a node to the repository's current source,
 * either by filling in a missing source or by reporting a different one.
 */
package de.renlavex.yourshouter.api.util;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.SourceData;
import de.renlavex.yourshouter.api.model.StateData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Statischer Zugriff auf die Quellen- und Knoten-Repositories des
 * aktuell gesetzten {@link Context}.
 */
public abstract class NodeDataService
{
  private final static Logger LOG = LoggerFactory.getLogger(NodeDataService.class);


  /**
   * Null until setContext runs; shared by all threads regardless of which Context implementation
   * is installed.
   */
  private static Context context;

  public static void setContext(Context context)
  {
    LOG.info("defining context: {}", context);
    NodeDataService.context = context;
  }

  public static SourceData getSource()
  {
    return context.getSourceDataRepository().getSource();
  }

  public static SourceData getSource(String uri)
  {
    return context.getSourceDataRepository().getSource(uri);
  }

  public static NodeData get(Uri uri)
  {
    LOG.debug("fetching node {}", uri);
    // The repository is queried with uri.absolute(), so a null uri fails here before any lookup.
    return context.getNodeDataRepository().getNode(uri.absolute());
  }

  /**
   * Three outcomes: a null source is replaced by the current one, an equal source leaves the node
   * untouched, and any other source goes to handleWrongSource without changing the node. Equality
   * is decided by SourceData.equals.
   */
  public static void checkSource(NodeData node)
  {
    SourceData source = node.getSource();
    if (source == null)
      // NodeData is from current source, source may be null, but
      // if it is not null, it have to be the current one
      node.setSource(context.getSourceDataRepository().getSource());
    else
      if(!source.equals(context.getSourceDataRepository().getSource()))
        context.getSourceDataRepository().handleWrongSource(source);
  }

  /**
   * Each find method forwards the name unchanged; what an unknown or null name yields is up to the
   * repository.
   */
  public static CategoryData findCategory(String name)
  {
    LOG.debug("looking up category {}", name);
    return context.getNodeDataRepository().findCategory(name);
  }

  public static GroupData findGroup(String name)
  {
    LOG.debug("looking up group {}", name);
    return context.getNodeDataRepository().findGroup(name);
  }

  public static CountryData findCountry(String name)
  {
    LOG.debug("looking up country {}", name);
    return context.getNodeDataRepository().findCountry(name);
  }

  public static StateData findState(String name)
  {
    LOG.debug("looking up state {}", name);
    return context.getNodeDataRepository().findState(name);
  }

  public static CityData findCity(String name)
  {
    LOG.debug("looking up city {}", name);
    return context.getNodeDataRepository().findCity(name);
  }

  public static DistrictData findDistrict(String name)
  {
    LOG.debug("looking up district {}", name);
    return context.getNodeDataRepository().findDistrict(name);
  }

  public static RegionData findRegion(String name)
  {
    LOG.debug("looking up region {}", name);
    return context.getNodeDataRepository().findRegion(name);
  }



  /**
   * Supplies the two repositories that every static method of NodeDataService reaches through.
   */
  public interface Context
  {
    SourceDataRepository getSourceDataRepository();
    NodeDataRepository getNodeDataRepository();
  }

  public interface SourceDataRepository
  {
    public void setSource(SourceData source);
    public SourceData getSource();
    public SourceData getSource(String uri);
    public void handleWrongSource(SourceData source);
  }

  public interface NodeDataRepository
  {
    NodeData getNode(Uri node);
    CategoryData findCategory(String name);
    GroupData findGroup(String name);
    CountryData findCountry(String name);
    StateData findState(String name);
    CityData findCity(String name);
    DistrictData findDistrict(String name);
    RegionData findRegion(String name);
  }

  /**
   * Holds fixed repositories given at construction, so all threads see the same instances.
   */
  public static class StaticContext implements Context
  {
    private final SourceDataRepository sources;
    private final NodeDataRepository nodes;

    public StaticContext(SourceDataRepository sources, NodeDataRepository nodes)
    {
      this.sources = sources;
      this.nodes = nodes;
    }

    @Override
    public SourceDataRepository getSourceDataRepository()
    {
      return sources;
    }

    @Override
    public NodeDataRepository getNodeDataRepository()
    {
      return nodes;
    }
  }

  /**
   * Each thread sees only the repositories it set itself; on a thread that set none, the getters
   * return null and the static lookups then fail.
   */
  public static class ThreadContext implements Context
  {
    private final ThreadLocal<SourceDataRepository> sources = new ThreadLocal<>();
    private final ThreadLocal<NodeDataRepository> nodes = new ThreadLocal<>();

    public void setSourceDataRepository(SourceDataRepository repository)
    {
      sources.set(repository);
    }

    @Override
    public SourceDataRepository getSourceDataRepository()
    {
      return sources.get();
    }

    /**
     * Clears the value for the calling thread only; on reused pool threads a value not removed
     * stays visible to later tasks.
     */
    public void removeSourceDataRepository()
    {
      sources.remove();
    }


    public void setNodeDataRepository(NodeDataRepository repository)
    {
      nodes.set(repository);
    }

    @Override
    public NodeDataRepository getNodeDataRepository()
    {
      return nodes.get();
    }

    public void removeNodeDataRepository()
    {
      nodes.remove();
    }
  }
}
