/*
 * Gives a node a view in one of three model flavours: DETACHED, FLAT or REF. The static wrap gets
 * the INSTANCE of the matching subclass and passes the node to the instance wrap. The instance
 * wrap switches on the node's own getNodeType, casts the node to the matching data interface and
 * calls the typed wrap overload that each subclass implements. The cast relies on the reported
 * type matching the Java type: a node that reports CITY but is not a CityData fails with a
 * ClassCastException.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.model.detached.DetachedXmlModelWrapper;
import de.renlavex.yourshouter.api.model.flat.FlatXmlModelWrapper;
import de.renlavex.yourshouter.api.model.ref.RefXmlModelWrapper;

public abstract class XmlModelWrapper
{
  public enum Type
  {
    DETACHED,
    FLAT,
    REF
  }


  /**
   * A null type throws a NullPointerException at the switch in get before any wrapping is done.
   */
  public static NodeData wrap(NodeData node, Type type)
  {
    return get(type).wrap(node);
  }

  /**
   * Each call returns the shared INSTANCE field of that subclass, not a new wrapper, so all
   * callers use the same object.
   */
  public static XmlModelWrapper get(Type type)
  {
    switch (type)
    {
      case DETACHED:
        return DetachedXmlModelWrapper.INSTANCE;
      case FLAT:
        return FlatXmlModelWrapper.INSTANCE;
      case REF:
        return RefXmlModelWrapper.INSTANCE;
    }
    // Reached only if a Type constant has no case above, because the switch has no default branch.
    throw new IllegalArgumentException("Unknown model-type " + type);
  }


  /**
   * Each overload returns the same data interface it receives, so callers keep the static type
   * while the subclass decides what the wrapped object is.
   */
  abstract public CategoryData wrap(CategoryData category);
  abstract public CountryData wrap(CountryData country);
  abstract public StateData wrap(StateData state);
  abstract public CityData wrap(CityData city);
  abstract public DistrictData wrap(DistrictData district);
  abstract public RegionData wrap(RegionData region);
  abstract public MediaData wrap(MediaData media);
  abstract public PersonData wrap(PersonData person);
  abstract public OrganizationData wrap(OrganizationData organization);
  abstract public GroupData wrap(GroupData group);
  abstract public ExhibitionData wrap(ExhibitionData exhibition);
  abstract public CustomData wrap(CustomData custom);
  abstract public PlaceData wrap(PlaceData place);
  abstract public VenueData wrap(VenueData venue);
  abstract public LocationData wrap(LocationData location);
  abstract public SubunitData wrap(SubunitData subunit);
  abstract public EventData wrap(EventData event);
  abstract public DateData wrap(DateData date);


  /**
   * Overload choice depends on the cast, for example a node reporting EVENT is cast to EventData
   * and handled by wrap(EventData).
   */
  public NodeData wrap(NodeData node)
  {
    switch (node.getNodeType())
    {
      case CATEGORY:
        return wrap((CategoryData)node);
      case COUNTRY:
        return wrap((CountryData)node);
      case STATE:
        return wrap((StateData)node);
      case CITY:
        return wrap((CityData)node);
      case DISTRICT:
        return wrap((DistrictData)node);
      case REGION:
        return wrap((RegionData)node);
      case MEDIA:
        return wrap((MediaData)node);
      case PERSON:
        return wrap((PersonData)node);
      case ORGANIZATION:
        return wrap((OrganizationData)node);
      case GROUP:
        return wrap((GroupData)node);
      case EXHIBITION:
        return wrap((ExhibitionData)node);
      case CUSTOM:
        return wrap((CustomData)node);
      case PLACE:
        return wrap((PlaceData)node);
      case VENUE:
        return wrap((VenueData)node);
      case LOCATION:
        return wrap((LocationData)node);
      case SUBUNIT:
        return wrap((SubunitData)node);
      case EVENT:
        return wrap((EventData)node);
      case DATE:
        return wrap((DateData)node);
    }
    // Thrown for any NodeType value not listed in the switch. A null node fails earlier, at
    // getNodeType.
    throw new IllegalArgumentException("Unknown node-type " + node.getNodeType() + " for node " + node);
  }
}
