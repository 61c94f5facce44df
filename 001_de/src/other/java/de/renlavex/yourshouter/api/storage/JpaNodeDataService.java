/*
 * Stores nodes through a JPA EntityManager, mapping each Type to the entity of the same name in
 * JPQL queries for fetching, counting and listing. Every method runs in a transaction, read-only
 * for the lookups. store and remove both begin with get, so a node is matched by its full Uri
 * rather than by database id alone. store chooses between persist and merge from that lookup and
 * carries the existing database id across. stored rebuilds Uris from strings that the database
 * assembles, and the find methods look up by exact name and return the first match or null.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry.Type;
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

public class JpaNodeDataService implements NodeDataService<Node>
{
	private static final Logger LOG =
			LoggerFactory.getLogger(JpaNodeDataService.class);

	@PersistenceContext
	EntityManager em;


	@Override
	@Transactional(readOnly = true)
	public Node get(Uri uri)
	{
		List<Node> result;
		// getResultList is used instead of getSingleResult, so an unknown id yields null rather
		// than a NoResultException; if several rows match, the one with the whole Uri is returned.
		// Types without a case throw.
		switch (uri.type)
		{
			case ARTIST:
				LOG.trace("fetching artist {}", uri.id);
				result = this.em
						.createQuery("FROM Artist WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case BAND:
				LOG.trace("fetching band {}", uri.id);
				result = this.em
						.createQuery("FROM Band WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case CATEGORY:
				LOG.trace("fetching category {}", uri.id);
				result = this.em
						.createQuery("FROM Category WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case CITY:
				LOG.trace("fetching city {}", uri.id);
				result = this.em
						.createQuery("FROM City WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case COUNTRY:
				LOG.trace("fetching country {}", uri.id);
				result = this.em
						.createQuery("FROM Country WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case DISTRICT:
				LOG.trace("fetching district {}", uri.id);
				result = this.em
						.createQuery("FROM District WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case EVENT:
				LOG.trace("fetching event {}", uri.id);
				result = this.em
						.createQuery("FROM Event WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case EVENTSERIES:
				LOG.trace("fetching event-series {}", uri.id);
				result = this.em
						.createQuery("FROM EventSeries WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case EXHIBITION:
				LOG.trace("fetching exhibition {}", uri.id);
				result = this.em
						.createQuery("FROM Exhibition WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case GROUP:
				LOG.trace("fetching group {}", uri.id);
				result = this.em
						.createQuery("FROM Group WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case GROUPSERIES:
				LOG.trace("fetching group-series {}", uri.id);
				result = this.em
						.createQuery("FROM GroupSeries WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case LOCATION:
				LOG.trace("fetching location {}", uri.id);
				result = this.em
						.createQuery("FROM Location WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case PICTURE:
				LOG.trace("fetching picture {}", uri.id);
				result = this.em
						.createQuery("FROM Picture WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case PLACE:
				LOG.trace("fetching place {}", uri.id);
				result = this.em
						.createQuery("FROM Place WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case REGION:
				LOG.trace("fetching region {}", uri.id);
				result = this.em
						.createQuery("FROM Region WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case STATE:
				LOG.trace("fetching state {}", uri.id);
				result = this.em
						.createQuery("FROM State WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			case VENUE:
				LOG.trace("fetching venue {}", uri.id);
				result = this.em
						.createQuery("FROM Venue WHERE id = :id")
						.setParameter("id", uri.id)
						.getResultList();
				break;
			default:
				throw new RuntimeException("Unknown type: " + uri.type);
		}

		// Uri.get rebuilds the Uri of each fetched row for comparison, so even a single row with
		// the requested id yields null when its rebuilt Uri differs from the one asked for.
		for (Node node : result)
			if (uri.equals(Uri.get(node)))
				return node;
		return null;
	}

	@Override
	@Transactional
	public Uri store(Node node)
	{
		Uri uri = Uri.get(node);
		// This lookup by full Uri decides the branch below: no match means a new row is inserted,
		// and a match means that row is updated.
		Node stored = this.get(uri);

		if (stored == null)
		{
			LOG.debug("storing new node {}", uri);
			// persist makes this very instance managed, so its state is written to the database
			// when the transaction commits.
			this.em.persist(node);
		}
		else
		{
			LOG.debug("updating node {}", uri);
			// Giving the incoming node the stored row's database id ties the following merge to
			// that existing row.
			node.setDbId(stored.getDbId());
			// merge copies the node's state onto a managed instance and returns that instance; the
			// node passed in stays unmanaged, and the returned instance is not used here.
			this.em.merge(node);
		}

		return uri;
	}

	@Override
	@Transactional
	public Node remove(Uri uri)
	{
		LOG.debug("removing node {}", uri);
		// The node is found by full Uri, as in store; em.remove marks it for deletion when the
		// transaction commits, and the same instance is still returned to the caller.
		Node node = this.get(uri);
		this.em.remove(node);
		return node;
	}

	@Override
	@Transactional(readOnly = true)
	public long count(Type type)
	{
		// Each case is one aggregate query returning a single Long. Cases written as TYPE(x) = X
		// count only rows whose concrete entity class is exactly X and leave out subclass rows in
		// the same hierarchy; the other cases count every row of the entity.
		switch (type)
		{
			case ARTIST:
				return
						this.em
								.createQuery("SELECT COUNT(a.id) FROM Artist AS a WHERE TYPE(a) = Artist", Long.class)
								.getSingleResult();
			case BAND:
				return
						this.em
								.createQuery("SELECT COUNT(b.id) FROM Band AS b WHERE TYPE(b) = Band", Long.class)
								.getSingleResult();
			case CATEGORY:
				return
						this.em
								.createQuery("SELECT COUNT(id) FROM Category", Long.class)
								.getSingleResult();
			case CITY:
				return
						this.em
								.createQuery("SELECT COUNT(id) FROM City", Long.class)
								.getSingleResult();
			case COUNTRY:
				return
						this.em
								.createQuery("SELECT COUNT(id) FROM Country", Long.class)
								.getSingleResult();
			case DISTRICT:
				return
						this.em
								.createQuery("SELECT COUNT(id) FROM District", Long.class)
								.getSingleResult();
			case EVENT:
				return
						this.em
								.createQuery("SELECT COUNT(id) FROM Event", Long.class)
								.getSingleResult();
			case EVENTSERIES:
				return
						this.em
								.createQuery("SELECT COUNT(id) FROM EventSeries", Long.class)
								.getSingleResult();
			case EXHIBITION:
				return
						this.em
								.createQuery("SELECT COUNT(e.id) FROM Exhibition AS e WHERE TYPE(e) = Exhibition", Long.class)
								.getSingleResult();
			case GROUP:
				return
						this.em
								.createQuery("SELECT COUNT(g.id) FROM Group AS g WHERE TYPE(g) = de.renlavex.yourshouter.api.model.full.Group", Long.class)
								.getSingleResult();
			case GROUPSERIES:
				return
						this.em
								.createQuery("SELECT COUNT(id) FROM GroupSeries", Long.class)
								.getSingleResult();
			case LOCATION:
				return
						this.em
								.createQuery("SELECT COUNT(l.id) FROM Location AS l WHERE TYPE(l) = Location", Long.class)
								.getSingleResult();
			case PICTURE:
				return
						this.em
								.createQuery("SELECT COUNT(id) FROM Picture", Long.class)
								.getSingleResult();
			case PLACE:
				return
						this.em
								.createQuery("SELECT COUNT(p.id) FROM Place AS p WHERE TYPE(p) = Place", Long.class)
								.getSingleResult();
			case REGION:
				return
						this.em
								.createQuery("SELECT COUNT(id) FROM Region", Long.class)
								.getSingleResult();
			case STATE:
				return
						this.em
								.createQuery("SELECT COUNT(id) FROM State", Long.class)
								.getSingleResult();
			case VENUE:
				return
						this.em
								.createQuery("SELECT COUNT(v.id) FROM Venue AS v WHERE TYPE(v) = Venue", Long.class)
								.getSingleResult();
		}

		// Reached only when no case above returned, so any Type without a case ends here with an
		// exception.
		throw new RuntimeException("Unknown type: " + type);
	}

	@Override
	@Transactional(readOnly = true)
	public Set<Uri> stored(Type... types)
	{
		Set<Uri> stored = new HashSet<>();

		// One query per requested type; an empty array gives an empty set, and a type given twice
		// is queried twice but adds nothing new to the set.
		for (Type type : types)
		{
			List<String> result;
			// The database assembles each Uri string as source uri, then '/TYPE/', then id, then
			// '/', so a City with id 42 and source uri S reads S/CITY/42/; the TYPE filters match
			// those used in count.
			switch (type)
			{
				case ARTIST:
					result = this.em
							.createQuery("SELECT CONCAT(a.source.uri, '/ARTIST/', a.id, '/') FROM Artist AS a WHERE TYPE(a) = Artist")
							.getResultList();
					break;
				case BAND:
					result = this.em
							.createQuery("SELECT CONCAT(b.source.uri, '/BAND/', b.id, '/') FROM Band AS b WHERE TYPE(b) = Band")
							.getResultList();
					break;
				case CATEGORY:
					result = this.em
							.createQuery("SELECT CONCAT(c.source.uri, '/CATEGORY/', c.id, '/') FROM Category AS c")
							.getResultList();
					break;
				case CITY:
					result = this.em
							.createQuery("SELECT CONCAT(c.source.uri, '/CITY/', c.id, '/') FROM City AS c")
							.getResultList();
					break;
				case COUNTRY:
					result = this.em
							.createQuery("SELECT CONCAT(c.source.uri, '/COUNTRY/', c.id, '/') FROM Country AS c")
							.getResultList();
					break;
				case DISTRICT:
					result = this.em
							.createQuery("SELECT CONCAT(d.source.uri, '/DISTRICT/', d.id, '/') FROM District AS d")
							.getResultList();
					break;
				case EVENT:
					result = this.em
							.createQuery("SELECT CONCAT(e.source.uri, '/EVENT/', e.id, '/') FROM Event AS e")
							.getResultList();
					break;
				case EVENTSERIES:
					result = this.em
							.createQuery("SELECT CONCAT(s.source.uri, '/EVENTSERIES/', s.id, '/') FROM EventSeries AS s")
							.getResultList();
					break;
				case EXHIBITION:
					result = this.em
							.createQuery("SELECT CONCAT(e.source.uri, '/EXHIBITION/', e.id, '/') FROM Exhibition AS e WHERE TYPE(e) = Exhibition")
							.getResultList();
					break;
				case GROUP:
					result = this.em
							.createQuery("SELECT CONCAT(g.source.uri, '/GROUP/', g.id, '/') FROM Group AS g WHERE TYPE(g) = de.renlavex.yourshouter.api.model.full.Group")
							.getResultList();
					break;
				case GROUPSERIES:
					result = this.em
							.createQuery("SELECT CONCAT(s.source.uri, '/GROUPSERIES/', s.id, '/') FROM GroupSeries AS s")
							.getResultList();
					break;
				case LOCATION:
					result = this.em
							.createQuery("SELECT CONCAT(l.source.uri, '/LOCATION/', l.id, '/') FROM Location AS l WHERE TYPE(l) = Location")
							.getResultList();
					break;
				case PICTURE:
					result = this.em
							.createQuery("SELECT CONCAT(p.source.uri, '/PICTURE/', p.id, '/') FROM Picture AS p")
							.getResultList();
					break;
				case PLACE:
					result = this.em
							.createQuery("SELECT CONCAT(p.source.uri, '/PLACE/', p.id, '/') FROM Place AS p WHERE TYPE(p) = Place")
							.getResultList();
					break;
				case REGION:
					result = this.em
							.createQuery("SELECT CONCAT(r.source.uri, '/REGION/', r.id, '/') FROM Region AS r")
							.getResultList();
					break;
				case STATE:
					result = this.em
							.createQuery("SELECT CONCAT(s.source.uri, '/STATE/', s.id, '/') FROM State AS s")
							.getResultList();
					break;
				case VENUE:
					result = this.em
							.createQuery("SELECT CONCAT(v.source.uri, '/VENUE/', v.id, '/') FROM Venue AS v WHERE TYPE(v) = Venue")
							.getResultList();
					break;
				default:
					// An unlisted type throws here, so Uris already gathered for earlier types in
					// the array are not returned.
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
				// Uri.parse turns each database-built string back into a Uri; the set merges
				// duplicates that arise across repeated types.
				stored.add(Uri.parse(id));
			}
		}

		return stored;
	}

	@Override
	@Transactional(readOnly = true)
	public CategoryData findCategory(String name)
	{
		// Matches on exact name and returns the first row, or null when the list is empty; with no
		// ORDER BY, the database decides which row comes first when several share the name.
		List<CategoryData> result = this.em
				.createQuery("FROM Category WHERE name = :name", CategoryData.class)
				.setParameter("name", name)
				.getResultList();
		return result.isEmpty() ? null : result.get(0);
	}

	@Override
	@Transactional(readOnly = true)
	public GroupData findGroup(String name)
	{
		// Same lookup as findCategory, run against the Group entity and typed as GroupData.
		List<GroupData> result = this.em
				.createQuery("FROM Group WHERE name = :name", GroupData.class)
				.setParameter("name", name)
				.getResultList();
		return result.isEmpty() ? null : result.get(0);
	}

	@Override
	@Transactional(readOnly = true)
	public CountryData findCountry(String name)
	{
		List<CountryData> result = this.em
				.createQuery("FROM Country WHERE name = :name", CountryData.class)
				.setParameter("name", name)
				.getResultList();
		return result.isEmpty() ? null : result.get(0);
	}

	@Override
	@Transactional(readOnly = true)
	public StateData findState(String name)
	{
		List<StateData> result = this.em
				.createQuery("FROM State WHERE name = :name", StateData.class)
				.setParameter("name", name)
				.getResultList();
		return result.isEmpty() ? null : result.get(0);
	}

	@Override
	@Transactional(readOnly = true)
	public CityData findCity(String name)
	{
		// A name shared by several cities yields whichever row the database lists first, so
		// callers should not rely on which one they get.
		List<CityData> result = this.em
				.createQuery("FROM City WHERE name = :name", CityData.class)
				.setParameter("name", name)
				.getResultList();
		return result.isEmpty() ? null : result.get(0);
	}

	@Override
	@Transactional(readOnly = true)
	public DistrictData findDistrict(String name)
	{
		List<DistrictData> result = this.em
				.createQuery("FROM District WHERE name = :name", DistrictData.class)
				.setParameter("name", name)
				.getResultList();
		return result.isEmpty() ? null : result.get(0);
	}

	@Override
	@Transactional(readOnly = true)
	public RegionData findRegion(String name)
	{
		// Like the other find methods, this one never throws for a missing name, because an empty
		// result list becomes null instead.
		List<RegionData> result = this.em
				.createQuery("FROM Region WHERE name = :name", RegionData.class)
				.setParameter("name", name)
				.getResultList();
		return result.isEmpty() ? null : result.get(0);
	}
}
