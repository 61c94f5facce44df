/*
 * Stores, looks up, counts and lists node entities through a JPA EntityManager, choosing the
 * entity name in each query from a DataEntry.Type. Lookup by Uri queries the entity for that type
 * by id, then keeps only the row whose own Uri equals the requested one. store and remove both go
 * through that lookup first, so an existing row is found by its Uri rather than by its database
 * id. store copies the found row's database id onto the incoming node before merging, which turns
 * the call into an update of that row. The find methods return the first row matching a name or
 * null, and the list getters return whole tables in a fixed order.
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
import de.renlavex.yourshouter.api.model.full.Category;
import de.renlavex.yourshouter.api.model.full.City;
import de.renlavex.yourshouter.api.model.full.Node;
import de.renlavex.yourshouter.api.model.full.Region;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Binds the generic node service to the concrete entity classes Node, Category, City and Region
 * from the model.full package, so getCategories, getCities and getRegions return those entity
 * types directly.
 */
public class JpaNodeDataService
	implements
		NodeDataService<
			Node,
			Category,
			City,
			Region
		>
{
	private static final Logger LOG = LoggerFactory.getLogger(JpaNodeDataService.class);


	@PersistenceContext
	EntityManager em;

	public <T extends Node> T get(Class<T> nodeClass, Long dbid)
	{
		// em.find returns null when no row has that primary key.
		return em.find(nodeClass, dbid);
	}

	/**
	 * Queries the entity named after uri.type and matches only uri.id. The source part of the Uri
	 * is not in the query, so the rows with that id are then matched against the whole Uri.
	 */
	@Transactional(readOnly = true)
	@Override
	public Node get(Uri uri)
	{
		List<Node> result;

		// Each case differs only in the entity named in the query; a type with no case here ends
		// in the RuntimeException of the default branch.
		switch (uri.type)
		{
			case CATEGORY:
				LOG.trace("fetching artist {}", uri.id);
				// A list is fetched so that zero rows, or several rows sharing the id, do not
				// throw as getSingleResult would; the Uri check below then picks among them.
				result = em
						.createQuery("FROM Category WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case COUNTRY:
				LOG.trace("fetching artist {}", uri.id);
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
				LOG.trace("fetching artist {}", uri.id);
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
				LOG.trace("fetching artist {}", uri.id);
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
				throw new RuntimeException("Unknown type: " + uri.type);
		}

		// Compares the full Uri rebuilt from each row, so if two rows both have id 7 but come from
		// different sources, only the one whose source matches is returned; the first equal row
		// wins.
		for (Node node : result)
			if (uri.equals(Uri.get(node)))
				return node;

		// Reached when no row has the id or none has a matching Uri; store reads this null as "not
		// stored yet".
		return null;
	}

	/**
	 * One transaction covers the lookup and the persist or merge, so both see the same state.
	 */
	@Transactional
	@Override
	public Uri store(Node node)
	{
		// The lookup key comes from the node's own fields via Uri.get, and the same Uri is
		// returned to the caller.
		Uri uri = Uri.get(node);
		Node stored = get(uri);
		if (stored == null)
		{
			LOG.debug("storing new node {}", uri);
			// persist makes the passed object itself managed, so later changes to it within the
			// transaction are written too.
			em.persist(node);
		}
		else
		{
			LOG.debug("updating node {}", uri);
			// Copying the stored row's database id onto the incoming node is what makes merge
			// update that row instead of inserting a second row with the same Uri.
			node.setDbId(stored.getDbId());
			// merge returns a managed copy that is not kept here; the node the caller passed is
			// not itself attached by this call.
			em.merge(node);
		}
		return uri;
	}

	@Transactional
	@Override
	public Node remove(Uri uri)
	{
		LOG.debug("removing node {}", uri);
		// The row removed is the one get(Uri) matched by type, id and source, and that same
		// managed entity is returned.
		Node node = get(uri);
		em.remove(node);
		return node;
	}

	/**
	 * Runs one JPQL COUNT per type and returns it unboxed as a long.
	 */
	@Transactional(readOnly = true)
	@Override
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
				// For Artist, Band, Exhibition, Place, Venue, Location and Group the TYPE() filter
				// counts only rows whose exact entity class is that type, leaving out rows of
				// subclass entities that a polymorphic JPQL query would include.
				return em.createQuery("SELECT COUNT(a.id) FROM Artist AS a WHERE TYPE(a) = Artist", Long.class).getSingleResult();
			case BAND:
				return em.createQuery("SELECT COUNT(b.id) FROM Band AS b WHERE TYPE(b) = Band", Long.class).getSingleResult();
			case EXHIBITION:
				return em.createQuery("SELECT COUNT(e.id) FROM Exhibition AS e WHERE TYPE(e) = Exhibition", Long.class).getSingleResult();
			case PLACE:
				return em.createQuery("SELECT COUNT(p.id) FROM Place AS p WHERE TYPE(p) = Place", Long.class).getSingleResult();
			case VENUE:
				return em.createQuery("SELECT COUNT(v.id) FROM Venue AS v WHERE TYPE(v) = Venue", Long.class).getSingleResult();
			case LOCATION:
				return em.createQuery("SELECT COUNT(l.id) FROM Location AS l WHERE TYPE(l) = Location", Long.class).getSingleResult();
			case PICTURE:
				return em.createQuery("SELECT COUNT(id) FROM Picture", Long.class).getSingleResult();
			case GROUP:
				// The Group entity is named by the fully qualified name from
				// Group.class.getName(), so moving or renaming that class changes this query with
				// it.
				return em.createQuery("SELECT COUNT(g.id) FROM Group AS g WHERE TYPE(g) = " + de.renlavex.yourshouter.api.model.full.Group.class.getName(), Long.class).getSingleResult();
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
	 * Collects the Uris of all rows of the given types into one HashSet; with no types the result
	 * is empty.
	 */
	@Transactional(readOnly = true)
	@Override
	public Set<Uri> stored(DataEntry.Type... types)
	{
		Set<Uri> stored = new HashSet<>();
		for (DataEntry.Type type : types)
		{
			List<String> result;
			switch (type)
			{
				case CATEGORY:
					// The database assembles the text form of a Uri as source uri, '/TYPE/', id
					// and a trailing '/'; for example source uri s and id 42 give s/CATEGORY/42/.
					result = em.<String>createQuery("SELECT CONCAT(c.source.uri, '/CATEGORY/', c.id, '/') FROM Category AS c").getResultList();
					break;
				case COUNTRY:
					result = em.<String>createQuery("SELECT CONCAT(c.source.uri, '/COUNTRY/', c.id, '/') FROM Country AS c").getResultList();
					break;
				case STATE:
					result = em.<String>createQuery("SELECT CONCAT(s.source.uri, '/STATE/', s.id, '/') FROM State AS s").getResultList();
					break;
				case CITY:
					result = em.<String>createQuery("SELECT CONCAT(c.source.uri, '/CITY/', c.id, '/') FROM City AS c").getResultList();
					break;
				case DISTRICT:
					result = em.<String>createQuery("SELECT CONCAT(d.source.uri, '/DISTRICT/', d.id, '/') FROM District AS d").getResultList();
					break;
				case REGION:
					result = em.<String>createQuery("SELECT CONCAT(r.source.uri, '/REGION/', r.id, '/') FROM Region AS r").getResultList();
					break;
				case ARTIST:
					result = em.<String>createQuery("SELECT CONCAT(a.source.uri, '/ARTIST/', a.id, '/') FROM Artist AS a WHERE TYPE(a) = Artist").getResultList();
					break;
				case BAND:
					result = em.<String>createQuery("SELECT CONCAT(b.source.uri, '/BAND/', b.id, '/') FROM Band AS b WHERE TYPE(b) = Band").getResultList();
					break;
				case EXHIBITION:
					result = em.<String>createQuery("SELECT CONCAT(e.source.uri, '/EXHIBITION/', e.id, '/') FROM Exhibition AS e WHERE TYPE(e) = Exhibition").getResultList();
					break;
				case PLACE:
					result = em.<String>createQuery("SELECT CONCAT(p.source.uri, '/PLACE/', p.id, '/') FROM Place AS p WHERE TYPE(p) = Place").getResultList();
					break;
				case VENUE:
					result = em.<String>createQuery("SELECT CONCAT(v.source.uri, '/VENUE/', v.id, '/') FROM Venue AS v WHERE TYPE(v) = Venue").getResultList();
					break;
				case LOCATION:
					result = em.<String>createQuery("SELECT CONCAT(l.source.uri, '/LOCATION/', l.id, '/') FROM Location AS l WHERE TYPE(l) = Location").getResultList();
					break;
				case PICTURE:
					result = em.<String>createQuery("SELECT CONCAT(p.source.uri, '/PICTURE/', p.id, '/') FROM Picture AS p").getResultList();
					break;
				case GROUP:
					// The same exact-type filter as in count, with Group again written by its
					// fully qualified class name.
					result = em.<String>createQuery("SELECT CONCAT(g.source.uri, '/GROUP/', g.id, '/') FROM Group AS g WHERE TYPE(g) = de.renlavex.yourshouter.api.model.full.Group").getResultList();
					break;
				case EVENTSERIES:
					result = em.<String>createQuery("SELECT CONCAT(s.source.uri, '/EVENTSERIES/', s.id, '/') FROM EventSeries AS s").getResultList();
					break;
				case GROUPSERIES:
					result = em.<String>createQuery("SELECT CONCAT(s.source.uri, '/GROUPSERIES/', s.id, '/') FROM GroupSeries AS s").getResultList();
					break;
				case EVENT:
					result = em.<String>createQuery("SELECT CONCAT(e.source.uri, '/EVENT/', e.id, '/') FROM Event AS e").getResultList();
					break;
				default:
					throw new RuntimeException("Unknown type: " + type);
			}

			for (String id : result)
			{
				StringBuilder builder = new StringBuilder();
				builder.append("/");
				builder.append("/");
				builder.append(type);
				builder.append("/");
				builder.append(id);
				// The string from the query goes straight to Uri.parse, so the layout built in the
				// CONCAT expressions above must match what Uri.parse reads.
				stored.add(Uri.parse(id));
			}
		}

		return stored;
	}

	@Transactional(readOnly = true)
	@Override
	public CategoryData findCategory(String name)
	{
		// Matches the name exactly; when several rows share it, the query has no ORDER BY, so
		// which one result.get(0) returns is not fixed.
		List<CategoryData> result = em
				.createQuery("FROM Category WHERE name = :name", CategoryData.class)
				.setParameter("name", name)
				.getResultList();

		// No match yields null rather than an exception.
		if (result.isEmpty())
			return null;

		return result.get(0);
	}

	@Transactional(readOnly = true)
	@Override
	public GroupData findGroup(String name)
	{
		// Same pattern as findCategory, here with the bare entity name Group, unlike count and
		// stored, which qualify it.
		List<GroupData> result = em
				.createQuery("FROM Group WHERE name = :name", GroupData.class)
				.setParameter("name", name)
				.getResultList();

		if (result.isEmpty())
			return null;

		return result.get(0);
	}

	@Transactional(readOnly = true)
	@Override
	public CountryData findCountry(String name)
	{
		// Same first-match-or-null pattern, for countries.
		List<CountryData> result = em
				.createQuery("FROM Country WHERE name = :name", CountryData.class)
				.setParameter("name", name)
				.getResultList();

				if (result.isEmpty())
			return null;

				return result.get(0);
	}

	@Transactional(readOnly = true)
	@Override
	public StateData findState(String name)
	{
		// Same first-match-or-null pattern, for states.
		List<StateData> result = em
				.createQuery("FROM State WHERE name = :name", StateData.class)
				.setParameter("name", name)
				.getResultList();

				if (result.isEmpty())
			return null;

				return result.get(0);
	}

	@Transactional(readOnly = true)
	@Override
	public CityData findCity(String name)
	{
		// Same first-match-or-null pattern, for cities.
		List<CityData> result = em
				.createQuery("FROM City WHERE name = :name", CityData.class)
				.setParameter("name", name)
				.getResultList();

				if (result.isEmpty())
			return null;

				return result.get(0);
	}

	@Transactional(readOnly = true)
	@Override
	public DistrictData findDistrict(String name)
	{
		// Same first-match-or-null pattern, for districts.
		List<DistrictData> result = em
				.createQuery("FROM District WHERE name = :name", DistrictData.class)
				.setParameter("name", name)
				.getResultList();

				if (result.isEmpty())
			return null;

				return result.get(0);
	}

	@Transactional(readOnly = true)
	@Override
	public RegionData findRegion(String name)
	{
		// Same first-match-or-null pattern, for regions.
		List<RegionData> result = em
				.createQuery("FROM Region WHERE name = :name", RegionData.class)
				.setParameter("name", name)
				.getResultList();

				if (result.isEmpty())
			return null;

				return result.get(0);
	}

	@Override
	public List<Category> getCategories()
	{
		return em
				.createQuery("FROM Category AS c ORDER BY c.order", Category.class)
				.getResultList();
	}

	@Override
	public List<City> getCities()
	{
		// Cities are sorted by name, while categories and regions are sorted by their order field.
		return em
				.createQuery("FROM City AS c ORDER BY c.name", City.class)
				.getResultList();
	}

	@Override
	public List<Region> getRegions()
	{
		// Regions come back sorted by their order field, like categories.
		return em
				.createQuery("FROM Region AS r ORDER BY r.order", Region.class)
				.getResultList();
	}
}
