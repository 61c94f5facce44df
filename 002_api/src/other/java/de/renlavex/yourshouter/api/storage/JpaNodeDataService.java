/*
 * Stores and looks up nodes through a JPA EntityManager. Each DataEntry.Type is mapped to a JPQL
 * query on the entity of the same name. get fetches by the type and id of a Uri and returns only a
 * result whose own Uri equals the one asked for. store and remove build on get, and store chooses
 * persist or merge by whether get found a node. count and stored run per-type queries, and stored
 * rebuilds Uris from the source uri, the type name and the id. The find methods return one record
 * of seven types by exact name, each method running in a Spring transaction, read-only where it
 * only queries.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.full.Node;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * store and remove both reach the database through get, so the switch in get decides which types
 * they accept. Any DataEntry.Type value without a case in a switch fails with a RuntimeException,
 * not with an empty result.
 */
public class JpaNodeDataService implements NodeDataService<Node>
{
	/**
	 * Logs each lookup in get at trace level and each store or remove at debug level.
	 */
	private final static Logger LOG = LoggerFactory.getLogger(JpaNodeDataService.class);

	@PersistenceContext
	EntityManager em;

	/**
	 * Each case runs an untyped JPQL query on the entity named for the type and treats the raw
	 * list as Nodes. The query filters on id alone, so several rows sharing that id can come back,
	 * and the loop below picks the one whose derived Uri matches.
	 */
	@Override
	@Transactional(readOnly = true)
	public Node get(Uri uri)
	{
		List<Node> result;

		// A null uri, or a Uri with a null type, throws NullPointerException here before any query
		// runs.
		switch (uri.type)
		{
			case CATEGORY:
				LOG.trace("fetching category {}", uri.id);
				result = em
						.createQuery("FROM Category WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case COUNTRY:
				LOG.trace("fetching country {}", uri.id);
				result = em
						.createQuery("FROM Country WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case STATE:
				LOG.trace("fetching state {}", uri.id);
				result = em
						.createQuery("FROM State WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case CITY:
				LOG.trace("fetching city {}", uri.id);
				result = em
						.createQuery("FROM City WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case DISTRICT:
				LOG.trace("fetching district {}", uri.id);
				result = em
						.createQuery("FROM District WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case REGION:
				LOG.trace("fetching region {}", uri.id);
				result = em
						.createQuery("FROM Region WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case ARTIST:
				LOG.trace("fetching artist {}", uri.id);
				result = em
						.createQuery("FROM Artist WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case BAND:
				LOG.trace("fetching band {}", uri.id);
				result = em
						.createQuery("FROM Band WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case EXHIBITION:
				LOG.trace("fetching exhibition {}", uri.id);
				result = em
						.createQuery("FROM Exhibition WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case PLACE:
				LOG.trace("fetching place {}", uri.id);
				result = em
						.createQuery("FROM Place WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case VENUE:
				LOG.trace("fetching venue {}", uri.id);
				result = em
						.createQuery("FROM Venue WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case LOCATION:
				LOG.trace("fetching location {}", uri.id);
				result = em
						.createQuery("FROM Location WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case PICTURE:
				LOG.trace("fetching picture {}", uri.id);
				result = em
						.createQuery("FROM Picture WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case GROUP:
				LOG.trace("fetching group {}", uri.id);
				result = em
						.createQuery("FROM Group WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case EVENTSERIES:
				LOG.trace("fetching event-series {}", uri.id);
				result = em
						.createQuery("FROM EventSeries WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case GROUPSERIES:
				LOG.trace("fetching group-series {}", uri.id);
				result = em
						.createQuery("FROM GroupSeries WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case EVENT:
				LOG.trace("fetching event {}", uri.id);
				result = em
						.createQuery("FROM Event WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			default:
				// Any DataEntry.Type value not listed above ends here, so a new type needs its own
				// case with the matching entity name.
				throw new RuntimeException("Unknown type: " + uri.type);
		}

		// An empty result, or none with the whole Uri, means the node is unknown, and store relies
		// on this null to choose persist over merge.
		for (Node node : result)
			if (uri.equals(Uri.get(node)))
				return node;

		return null;
	}

	/**
	 * Saves the node as new or as an update of the stored node with the same Uri, and returns that
	 * Uri. For example, if get finds a stored node with dbId 5, the incoming node takes dbId 5 and
	 * is merged; if get returns null, the node is persisted as given.
	 */
	@Override
	@Transactional
	public Uri store(Node node)
	{
		Uri uri = Uri.get(node);

		// This lookup must come first, because its result alone decides between persist and merge.
		Node stored = get(uri);

		if (stored == null)
		{
			LOG.debug("storing new node {}", uri);
			em.persist(node);
		}
		else
		{
			LOG.debug("updating node {}", uri);
			// Copying the stored database key onto the incoming node makes merge write onto the
			// row that get found, not onto some other identity.
			node.setDbId(stored.getDbId());
			// merge returns a managed copy, which is dropped here; the caller's node object itself
			// is not made managed by this call.
			em.merge(node);
		}

		return uri;
	}

	/**
	 * Finds the node through get, deletes that managed instance and returns it to the caller.
	 */
	@Override
	@Transactional
	public Node remove(Uri uri)
	{
		LOG.debug("removing node {}", uri);
		Node node = get(uri);
		em.remove(node);
		return node;
	}

	/**
	 * Counts stored nodes of one type with JPQL COUNT. Cases with a TYPE(x) = Entity clause count
	 * only rows whose exact entity class is that one, leaving out entity subclasses. The other
	 * cases count every row the entity query reaches.
	 */
	@Override
	@Transactional(readOnly = true)
	public long count(DataEntry.Type type)
	{
		switch (type)
		{
			case CATEGORY:
				return em.createQuery("SELECT COUNT(id) FROM Category", Long.class).getSingleResult();
			case COUNTRY:
				return em.createQuery("SELECT COUNT(id) FROM Country", Long.class).getSingleResult();
			case STATE:
				return em.createQuery("SELECT COUNT(id) FROM State", Long.class).getSingleResult();
			case CITY:
				return em.createQuery("SELECT COUNT(id) FROM City", Long.class).getSingleResult();
			case DISTRICT:
				return em.createQuery("SELECT COUNT(id) FROM District", Long.class).getSingleResult();
			case REGION:
				return em.createQuery("SELECT COUNT(id) FROM Region", Long.class).getSingleResult();
			case ARTIST:
				return em
						.createQuery("SELECT COUNT(a.id) FROM Artist AS a WHERE TYPE(a) = Artist", Long.class)
						.getSingleResult();
			case BAND:
				return em
						.createQuery("SELECT COUNT(b.id) FROM Band AS b WHERE TYPE(b) = Band", Long.class)
						.getSingleResult();
			case EXHIBITION:
				return em
						.createQuery("SELECT COUNT(e.id) FROM Exhibition AS e WHERE TYPE(e) = Exhibition", Long.class)
						.getSingleResult();
			case PLACE:
				return em
						.createQuery("SELECT COUNT(p.id) FROM Place AS p WHERE TYPE(p) = Place", Long.class)
						.getSingleResult();
			case VENUE:
				return em
						.createQuery("SELECT COUNT(v.id) FROM Venue AS v WHERE TYPE(v) = Venue", Long.class)
						.getSingleResult();
			case LOCATION:
				return em
						.createQuery("SELECT COUNT(l.id) FROM Location AS l WHERE TYPE(l) = Location", Long.class)
						.getSingleResult();
			case PICTURE:
				return em.createQuery("SELECT COUNT(id) FROM Picture", Long.class).getSingleResult();
			// The TYPE comparison names the Group entity class by its fully qualified name in
			// model.full, not by the short name used in FROM.
			case GROUP:
				return em
						.createQuery("SELECT COUNT(g.id) FROM Group AS g WHERE TYPE(g) = de.renlavex.yourshouter.api.model.full.Group", Long.class)
						.getSingleResult();
			case EVENTSERIES:
				return em.createQuery("SELECT COUNT(id) FROM EventSeries", Long.class).getSingleResult();
			case GROUPSERIES:
				return em.createQuery("SELECT COUNT(id) FROM GroupSeries", Long.class).getSingleResult();
			case EVENT:
				return em.createQuery("SELECT COUNT(id) FROM Event", Long.class).getSingleResult();
			default:
				throw new RuntimeException("Unknown type: " + type);
		}
	}

	/**
	 * Collects the Uris of all stored nodes of the given types into one set. Passing no types
	 * gives an empty set. Equal Uris, for example when a type is passed twice, are kept once by
	 * the HashSet.
	 */
	@Override
	@Transactional(readOnly = true)
	public Set<Uri> stored(DataEntry.Type... types)
	{
		Set<Uri> stored = new HashSet<>();
		for (DataEntry.Type type : types)
		{
			List<String> result;
			switch (type)
			{
				// Each query builds the Uri text in the database from the source uri, then
				// '/TYPE/', then the id, then '/'. A City with id 7 and source uri S yields
				// S/CITY/7/.
				case CATEGORY:
					result =
							em.createQuery("SELECT CONCAT(c.source.uri, '/CATEGORY/', c.id, '/') FROM Category AS c")
									.getResultList();
					break;
				case COUNTRY:
					result =
							em.createQuery("SELECT CONCAT(c.source.uri, '/COUNTRY/', c.id, '/') FROM Country AS c")
									.getResultList();
					break;
				case STATE:
					result =
							em.createQuery("SELECT CONCAT(s.source.uri, '/STATE/', s.id, '/') FROM State AS s")
									.getResultList();
					break;
				case CITY:
					result =
							em.createQuery("SELECT CONCAT(c.source.uri, '/CITY/', c.id, '/') FROM City AS c")
									.getResultList();
					break;
				case DISTRICT:
					result =
							em.createQuery("SELECT CONCAT(d.source.uri, '/DISTRICT/', d.id, '/') FROM District AS d")
									.getResultList();
					break;
				case REGION:
					result =
							em.createQuery("SELECT CONCAT(r.source.uri, '/REGION/', r.id, '/') FROM Region AS r")
									.getResultList();
					break;
				case ARTIST:
					result =
							em.createQuery("SELECT CONCAT(a.source.uri, '/ARTIST/', a.id, '/') FROM Artist AS a WHERE TYPE(a) = Artist")
									.getResultList();
					break;
				case BAND:
					result =
							em.createQuery("SELECT CONCAT(b.source.uri, '/BAND/', b.id, '/') FROM Band AS b WHERE TYPE(b) = Band")
									.getResultList();
					break;
				case EXHIBITION:
					result =
							em.createQuery("SELECT CONCAT(e.source.uri, '/EXHIBITION/', e.id, '/') FROM Exhibition AS e WHERE TYPE(e) = Exhibition")
									.getResultList();
					break;
				case PLACE:
					result =
							em.createQuery("SELECT CONCAT(p.source.uri, '/PLACE/', p.id, '/') FROM Place AS p WHERE TYPE(p) = Place")
									.getResultList();
					break;
				case VENUE:
					result =
							em.createQuery("SELECT CONCAT(v.source.uri, '/VENUE/', v.id, '/') FROM Venue AS v WHERE TYPE(v) = Venue")
									.getResultList();
					break;
				case LOCATION:
					result =
							em.createQuery("SELECT CONCAT(l.source.uri, '/LOCATION/', l.id, '/') FROM Location AS l WHERE TYPE(l) = Location")
									.getResultList();
					break;
				case PICTURE:
					result =
							em.createQuery("SELECT CONCAT(p.source.uri, '/PICTURE/', p.id, '/') FROM Picture AS p")
									.getResultList();
					break;
				case GROUP:
					result =
							em.createQuery("SELECT CONCAT(g.source.uri, '/GROUP/', g.id, '/') FROM Group AS g WHERE TYPE(g) = de.renlavex.yourshouter.api.model.full.Group")
									.getResultList();
					break;
				case EVENTSERIES:
					result =
							em.createQuery("SELECT CONCAT(s.source.uri, '/EVENTSERIES/', s.id, '/') FROM EventSeries AS s")
									.getResultList();
					break;
				case GROUPSERIES:
					result =
							em.createQuery("SELECT CONCAT(s.source.uri, '/GROUPSERIES/', s.id, '/') FROM GroupSeries AS s")
									.getResultList();
					break;
				case EVENT:
					result =
							em.createQuery("SELECT CONCAT(e.source.uri, '/EVENT/', e.id, '/') FROM Event AS e")
									.getResultList();
					break;
				default:
					throw new RuntimeException("Unknown type: " + type);
			}

			// Each string from the query is parsed by Uri.parse into one Uri of the shared result
			// set.
			for (String id : result)
			{
				StringBuilder builder = new StringBuilder();
				builder.append("/");
				builder.append("/");
				builder.append(type);
				builder.append("/");
				builder.append(id);
				stored.add(Uri.parse(id));
			}
		}

		return stored;
	}

	/**
	 * Returns the first category with exactly this name, or null when none matches. The query has
	 * no ORDER BY, so when several share the name, the database decides which one comes first.
	 */
	@Override
	@Transactional(readOnly = true)
	public CategoryData findCategory(String name)
	{
		List<CategoryData> result =
				em
					.createQuery("FROM Category WHERE name = :name", CategoryData.class)
					.setParameter("name", name)
					.getResultList();

		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * Same first-match-or-null lookup as findCategory, on the Group entity.
	 */
	@Override
	@Transactional(readOnly = true)
	public GroupData findGroup(String name)
	{
		List<GroupData> result =
				em
						.createQuery("FROM Group WHERE name = :name", GroupData.class)
						.setParameter("name", name)
						.getResultList();

		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * Same first-match-or-null lookup as findCategory, on Country.
	 */
	@Override
	@Transactional(readOnly = true)
	public CountryData findCountry(String name)
	{
		List<CountryData> result =
				em
						.createQuery("FROM Country WHERE name = :name", CountryData.class)
						.setParameter("name", name)
						.getResultList();

		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * Same first-match-or-null lookup as findCategory, on State.
	 */
	@Override
	@Transactional(readOnly = true)
	public StateData findState(String name)
	{
		List<StateData> result =
				em
						.createQuery("FROM State WHERE name = :name", StateData.class)
						.setParameter("name", name)
						.getResultList();

		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * Same first-match-or-null lookup as findCategory, on City.
	 */
	@Override
	@Transactional(readOnly = true)
	public CityData findCity(String name)
	{
		List<CityData> result =
				em
						.createQuery("FROM City WHERE name = :name", CityData.class)
						.setParameter("name", name)
						.getResultList();

		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * Same first-match-or-null lookup as findCategory, on District.
	 */
	@Override
	@Transactional(readOnly = true)
	public DistrictData findDistrict(String name)
	{
		List<DistrictData> result =
				em
						.createQuery("FROM District WHERE name = :name", DistrictData.class)
						.setParameter("name", name)
						.getResultList();

		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * Same first-match-or-null lookup as findCategory, on Region.
	 */
	@Override
	@Transactional(readOnly = true)
	public RegionData findRegion(String name)
	{
		List<RegionData> result =
				em
						.createQuery("FROM Region WHERE name = :name", RegionData.class)
						.setParameter("name", name)
						.getResultList();

		return result.isEmpty() ? null : result.get(0);
	}
}
