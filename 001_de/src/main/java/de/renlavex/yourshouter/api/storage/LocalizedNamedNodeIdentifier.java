/*
 * Identifies a node by its kind, its name and the absolute URI of the parent that localises it,
 * such as a city's country or a subunit's location. The constructor accepts only the eight node
 * kinds that have such a parent, and it trims the name and rejects a blank one. matches checks a
 * NodeData against all three parts, while compareTo, hashCode and equals use the stored values
 * exactly.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.Uri;

public class LocalizedNamedNodeIdentifier extends AbstractIdentifier
{
  public final DataEntry.NodeType type;
  public final Uri uri;
  public final String name;


  public LocalizedNamedNodeIdentifier(DataEntry.NodeType type, Uri uri, String name)
  {
    super(Type.LOCALIZED_NAMED_NODE);

    // A null uri fails here with a NullPointerException before any other check runs.
    if (!uri.isAbsolute())
      throw new IllegalArgumentException(uri + " is not abolute!");

    // Only kinds listed in this switch get a localizing parent in matches. Any other kind, such as
    // CATEGORY or EVENT, is rejected at construction.
    switch (type)
    {
      case STATE:
      case CITY:
      case DISTRICT:
      case PLACE:
      case VENUE:
      case LOCATION:
      case SUBUNIT:
      case DATE:
        if (name == null)
          throw new IllegalArgumentException("Name must not be null!");

        this.name = name.trim();

        if (this.name.length() == 0)
          throw new IllegalArgumentException("Name must not be empty!");

        this.type = type;
        this.uri  = uri;

        break;
      default:
        throw new IllegalArgumentException("Illegal node-type: " + type);
    }
  }


  @Override
  public boolean matches(Object o)
  {
    if (!(o instanceof NodeData))
      return false;

    NodeData node = (NodeData)o;
    if (type != node.getNodeType())
      return false;
    // The candidate's name is trimmed and compared ignoring case, so an identifier for "Berlin"
    // matches a node named " berlin ". This step assumes the node's name is not null.
    if (!name.equalsIgnoreCase(node.getName().trim()))
      return false;

    // The node matches, if its localizing parent has the same absolute URI
    switch (node.getNodeType())
    {
      // STATE and CITY both resolve through getCountry, so a city is localised by its country and
      // not by its state.
      case STATE:
        return uri.equals(((StateData)node).getCountry().getUri().absolute());
      case CITY:
        return uri.equals(((CityData)node).getCountry().getUri().absolute());
      case DISTRICT:
        return uri.equals(((DistrictData)node).getCity().getUri().absolute());
      case PLACE:
      case VENUE:
      case LOCATION:
        return uri.equals(((PlaceData)node).getCity().getUri().absolute());
      case SUBUNIT:
        return uri.equals(((SubunitData)node).getLocation().getUri().absolute());
      case DATE:
        return uri.equals(((DateData)node).getLocation().getUri().absolute());
    }

    // Needed to satisfy the compiler. Since type has passed the constructor check and equals the
    // node's type, the switch above covers it and always returns first.
    return false;
  }

  @Override
  public int compareTo(Identifier i)
  {
    if (this == i)
      return 0;

    // The comparison goes in this order: identifier kind, then node type ordinal, then URI, then
    // the exact name. Two cities in the same country are therefore ordered by their names.
    int result = getType().ordinal() - i.getType().ordinal();
    if (result != 0)
      return result;

    LocalizedNamedNodeIdentifier other = (LocalizedNamedNodeIdentifier)i;

    result = type.ordinal() - other.type.ordinal();
    if (result != 0)
      return result;

    result = uri.compareTo(other.uri);
    if (result != 0)
      return result;

    return name.compareTo(other.name);
  }

  @Override
  public int hashCode()
  {
    // Weights the four parts by 49·7, 49, 7 and 1, so that swapping values between parts changes
    // the hash. Equal identifiers still agree on it, because equals compares exactly these fields.
    int hash = 49 * 7 * getType().hashCode();
    hash += 49 * type.hashCode();
    hash += 7 * uri.hashCode();
    hash += name.hashCode();
    return hash;
  }

  @Override
  public boolean equals(Identifier ri)
  {
    if (!(ri instanceof LocalizedNamedNodeIdentifier))
    {
      return false;
    }
    else
    {
      LocalizedNamedNodeIdentifier lnni = (LocalizedNamedNodeIdentifier)ri;
      if (type != lnni.type)
      {
        return false;
      }
      else
      {
        if (!uri.equals(lnni.uri))
        {
          return false;
        }
        else
        {
          return name.equals(lnni.name);
        }
      }
    }
  }

  @Override
  public StringBuilder toString(StringBuilder builder)
  {
    return builder
        .append(type).append("=").append(uri).append(",").append(name);
  }
}
