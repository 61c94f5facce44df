/*
 * Wraps another NodeRepository and passes every call straight to it, except when get misses. On a
 * miss, it can download the node over HTTP and hand the response body to the
 * XmlNodeDependencyFetcher bound to the calling thread. A thread enables this by calling
 * setFetcher before its lookups and unsetFetcher afterwards. Without a fetcher, a miss simply
 * returns null. Because the fetcher lives in a ThreadLocal, one shared instance can serve several
 * threads, each feeding its own fetcher.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.storage.Storage;

import java.util.Set;

import javax.persistence.FlushModeType;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActiveNodeRepository implements NodeRepository
{
  private final static Logger LOG = LoggerFactory.getLogger(ActiveNodeRepository.class);

	/**
	 * Holds one fetcher per thread; get reads it on every miss, and a thread that never set one
	 * gets null and no remote loading.
	 */
	private final ThreadLocal<XmlNodeDependencyFetcher> fetcher;
	private final NodeRepository repository;
	private final CloseableHttpClient client;


	public ActiveNodeRepository(NodeRepository repository, CloseableHttpClient client)
	{
		this.repository = repository;
		this.client = client;
		this.fetcher = new ThreadLocal<>();
	}


  /**
   * Binds the fetcher to the calling thread only, so it must be called on the same thread that
   * will later call get.
   */
  public void setFetcher(XmlNodeDependencyFetcher fetcher)
  {
    this.fetcher.set(fetcher);
  }

	/**
	 * Call on the same thread when its work ends, also after a failure, since a reused pooled
	 * thread would otherwise keep the old fetcher and keep loading into it.
	 */
	public void unsetFetcher()
	{
		this.fetcher.remove();
	}

  @Override
  public NodeData get(final Uri uri)
  {
    // The wrapped repository is asked first; a local hit is returned unchanged and no request is
    // made.
    NodeData node = this.repository.get(uri);

    if (node != null)
      return node;

		final XmlNodeDependencyFetcher fetcher = this.fetcher.get();

    // Nothing is loaded when the thread has no fetcher, or when the URI is the fetcher's own uri;
    // both cases fall through to return null.
    if (fetcher != null && !fetcher.uri.equals(uri))
    {
      if (Storage.getStage().seen(uri))
        // Bereits gelesene URIs werden nicht erneut nachgeladen
        return null;

      try
      {
        // The node's URI is requested directly with a plain GET.
        HttpGet request = new HttpGet(uri.toURI());

        // With the response-handler form of execute, the client releases the connection after the
        // lambda returns; the lambda's null result is ignored.
        this.client.execute(request, response ->
        {
          StatusLine status = response.getStatusLine();
          // Only status 200 hands a body to the fetcher; any other status is only logged as a
          // warning.
          if (status.getStatusCode() == 200)
          {
            LOG.info("{} - GET {}: {}", Thread.currentThread(), uri, status);
            try
            {
              HttpEntity entity = response.getEntity();
              // The body goes to the fetcher rather than being parsed here, so even a successful
              // download leaves this call returning null.
              fetcher.add(entity.getContent());
            }
            catch (Exception e)
            {
              // Failures while reading the body or inside fetcher.add are logged and swallowed, so
              // get never throws because of a download.
              LOG.error("{} - cannot fetch {}: {}", Thread.currentThread(), uri, e.toString());
            }
          }
          else
          {
            LOG.warn("{} - GET {}: {}", Thread.currentThread(), uri, status);
          }
          return null;
        });
      }
      catch (Exception e)
      {
        // Failures building or executing the request, for example an unreachable host, are also
        // only logged.
        LOG.error("{} - cannot fetch {}: {}", Thread.currentThread(), uri, e.toString());
      }

      // A miss returns null whatever the download did; the caller cannot tell from the return
      // value whether loading was attempted.
      return null;
    }

    return null;
  }

  @Override
  public boolean exists(Uri uri)
  {
    // Reports only what the wrapped repository holds; exists never triggers a download.
    return this.repository.exists(uri);
  }

  @Override
  public void store(NodeData node)
  {
    this.repository.store(node);
  }

	@Override
	public NodeData remove(Uri uri)
	{
		return this.repository.remove(uri);
	}

  @Override
  public Set stored(DataEntry.NodeType... type)
  {
    return this.repository.stored(type);
  }

  @Override
  public CategoryData getCategory(String id)
  {
    return this.repository.getCategory(id);
  }

  @Override
  public CountryData getCountry(String id)
  {
    return this.repository.getCountry(id);
  }

  @Override
  public StateData getState(String id)
  {
    return this.repository.getState(id);
  }

  @Override
  public CityData getCity(String id)
  {
    return this.repository.getCity(id);
  }

  @Override
  public DistrictData getDistrict(String id)
  {
    return this.repository.getDistrict(id);
  }

  @Override
  public RegionData getRegion(String id)
  {
    return this.repository.getRegion(id);
  }

  @Override
  public MediaData getMedia(String id)
  {
    return this.repository.getMedia(id);
  }

  @Override
  public PersonData getPerson(String id)
  {
    return this.repository.getPerson(id);
  }

  @Override
  public OrganizationData getOrganization(String id)
  {
    return this.repository.getOrganization(id);
  }

  @Override
  public GroupData getGroup(String id)
  {
    return this.repository.getGroup(id);
  }

  @Override
  public ExhibitionData getExhibition(String id)
  {
    return this.repository.getExhibition(id);
  }

  @Override
  public CustomData getCustom(String id)
  {
    return this.repository.getCustom(id);
  }

  @Override
  public PlaceData getPlace(String id)
  {
    return this.repository.getPlace(id);
  }

  @Override
  public VenueData getVenue(String id)
  {
    return this.repository.getVenue(id);
  }

  @Override
  public LocationData getLocation(String id)
  {
    return this.repository.getLocation(id);
  }

  @Override
  public SubunitData getSubunit(String id)
  {
    return this.repository.getSubunit(id);
  }

  @Override
  public EventData getEvent(String id)
  {
    return this.repository.getEvent(id);
  }

  @Override
  public DateData getDate(String id)
  {
    return this.repository.getDate(id);
  }


	@Override
	public FlushModeType getFlushMode()
	{
		// The flush mode belongs to the wrapped repository, so Sink's COMMIT setting reaches it
		// through this wrapper.
		return this.repository.getFlushMode();
	}

	@Override
	public void setFlushMode(FlushModeType type)
	{
		this.repository.setFlushMode(type);
	}
}
