/*
 * Keeps nodes in memory, keyed by their Uri, and also keeps one name-keyed map for each of the
 * seven types that can be looked up by name. store and remove take one shared lock so that a node
 * and its name entry change together. store first calls remove on the same Uri, which works
 * because the lock is reentrant. Reads (get, count, stored and the find methods) take no lock and
 * go straight to the concurrent or synchronized maps. count and stored scan every key in nodes, so
 * their cost grows with the total number of stored nodes, not with the number that match.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry.Type;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public	class
		InMemoryNodeDataService<Node extends NodeData>
	implements
		NodeDataService<Node>
{
	/**
	 * Only store and remove take this lock, so writers change the name maps and nodes as one step;
	 * ReentrantLock lets store call remove while it already holds the lock.
	 */
	private final Lock write = new ReentrantLock();
	/**
	 * The main map from Uri to node; ConcurrentHashMap lets get, count and stored read and scan
	 * keys without the write lock.
	 */
	private final Map<Uri, Node> nodes = new ConcurrentHashMap<>();
	/**
	 * One name map per type; synchronizedMap makes each single get or put atomic, and the write
	 * lock orders changes that span a name map and nodes.
	 */
	private final Map<String, CategoryData> categories = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, GroupData> groups = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, CountryData> countries = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, StateData> states = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, CityData> cities = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, DistrictData> districts = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, RegionData> regions = Collections.synchronizedMap(new HashMap<>());

	@Override
	public Node get(Uri uri)
	{
		return this.nodes.get(uri);
	}

	@Override
	public Uri store(Node node)
	{
		this.write.lock();
		Uri uri = Uri.get(node);

		try
		{
			// Storing a Uri again first removes the earlier node and its index entry. Types not
			// listed in the switch are kept in nodes only and cannot be found by name. Two nodes of
			// one type with the same name share a key, and the later one wins.
			remove(uri);
			switch (uri.type)
			{
				case CATEGORY:
					this.categories.put(node.getName(), (CategoryData) node);
					break;
				case GROUP:
					this.groups.put(node.getName(), (GroupData) node);
					break;
				case COUNTRY:
					this.countries.put(node.getName(), (CountryData) node);
					break;
				case STATE:
					this.states.put(node.getName(), (StateData) node);
					break;
				case CITY:
					this.cities.put(node.getName(), (CityData) node);
					break;
				case DISTRICT:
					this.districts.put(node.getName(), (DistrictData) node);
					break;
				case REGION:
					this.regions.put(node.getName(), (RegionData) node);
					break;
			};

			// The node enters nodes only after its name entry is written, so a concurrent find
			// call can return it a moment before get(uri) does.
			this.nodes.put(uri, node);
			return uri;
		}
		finally
		{
			this.write.unlock();
		}
	}

	@Override
	public Node remove(Uri uri)
	{
		this.write.lock();

		try
		{
			// Only a node already present can have a name entry to clear; for an unknown Uri the
			// switch is skipped and nodes.remove returns null.
			if (this.nodes.containsKey(uri))
			{
				Node node = this.nodes.get(uri);
				switch (uri.type)
				{
					case CATEGORY:
						this.categories.remove(node.getName(), node);
						break;
					case GROUP:
						this.groups.remove(node.getName(), node);
						break;
					case COUNTRY:
						this.countries.remove(node.getName(), node);
						break;
					case STATE:
						this.states.remove(node.getName(), node);
						break;
					case CITY:
						// The two-argument remove drops the entry only while it still maps to this
						// node: if cities A and B, both named Bonn, were stored in that order,
						// cities holds B, and removing A leaves Bonn pointing at B.
						this.cities.remove(node.getName(), node);
						break;
					case DISTRICT:
						this.districts.remove(node.getName(), node);
						break;
					case REGION:
						this.regions.remove(node.getName(), node);
						break;
				};
			}
			return this.nodes.remove(uri);
		}
		finally
		{
			this.write.unlock();
		}
	}

	@Override
	public long count(Type type)
	{
		long num = 0L;
		// Reads the live key set without the lock, so a count taken during a store or remove may
		// or may not include that change; no matching key gives 0.
		for (Uri uri : this.nodes.keySet())
			if (uri.type.equals(type))
				num++;
		return num;
	}

	@Override
	public Set<Uri> stored(Type... types)
	{
		Set<Uri> stored = new HashSet<>();
		// Each key is checked against every requested type; an empty types array returns an empty
		// set, and a type named twice adds nothing because the result is a set.
		for (Uri uri : this.nodes.keySet())
			for (Type type : types)
				if (uri.type.equals(type))
					stored.add(uri);
		return stored;
	}

	@Override
	public CategoryData findCategory(String name)
	{
		return this.categories.get(name);
	}

	@Override
	public GroupData findGroup(String name)
	{
		return this.groups.get(name);
	}

	@Override
	public CountryData findCountry(String name)
	{
		return this.countries.get(name);
	}

	@Override
	public StateData findState(String name)
	{
		return this.states.get(name);
	}

	@Override
	public CityData findCity(String name)
	{
		return this.cities.get(name);
	}

	@Override
	public DistrictData findDistrict(String name)
	{
		return this.districts.get(name);
	}

	@Override
	public RegionData findRegion(String name)
	{
		return this.regions.get(name);
	}
}
