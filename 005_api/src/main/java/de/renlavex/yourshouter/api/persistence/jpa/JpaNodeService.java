/*
 * Answers read-only lookups over the node entities through a JPA EntityManager. Counts use JPQL
 * strings, while searches and paged listings use the Criteria API with the generated metamodel
 * classes. Lookup methods map a NodeType either to an entity class via Factory.getClass or to a
 * metamodel attribute, build one predicate, and return the matching rows as a stream or a list.
 * The listings share one shape: an always-true conjunction is extended by an optional source-URI
 * filter, a date filter and OR-groups built from restriction nodes, and the result is then sliced
 * with start and limit. The date-filtered listings read the shared today field set by
 * setCurrentDate, not the system clock.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.Category;
import de.renlavex.yourshouter.api.model.Category_;
import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.City_;
import de.renlavex.yourshouter.api.model.Country;
import de.renlavex.yourshouter.api.model.Country_;
import de.renlavex.yourshouter.api.model.Custom_;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Date;
import de.renlavex.yourshouter.api.model.Date_;
import de.renlavex.yourshouter.api.model.District;
import de.renlavex.yourshouter.api.model.District_;
import de.renlavex.yourshouter.api.model.Event;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.Event_;
import de.renlavex.yourshouter.api.model.Exhibition;
import de.renlavex.yourshouter.api.model.Exhibition_;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.Group;
import de.renlavex.yourshouter.api.model.Group_;
import de.renlavex.yourshouter.api.model.LegalPerson_;
import de.renlavex.yourshouter.api.model.Location;
import de.renlavex.yourshouter.api.model.Location_;
import de.renlavex.yourshouter.api.model.Media_;
import de.renlavex.yourshouter.api.model.Node;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Node_;
import de.renlavex.yourshouter.api.model.Place;
import de.renlavex.yourshouter.api.model.Place_;
import de.renlavex.yourshouter.api.model.Region;
import de.renlavex.yourshouter.api.model.Region_;
import de.renlavex.yourshouter.api.model.State;
import de.renlavex.yourshouter.api.model.State_;
import de.renlavex.yourshouter.api.model.Uri_;
import de.renlavex.yourshouter.api.model.Venue;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.storage.Factory;

import java.net.URI;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.metamodel.SingularAttribute;

import org.springframework.transaction.annotation.Transactional;

/**
 * The annotated methods each run in a read-only transaction on the transaction manager bean named
 * transactionManager; get, the single-type count and setCurrentDate carry no transaction
 * annotation of their own.
 */
public class JpaNodeService implements NodeService
{
	/**
	 * Persistence context injected by the container and used by every query in this class.
	 */
	@PersistenceContext
	EntityManager manager;

	/**
	 * Reference day for the date filters in getExhibitions, getEvents and getDates. It is set only
	 * through setCurrentDate and kept on the instance, so every caller of this service sees the
	 * same value.
	 */
	private LocalDate today;

	/**
	 * Loads one node by primary key and returns null when no row of nodeClass has that dbid, as
	 * EntityManager.find does.
	 */
	public <T extends Node> T get(Class<T> nodeClass, Long dbid)
	{
		return manager.find(nodeClass, dbid);
	}

	/**
	 * Sums the per-type counts, issuing one COUNT query per listed type. For example, count(CITY,
	 * STATE) with 12 cities and 3 states returns 12 + 3 = 15.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public long count(DataEntry.NodeType... types)
	{
		// An empty varargs array means all types, not zero types.
		if (types.length == 0)
			types = DataEntry.NodeType.values();

		long count = 0;
		for (DataEntry.NodeType type : types)
			count += count(type);

		return count;
	}

	/**
	 * Runs one JPQL COUNT for the given type. A type with no case below throws RuntimeException,
	 * which also aborts the summing overload.
	 */
	public long count(DataEntry.NodeType type)
	{
		switch (type)
		{
			case CATEGORY:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Category", Long.class).getSingleResult();
			case CITY:
				return manager.createQuery("SELECT COUNT(uri.id) FROM City", Long.class).getSingleResult();
			case COUNTRY:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Country", Long.class).getSingleResult();
			case CUSTOM:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Custom", Long.class).getSingleResult();
			case DATE:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Date", Long.class).getSingleResult();
			case DISTRICT:
				return manager.createQuery("SELECT COUNT(uri.id) FROM District", Long.class).getSingleResult();
			case EVENT:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Event", Long.class).getSingleResult();
			case EXHIBITION:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Exhibition", Long.class).getSingleResult();
			case GROUP:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Group", Long.class).getSingleResult();
			case LOCATION:
				// TYPE(l) IN (Location) counts only rows whose concrete entity type is Location,
				// so rows of any subclass are left out. PLACE and VENUE are filtered the same way.
				return manager.createQuery("SELECT COUNT(uri.id) FROM Location l WHERE TYPE(l) IN (Location)", Long.class).getSingleResult();
			case MEDIA:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Media", Long.class).getSingleResult();
			case ORGANIZATION:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Organization", Long.class).getSingleResult();
			case PERSON:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Person", Long.class).getSingleResult();
			case PLACE:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Place p WHERE TYPE(p) IN (Place)", Long.class).getSingleResult();
			case REGION:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Region", Long.class).getSingleResult();
			case STATE:
				return manager.createQuery("SELECT COUNT(uri.id) FROM State", Long.class).getSingleResult();
			case SUBUNIT:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Subunit", Long.class).getSingleResult();
			case VENUE:
				return manager.createQuery("SELECT COUNT(uri.id) FROM Venue v WHERE TYPE(v) IN (Venue)", Long.class).getSingleResult();
			default:
				throw new RuntimeException("Unknown type: " + type);
		}
	}

	/**
	 * Returns every node of the given type whose name equals the argument exactly. The entity
	 * class comes from Factory.getClass, and the result list is fully loaded before it is turned
	 * into a stream.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public Stream<? extends Node> find(DataEntry.NodeType type, String name)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		Class clazz = Factory.getClass(type);
		// The class is only known at runtime, so the query and root are raw types and the result
		// is unchecked.
		CriteriaQuery criteria = builder.createQuery(clazz);
		Root root = criteria.from(clazz);
		criteria.select(root);
		root.get(Node_.name);
		criteria.where(builder.equal(root.get(Node_.name), name));
		return manager.createQuery(criteria).getResultList().stream();
	}

	/**
	 * Looks up nodes of a type by their link URI. Only the types listed below are searched; every
	 * other type yields an empty stream without a database query.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public Stream<? extends NodeData> find(DataEntry.NodeType type, URI link)
	{
		SingularAttribute<?, URI> attribute;

		switch (type)
		{
			case CUSTOM:
				attribute = Custom_.link;
				break;
			case DATE:
				attribute = Date_.link;
				break;
			case EVENT:
				attribute = Event_.link;
				break;
			case EXHIBITION:
				attribute = Exhibition_.link;
				break;
			case GROUP:
				attribute = Group_.link;
				break;
			case LOCATION:
				attribute = Location_.link;
				break;
			case MEDIA:
				attribute = Media_.link;
				break;
			// Organizations and persons share the link attribute declared on LegalPerson_.
			case ORGANIZATION:
			case PERSON:
				attribute = LegalPerson_.link;
				break;
			default:
				return Stream.empty();
		}

		CriteriaBuilder builder = manager.getCriteriaBuilder();
		Class clazz = Factory.getClass(type);
		CriteriaQuery criteria = builder.createQuery(clazz);
		Root root = criteria.from(clazz);
		criteria.select(root);
		criteria.where(builder.equal(root.get(attribute), link));
		return manager.createQuery(criteria).getResultList().stream();
	}

	/**
	 * Finds nodes of a type with the given name that lie in a given place. The pair of node type
	 * and place type decides which attribute is compared, and a pair with no mapping returns an
	 * empty stream.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public Stream<? extends NodeData> find(DataEntry.NodeType type, GeoPlaceData place, String name)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		Class clazz = Factory.getClass(type);
		CriteriaQuery criteria = builder.createQuery(clazz);
		Root root = criteria.from(clazz);
		criteria.select(root);

		Predicate predicate = null;

		// Unmatched place-types fall through to the next coarser level
		switch (type)
		{
			// Example: type VENUE with a CITY place fails the REGION test, falls into DISTRICT,
			// matches CITY and compares District_.city. Type CITY with a COUNTRY place falls from
			// CITY into STATE and compares State_.country; a VENUE with a COUNTRY place ends there
			// too.
			case LOCATION:
			case PLACE:
			case VENUE:
				if (place.getNodeType() == DataEntry.NodeType.REGION)
				{
					predicate = builder.equal(root.get(Place_.regions), place);
					break;
				}
			case DISTRICT:
				if (place.getNodeType() == DataEntry.NodeType.CITY)
				{
					predicate = builder.equal(root.get(District_.city), place);
					break;
				}
			case CITY:
				if (place.getNodeType() == DataEntry.NodeType.STATE)
				{
					predicate = builder.equal(root.get(City_.state), place);
					break;
				}
			// This is the last level of the chain. If the place is not a COUNTRY, the break leaves
			// predicate null and the result is empty.
			case STATE:
				if (place.getNodeType() == DataEntry.NodeType.COUNTRY)
					predicate = builder.equal(root.get(State_.country), place);
				break;
			// Dates and subunits compare the place directly with the matching Place_ attribute at
			// any of the five levels. Any other place type leaves predicate null.
			case DATE:
			case SUBUNIT:
				switch (place.getNodeType())
				{
					case CITY:
						predicate = builder.equal(root.get(Place_.city), place);
						break;
					case COUNTRY:
						predicate = builder.equal(root.get(Place_.country), place);
						break;
					case DISTRICT:
						predicate = builder.equal(root.get(Place_.district), place);
						break;
					case REGION:
						predicate = builder.equal(root.get(Place_.regions), place);
						break;
					case STATE:
						predicate = builder.equal(root.get(Place_.state), place);
						break;
				}
				break;
			// Regions are matched only through their cities collection. Types with no case here,
			// such as CATEGORY or EVENT, also end with a null predicate.
			case REGION:
				if (place.getNodeType() == DataEntry.NodeType.CITY)
					predicate = builder.equal(root.get(Region_.cities), place);
				break;
		}

		if (predicate == null)
			// No predicate means no valid fusion of types!
			// => Result must be empty!
			return Stream.empty();

		// Distinct keeps each matching node once, and both the name test and the place predicate
		// must hold.
		criteria.distinct(true);
		criteria.where(
				builder.equal(root.get(Node_.name), name),
				predicate);
		return manager.createQuery(criteria).getResultList().stream();
	}

	/**
	 * Returns all dates of the event in ascending date order. The event is reloaded by its URI as
	 * primary key, so the query parameter is an Event entity of this persistence context.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public List<Date> findDates(EventData event)
	{
		return manager
				.createQuery("FROM Date WHERE event = :event ORDER BY date", Date.class)
				.setParameter("event", manager.find(Event.class, event.getUri()))
				.getResultList();
	}

	/**
	 * Stores the reference day used by the listings that skip past exhibitions, events and dates.
	 * It replaces the value for all callers.
	 */
	@Override
	public void setCurrentDate(LocalDate date)
	{
		this.today = date;
	}

	/**
	 * Pages through categories, optionally only those whose URI source equals source; a null
	 * source pages all categories. start is the zero-based offset and limit the page size, so
	 * start 20 with limit 10 yields the 21st to 30th rows. Both are narrowed to int before being
	 * passed to JPA.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public List<Category> getCategories(URI source, long start, long limit)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaQuery<Category> query = builder.createQuery(Category.class);
		Root<Category> root = query.from(Category.class);
		if (source != null)
			query.where(builder.equal(root.get(Category_.uri).get(Uri_.source), source));

		return manager
				.createQuery(query)
				.setFirstResult((int)start)
				.setMaxResults((int)limit)
				.getResultList();
	}

	/**
	 * Uses the same paging and optional source filter as getCategories, applied to countries.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public List<Country> getCountries(URI source, long start, long limit)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaQuery<Country> query = builder.createQuery(Country.class);
		Root<Country> root = query.from(Country.class);
		if (source != null)
			query.where(builder.equal(root.get(Country_.uri).get(Uri_.source), source));

		return manager
				.createQuery(query)
				.setFirstResult((int)start)
				.setMaxResults((int)limit)
				.getResultList();
	}

	/**
	 * Pages states, optionally by source, and optionally restricted to any of the given countries.
	 * The restrictions are ORed together, and that group is ANDed with the source filter.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public List<State> getStates(URI source, long start, long limit, NodeData... restrictions)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaQuery<State> query = builder.createQuery(State.class);
		Root<State> root = query.from(State.class);

		// conjunction() is an always-true predicate. The filters below can therefore be ANDed one
		// by one, and a call with no filters still has a valid where clause.
		Predicate conjunction = builder.conjunction();
		if (source != null)
			conjunction = builder.and(
					conjunction,
					builder.equal(root.get(State_.uri).get(Uri_.source), source));

		// Without restrictions no parent filter is added at all. An empty OR would be false and
		// match nothing.
		if (restrictions.length > 0)
		{
			Predicate[] predicates = new Predicate[restrictions.length];

			for (int i=0; i<restrictions.length; i++)
			{
				switch (restrictions[i].getNodeType())
				{
					case COUNTRY:
						predicates[i] = builder.equal(root.get(State_.country), restrictions[i]);
						break;
					default:
						// Any restriction other than a country is rejected before a query runs.
						throw new IllegalArgumentException("The result cannot be restricted by a node of type " + restrictions[i].getNodeType());
				}
			}

			conjunction = builder.and(
					conjunction,
					builder.or(predicates));
		}

		query.where(conjunction);

		return manager
				.createQuery(query)
				.setFirstResult((int)start)
				.setMaxResults((int)limit)
				.getResultList();
	}

	/**
	 * Works like getStates, except a restriction may be a country or a state. Mixed restrictions
	 * are ORed, so country A plus state B returns cities in A or in B.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public List<City> getCities(URI source, long start, long limit, NodeData... restrictions)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaQuery<City> query = builder.createQuery(City.class);
		Root<City> root = query.from(City.class);

		Predicate conjunction = builder.conjunction();
		if (source != null)
			conjunction = builder.and(
					conjunction,
					builder.equal(root.get(City_.uri).get(Uri_.source), source));

		if (restrictions.length > 0)
		{
			Predicate[] predicates = new Predicate[restrictions.length];

			for (int i=0; i<restrictions.length; i++)
			{
				switch (restrictions[i].getNodeType())
				{
					case COUNTRY:
						predicates[i] = builder.equal(root.get(City_.country), restrictions[i]);
						break;
					case STATE:
						predicates[i] = builder.equal(root.get(City_.state), restrictions[i]);
						break;
					default:
						throw new IllegalArgumentException("The result cannot be restricted by a node of type " + restrictions[i].getNodeType());
				}
			}

			conjunction = builder.and(
					conjunction,
					builder.or(predicates));
		}

		query.where(conjunction);

		return manager
				.createQuery(query)
				.setFirstResult((int)start)
				.setMaxResults((int)limit)
				.getResultList();
	}

	/**
	 * Works like getCities, accepting city, country or state restrictions, each compared with the
	 * matching District attribute.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public List<District> getDistricts(URI source, long start, long limit, NodeData... restrictions)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaQuery<District> query = builder.createQuery(District.class);
		Root<District> root = query.from(District.class);

		Predicate conjunction = builder.conjunction();
		if (source != null)
			conjunction = builder.and(
					conjunction,
					builder.equal(root.get(District_.uri).get(Uri_.source), source));

		if (restrictions.length > 0)
		{
			Predicate[] predicates = new Predicate[restrictions.length];

			for (int i=0; i<restrictions.length; i++)
			{
				switch (restrictions[i].getNodeType())
				{
					case CITY:
						predicates[i] = builder.equal(root.get(District_.city), restrictions[i]);
						break;
					case COUNTRY:
						predicates[i] = builder.equal(root.get(District_.country), restrictions[i]);
						break;
					case STATE:
						predicates[i] = builder.equal(root.get(District_.state), restrictions[i]);
						break;
					default:
						throw new IllegalArgumentException("The result cannot be restricted by a node of type " + restrictions[i].getNodeType());
				}
			}

			conjunction = builder.and(
					conjunction,
					builder.or(predicates));
		}

		query.where(conjunction);

		return manager
				.createQuery(query)
				.setFirstResult((int)start)
				.setMaxResults((int)limit)
				.getResultList();
	}

	/**
	 * Pages regions with the optional source filter; this method takes no restrictions.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public List<Region> getRegions(URI source, long start, long limit)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaQuery<Region> query = builder.createQuery(Region.class);
		Root<Region> root = query.from(Region.class);
		if (source != null)
			query.where(builder.equal(root.get(Region_.uri).get(Uri_.source), source));

		return manager
				.createQuery(query)
				.setFirstResult((int)start)
				.setMaxResults((int)limit)
				.getResultList();
	}

	/**
	 * Pages groups with the optional source filter; this method takes no restrictions.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public List<Group> getGroups(URI source, long start, long limit)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaQuery<Group> query = builder.createQuery(Group.class);
		Root<Group> root = query.from(Group.class);
		if (source != null)
			query.where(builder.equal(root.get(Group_.uri).get(Uri_.source), source));

		return manager
				.createQuery(query)
				.setFirstResult((int)start)
				.setMaxResults((int)limit)
				.getResultList();
	}

	/**
	 * Pages exhibitions that are running on today, optionally filtered by source.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public List<Exhibition> getExhibitions(URI source, long start, long limit)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaQuery<Exhibition> query = builder.createQuery(Exhibition.class);
		Root<Exhibition> root = query.from(Exhibition.class);

		Predicate conjunction = builder.conjunction();
		if (source != null)
			conjunction = builder.and(
					conjunction,
					builder.equal(root.get(Place_.uri).get(Uri_.source), source));

		Expression<LocalDate> l = builder.literal(today);
		Path<LocalDate> pStart = root.get(Exhibition_.start);
		// Start condition: the exhibition has no start date, or its start is on or before today.
		Predicate dStart = builder.or(
				builder.isNull(pStart),
				builder.greaterThanOrEqualTo(l, pStart));
		Path<LocalDate> pEnd = root.get(Exhibition_.end);
		// End condition: the exhibition has no end date, or its end is on or after today. An
		// exhibition that started a week ago and has no end date therefore passes both tests.
		Predicate dEnd = builder.or(
				builder.isNull(pEnd),
				builder.lessThanOrEqualTo(l, pEnd));

		// The where clause is built here directly from the source test and both date conditions.
		if (source == null)
			query.where(
					dStart,
					dEnd);
		else
			query.where(
					builder.equal(root.get(Exhibition_.uri).get(Uri_.source), source),
					dStart,
					dEnd);

		return manager
				.createQuery(query)
				.setFirstResult((int)start)
				.setMaxResults((int)limit)
				.getResultList();
	}

	/**
	 * Pages places, either of all place classes or of one exact type when type is given, narrowed
	 * by category and geographic restrictions.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public List<Place> getLocations(URI source, DataEntry.NodeType type, long start, long limit, NodeData... restrictions)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaQuery<Place> query = builder.createQuery(Place.class);
		// Querying Place.class covers subclass rows too, unless the type switch below narrows
		// root.type().
		Root<? extends Place> root = query.from(Place.class);

		Predicate conjunction = builder.conjunction();
		if (source != null)
			conjunction = builder.and(
					conjunction,
					builder.equal(root.get(Place_.uri).get(Uri_.source), source));

		// Restrictions are sorted into one set per node type, so each kind becomes its own
		// OR-group. Passing the same node twice adds it only once.
		Set<Category> categories = new HashSet<>();
		Set<Country> countries = new HashSet<>();
		Set<State> states = new HashSet<>();
		Set<City> cities = new HashSet<>();
		Set<District> districts = new HashSet<>();
		Set<Region> regions = new HashSet<>();
		for (NodeData node : restrictions)
		{
			switch (node.getNodeType())
			{
				// A category is collected first, but the call then fails unless type is LOCATION;
				// it also fails when type is null.
				case CATEGORY:
					categories.add((Category)node);
					if (type == DataEntry.NodeType.LOCATION)
						break;	//< Categories can only be used for Locations
					throw new IllegalArgumentException("The result cannot be restricted by a node of type " + node.getNodeType());
				case COUNTRY:
					countries.add((Country)node);
					break;
				case STATE:
					states.add((State)node);
					break;
				case CITY:
					cities.add((City)node);
					break;
				case DISTRICT:
					districts.add((District)node);
					break;
				case REGION:
					regions.add((Region)node);
					break;
				default:
					throw new IllegalArgumentException("The result cannot be restricted by a node of type " + node.getNodeType());
			}
		}

		// A null type skips the type filter. Any type other than LOCATION, PLACE or VENUE is
		// rejected.
		if (type != null)
			switch (type)
			{
				// The equality on root.type() matches the exact entity class only, so rows of its
				// subclasses are excluded.
				case LOCATION:
					conjunction = builder.and(
							conjunction,
							builder.equal(root.type(), builder.literal(Location.class)));

					if (!categories.isEmpty())
					{
						// disjunction() starts as false. ORing one isMember test per category then
						// matches locations that belong to at least one of the given categories.
						Predicate disjunction = builder.disjunction();
						Expression<List<Category>> expression = ((Root<Location>) root).get(Location_.categories);
						for (Category category : categories)
							disjunction = builder.or(
									disjunction,
									builder.isMember(category, expression));

						conjunction = builder.and(
								conjunction,
								disjunction);
					}
					break;
				case PLACE:
					conjunction = builder.and(
							conjunction,
							builder.equal(root.type(), builder.literal(Place.class)));
					break;
				case VENUE:
					conjunction = builder.and(
							conjunction,
							builder.equal(root.type(), builder.literal(Venue.class)));
					break;
				default:
					throw new IllegalArgumentException(type + " is not a valid place-type!");
			}

		// All geographic restrictions form one OR-group, so country A plus city B matches places
		// in A or in B. For locations, this group is ANDed with the category group, so both must
		// match when both are given.
		if (!(countries.isEmpty() && states.isEmpty() && cities.isEmpty() && districts.isEmpty() && regions.isEmpty()))
		{
			// The query must be restricted on the country, and/or the state, and/or the city, and/or the district, and/or the region
			Predicate disjunction = builder.disjunction();

			for (Country country : countries)
				disjunction = builder.or(
						disjunction,
						builder.equal(root.get(Place_.country), country));

			for (State state : states)
				disjunction = builder.or(
						disjunction,
						builder.equal(root.get(Place_.state), state));

			for (City city : cities)
				disjunction = builder.or(
						disjunction,
						builder.equal(root.get(Place_.city), city));

			for (District district : districts)
				disjunction = builder.or(
						disjunction,
						builder.equal(root.get(Place_.district), district));

			// Regions are a collection on Place, so the code tests membership instead of equality.
			for (Region region : regions)
				disjunction = builder.or(
						disjunction,
						builder.isMember(region, ((Root<Place>) root).get(Place_.regions)));

			conjunction = builder.and(
					conjunction,
					disjunction);
		}

		query.where(conjunction);

		return manager
				.createQuery(query)
				.setFirstResult((int)start)
				.setMaxResults((int)limit)
				.getResultList();
	}

	/**
	 * Pages events that still have a date on or after today. The query runs over Date rows and
	 * selects each row's event, filtering by the event's source and categories and by the date's
	 * location.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public List<Event> getEvents(URI source, long start, long limit, NodeData... restrictions)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaQuery<Event> query = builder.createQuery(Event.class);
		Root<Date> root = query.from(Date.class);
		query.select(root.get(Date_.event));

		Predicate conjunction = builder.conjunction();
		if (source != null)
			conjunction = builder.and(
					conjunction,
					builder.equal(root.get(Date_.event).get(Event_.uri).get(Uri_.source), source));

		// This filter compares against the stored today value, so the result depends on the last
		// setCurrentDate call.
		conjunction = builder.and(
				conjunction,
				builder.greaterThanOrEqualTo(root.get(Date_.date), today));

		Set<Category> categories = new HashSet<>();
		Set<Country> countries = new HashSet<>();
		Set<State> states = new HashSet<>();
		Set<City> cities = new HashSet<>();
		Set<District> districts = new HashSet<>();
		Set<Region> regions = new HashSet<>();
		for (NodeData node : restrictions)
		{
			switch (node.getNodeType())
			{
				case CATEGORY:
					categories.add((Category)node);
					break;
				case COUNTRY:
					countries.add((Country)node);
					break;
				case STATE:
					states.add((State)node);
					break;
				case CITY:
					cities.add((City)node);
					break;
				case DISTRICT:
					districts.add((District)node);
					break;
				case REGION:
					regions.add((Region)node);
					break;
				default:
					throw new IllegalArgumentException("The result cannot be restricted by a node of type " + node.getNodeType());
			}
		}

		// Categories are read from the event of each date. An event matches when it carries any of
		// the given categories.
		if (!categories.isEmpty())
		{
			Predicate disjunction = builder.disjunction();
			for (Category category : categories)
				disjunction = builder.or(
						disjunction,
						builder.isMember(category, root.get(Date_.event).get(Event_.categories)));

			conjunction = builder.and(
					conjunction,
					disjunction);
		}

		// Place restrictions test the date's location and are ORed among themselves. For example,
		// city X plus region R keeps events with an upcoming date at a location in X or in R.
		if (!(countries.isEmpty() && states.isEmpty() && cities.isEmpty() && districts.isEmpty() && regions.isEmpty()))
		{
			// The query must be restricted on the country, and/or the state, and/or the city, and/or the district, and/or the region
			Predicate disjunction = builder.disjunction();

			for (Country country : countries)
				disjunction = builder.or(
						disjunction,
						builder.equal(root.get(Date_.location).get(Place_.country), country));

			for (State state : states)
				disjunction = builder.or(
						disjunction,
						builder.equal(root.get(Date_.location).get(Place_.state), state));

			for (City city : cities)
				disjunction = builder.or(
						disjunction,
						builder.equal(root.get(Date_.location).get(Place_.city), city));

			for (District district : districts)
				disjunction = builder.or(
						disjunction,
						builder.equal(root.get(Date_.location).get(Place_.district), district));

			for (Region region : regions)
				disjunction = builder.or(
						disjunction,
						builder.isMember(region, root.get(Date_.location).get(Place_.regions)));

			conjunction = builder.and(
					conjunction,
					disjunction);
		}

		query.where(conjunction);
		// Grouping by event returns each event once even when several of its dates match. An event
		// with three upcoming dates in the chosen city therefore counts as one row for paging.
		query.groupBy(root.get(Date_.event));

		return manager
				.createQuery(query)
				.setFirstResult((int)start)
				.setMaxResults((int)limit)
				.getResultList();
	}

	/**
	 * Pages individual dates. With day null, every date from today on is eligible; otherwise only
	 * dates on exactly that day are returned, regardless of today.
	 */
	@Override
	@Transactional(
			transactionManager = "transactionManager",
			readOnly = true)
	public List<Date> getDates(URI source, LocalDate day, long start, long limit, NodeData... restrictions)
	{
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaQuery<Date> query = builder.createQuery(Date.class);
		Root<Date> root = query.from(Date.class);

		Predicate conjunction = builder.conjunction();
		if (source != null)
			conjunction = builder.and(
					conjunction,
					builder.equal(root.get(Date_.uri).get(Uri_.source), source));
		if (day == null)
			conjunction = builder.and(
					conjunction,
					builder.greaterThanOrEqualTo(root.get(Date_.date), today));
		else
			conjunction = builder.and(
					conjunction,
					builder.equal(root.get(Date_.date), day));

		Set<Category> categories = new HashSet<>();
		Set<Country> countries = new HashSet<>();
		Set<State> states = new HashSet<>();
		Set<City> cities = new HashSet<>();
		Set<District> districts = new HashSet<>();
		Set<Region> regions = new HashSet<>();
		for (NodeData node : restrictions)
		{
			switch (node.getNodeType())
			{
				case CATEGORY:
					categories.add((Category)node);
					break;
				case COUNTRY:
					countries.add((Country)node);
					break;
				case STATE:
					states.add((State)node);
					break;
				case CITY:
					cities.add((City)node);
					break;
				case DISTRICT:
					districts.add((District)node);
					break;
				case REGION:
					regions.add((Region)node);
					break;
				default:
					throw new IllegalArgumentException("The result cannot be restricted by a node of type " + node.getNodeType());
			}
		}

		// A date matches when its event carries any of the given categories.
		if (!categories.isEmpty())
		{
			Predicate disjunction = builder.disjunction();
			for (Category category : categories)
				disjunction = builder.or(
						disjunction,
						builder.isMember(category, root.get(Date_.event).get(Event_.categories)));

			conjunction = builder.and(
					conjunction,
					disjunction);
		}

		// Place restrictions test the date's location, are ORed among themselves, and are ANDed
		// with the category group. Category A with regions R and S keeps dates of A-events at a
		// location in R or S.
		if (!(countries.isEmpty() && states.isEmpty() && cities.isEmpty() && districts.isEmpty() && regions.isEmpty()))
		{
			// The query must be restricted on the country, and/or the state, and/or the city, and/or the district, and/or the region
			Predicate disjunction = builder.disjunction();

			for (Country country : countries)
				disjunction = builder.or(
						disjunction,
						builder.equal(root.get(Date_.location).get(Place_.country), country));

			for (State state : states)
				disjunction = builder.or(
						disjunction,
						builder.equal(root.get(Date_.location).get(Place_.state), state));

			for (City city : cities)
				disjunction = builder.or(
						disjunction,
						builder.equal(root.get(Date_.location).get(Place_.city), city));

			for (District district : districts)
				disjunction = builder.or(
						disjunction,
						builder.equal(root.get(Date_.location).get(Place_.district), district));

			for (Region region : regions)
				disjunction = builder.or(
						disjunction,
						builder.isMember(region, root.get(Date_.location).get(Place_.regions)));

			conjunction = builder.and(
					conjunction,
					disjunction);
		}

		query.where(conjunction);

		return manager
				.createQuery(query)
				.setFirstResult((int)start)
				.setMaxResults((int)limit)
				.getResultList();
	}
}
