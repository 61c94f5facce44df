/*
 * Keeps nodes in memory in a map keyed by Uri and, for categories, groups, countries, states,
 * cities, districts and regions, also in a per-type name index that the find and list methods
 * read. store first calls remove on the same Uri, so a stored node replaces the earlier one and
 * its index entry, then files the new node in its index and in the node map. The lock guards the
 * node map; the name indexes are synchronized TreeMaps, so lookups take no lock and list copies
 * come out in name order.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class InMemoryNodeDataService<
  Node extends NodeData,
  Category extends CategoryData,
  City extends CityData,
  Region extends RegionData
>
  implements NodeDataService<
    Node,
    Category,
    City,
    Region
  >
{
  /**
   * Store, remove, get, count and stored take this lock; the find and list methods do not, as the
   * name indexes they read are synchronized maps.
   */
  private final Lock write = new ReentrantLock();
  /**
   * Plain HashMap, read and written only while holding write.
   */
  private final Map<Uri, Node> nodes = new HashMap<>();
  /**
   * Each index keeps at most one node per name, the last one stored; a TreeMap with natural
   * ordering rejects a null name with NullPointerException.
   */
  private final Map<String, CategoryData> categories = Collections.synchronizedMap(new TreeMap<>());
  private final Map<String, GroupData> groups = Collections.synchronizedMap(new TreeMap<>());
  private final Map<String, CountryData> countries = Collections.synchronizedMap(new TreeMap<>());
  private final Map<String, StateData> states = Collections.synchronizedMap(new TreeMap<>());
  private final Map<String, CityData> cities = Collections.synchronizedMap(new TreeMap<>());
  private final Map<String, DistrictData> districts = Collections.synchronizedMap(new TreeMap<>());
  private final Map<String, RegionData> regions = Collections.synchronizedMap(new TreeMap<>());


  @Override
  public Node get(Uri uri)
  {
    // The node map is a plain HashMap, so even reads take the lock.
    write.lock();
    try
    {
      return nodes.get(uri);
    }
    finally
    {
      write.unlock();
    }
  }

  @Override
  public Uri store(Node node)
  {
    write.lock();
    Uri uri = Uri.get(node);
    // remove takes the same lock again, which ReentrantLock allows for the thread that already
    // holds it.
    try
    {
      // Storing a Uri again first removes the earlier node and its index entry, then indexes the
      // new node.
      remove(uri);
      // Types outside these seven cases, such as VENUE, are kept only in the node map.
      switch (uri.type)
      {
        case CATEGORY:
          // The cast throws ClassCastException if the node is not of the data type its Uri names.
          categories.put(
              node.getName(),
              (CategoryData)node);
          break;

        case COUNTRY:
          countries.put(
              node.getName(),
              (CountryData)node);
          break;

        case STATE:
          states.put(
              node.getName(),
              (StateData)node);
          break;

        case CITY:
          cities.put(
              node.getName(),
              (CityData)node);
          break;

        case DISTRICT:
          districts.put(
              node.getName(),
              (DistrictData)node);
          break;

        case REGION:
          regions.put(
              node.getName(),
              (RegionData)node);
          break;

        case GROUP:
          groups.put(
              node.getName(),
              (GroupData)node);
          break;
      }

      nodes.put(uri, node);

      return uri;
    }
    finally
    {
      write.unlock();
    }
  }

  @Override
  public Node remove(Uri uri)
  {
    write.lock();
    try
    {
      if (nodes.containsKey(uri))
      {
        // Removes the index entry under this node's name only while it still holds this node.
        Node node = nodes.get(uri);
        // Example: city A under uri a and city B under uri b, both named X, leave cities mapping X
        // to B; remove(a) then calls remove(X, A), which finds B and keeps the entry, while a
        // still leaves the node map.
        switch (uri.type)
        {
          case CATEGORY:
            categories.remove(node.getName(), node);
            break;

          case COUNTRY:
            countries.remove(node.getName(), node);
            break;

          case STATE:
            states.remove(node.getName(), node);
            break;

          case CITY:
            cities.remove(node.getName(), node);
            break;

          case DISTRICT:
            districts.remove(node.getName(), node);
            break;

          case REGION:
            regions.remove(node.getName(), node);
            break;

          case GROUP:
            groups.remove(node.getName(), node);
            break;
        }
      }

      // Returns the removed node, or null when the Uri was not stored.
      return nodes.remove(uri);
    }
    finally
    {
      write.unlock();
    }
  }

  @Override
  public long count(DataEntry.Type type)
  {
    long num = 0;
    write.lock();
    try
    {
      // Linear scan over all stored Uris, counting those of the given type; a type with no nodes
      // gives 0.
      for (Uri uri : nodes.keySet())
      {
        if (uri.type.equals(type))
          num++;
      }
    }
    finally
    {
      write.unlock();
    }
    return num;
  }

  @Override
  public Set<Uri> stored(DataEntry.Type ... types)
  {
    // Collects every stored Uri whose type is one of types; no types gives an empty set, and a
    // repeated type adds nothing more.
    Set<Uri> stored = new HashSet<>();
    write.lock();
    try
    {
      for (Uri uri : nodes.keySet())
        for (DataEntry.Type type : types)
          if (uri.type.equals(type))
            stored.add(uri);
    }
    finally
    {
      write.unlock();
    }
    return stored;
  }

  @Override
  public CategoryData findCategory(String name)
  {
    // Exact name match, or null if no stored category has that name.
    return categories.get(name);
  }

  @Override
  public GroupData findGroup(String name)
  {
    return groups.get(name);
  }

  @Override
  public CountryData findCountry(String name)
  {
    return countries.get(name);
  }

  @Override
  public StateData findState(String name)
  {
    return states.get(name);
  }

  @Override
  public CityData findCity(String name)
  {
    return cities.get(name);
  }

  @Override
  public DistrictData findDistrict(String name)
  {
    return districts.get(name);
  }

  @Override
  public RegionData findRegion(String name)
  {
    return regions.get(name);
  }

  @Override
  public List<Category> getCategories()
  {
    // Copies the values into a new list in ascending name order, so callers can change the list
    // without touching the index.
    return new ArrayList(categories.values());
  }

  @Override
  public List<City> getCities()
  {
    return new ArrayList(cities.values());
  }

  @Override
  public List<Region> getRegions()
  {
    return new ArrayList(regions.values());
  }
}
