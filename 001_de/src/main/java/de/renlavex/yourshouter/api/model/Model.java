/*
 * Defines the contract of an output model and the per-run Export that drives writing. A caller
 * gets an Export for a format, attaches an output stream, then calls writeProlog, serialize for
 * each node or list, and writeEpilog, in that order. Each of these steps goes to the Serializer
 * that setOutputStream obtained. prepare and wrap are hooks that dispatch on the node type to
 * typed overloads; the defaults pass a node through unchanged, and a subclass changes one kind by
 * overriding only that overload.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.Serializer;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.OutputStream;
import java.net.URI;
import java.util.stream.Stream;

/**
 * A model renders nodes in one form (detached, ref, flat, ...). Its identity is its URI; an
 * export carries one run of output through the serializer that the model gives for a format.
 */
public abstract class Model
{
  /**
   * Models registers each model under this URI, so two models with equal URIs replace one another
   * there.
   */
  public abstract URI getUri();

  /**
   * Returns an Export without a stream; setOutputStream must follow before anything is written.
   */
  public abstract Export export(Storage.Format format, DataEntry.NodeType... types);

  /**
   * Like {@link #export(Storage.Format, DataEntry.NodeType...)}, already writing to the stream.
   */
  public Export export(Storage.Format format, OutputStream os, DataEntry.NodeType... types)
  {
    // The stream is attached at once, so the returned export is ready for writeProlog.
    Export export = export(format, types);
    export.setOutputStream(os);
    return export;
  }


  /**
   * prepare turns one node into the nodes to write (by default itself), wrap turns a node into the
   * object that the serializer writes (by default the node itself). Both dispatch on the node type.
   */
  public static abstract class Export
  {
    protected final Storage.Format format;
    /**
     * Null until setOutputStream is called; the write methods use it without a check, so calling
     * one earlier throws NullPointerException.
     */
    private Serializer serializer;


    public Export(Storage.Format format)
    {
      // The format is fixed for the life of the export and reused by every setOutputStream call.
      this.format = format;
    }

    public Export(Model model, Storage.Format format)
    {
      this(format);
    }


    /**
     * Called once per setOutputStream with the stored format; a second call replaces the
     * serializer, so later writes go to the new stream.
     */
    public abstract Serializer serializer(Storage.Format format, OutputStream os);

    public void setOutputStream(OutputStream os)
    {
      serializer = serializer(format, os);
    }

    public void writeProlog()
    {
      serializer.writeProlog();
    }

    public void serialize(NodeData node)
    {
      // Each node passes through wrap first, so the serializer gets whatever object the overload
      // for that node's type returns.
      serializer.serialize(wrap(node));
    }

    /**
     * A list of the model's own wrappers is written as it is.
     */
    public void serialize(NodeList list)
    {
      serializer.serialize(list);
    }

    public void writeEpilog()
    {
      serializer.writeEpilog();
    }


    public Stream<NodeData> prepare(NodeData node)
    {
      // Switching on a null node type throws NullPointerException before any case is tried, and a
      // constant without a case falls through to the exception below.
      switch (node.getNodeType())
      {
        // The cast selects the typed overload at compile time, and dynamic dispatch then runs any
        // subclass override of it, so overriding prepare(EventData) changes the handling of events
        // only.
        case CATEGORY:     return prepare((CategoryData)node);
        case COUNTRY:      return prepare((CountryData)node);
        case STATE:        return prepare((StateData)node);
        case CITY:         return prepare((CityData)node);
        case DISTRICT:     return prepare((DistrictData)node);
        case REGION:       return prepare((RegionData)node);
        case MEDIA:        return prepare((MediaData)node);
        case PERSON:       return prepare((PersonData)node);
        case ORGANIZATION: return prepare((OrganizationData)node);
        case GROUP:        return prepare((GroupData)node);
        case EXHIBITION:   return prepare((ExhibitionData)node);
        case CUSTOM:       return prepare((CustomData)node);
        case PLACE:        return prepare((PlaceData)node);
        case VENUE:        return prepare((VenueData)node);
        case LOCATION:     return prepare((LocationData)node);
        case SUBUNIT:      return prepare((SubunitData)node);
        case EVENT:        return prepare((EventData)node);
        case DATE:         return prepare((DateData)node);
      }
      throw new IllegalArgumentException("Unknown node-type: " + node.getNodeType());
    }

    /**
     * Each default yields a one-element stream holding the node; an override may return more
     * nodes, or Stream.empty() to write none for that type.
     */
    public Stream<NodeData> prepare(CategoryData node)     { return Stream.of(node); }
    public Stream<NodeData> prepare(CountryData node)      { return Stream.of(node); }
    public Stream<NodeData> prepare(StateData node)        { return Stream.of(node); }
    public Stream<NodeData> prepare(CityData node)         { return Stream.of(node); }
    public Stream<NodeData> prepare(DistrictData node)     { return Stream.of(node); }
    public Stream<NodeData> prepare(RegionData node)       { return Stream.of(node); }
    public Stream<NodeData> prepare(MediaData node)        { return Stream.of(node); }
    public Stream<NodeData> prepare(PersonData node)       { return Stream.of(node); }
    public Stream<NodeData> prepare(OrganizationData node) { return Stream.of(node); }
    public Stream<NodeData> prepare(GroupData node)        { return Stream.of(node); }
    public Stream<NodeData> prepare(ExhibitionData node)   { return Stream.of(node); }
    public Stream<NodeData> prepare(CustomData node)       { return Stream.of(node); }
    public Stream<NodeData> prepare(PlaceData node)        { return Stream.of(node); }
    public Stream<NodeData> prepare(VenueData node)        { return Stream.of(node); }
    public Stream<NodeData> prepare(LocationData node)     { return Stream.of(node); }
    public Stream<NodeData> prepare(SubunitData node)      { return Stream.of(node); }
    public Stream<NodeData> prepare(EventData node)        { return Stream.of(node); }
    public Stream<NodeData> prepare(DateData node)         { return Stream.of(node); }


    public Object wrap(NodeData node)
    {
      // Same dispatch as prepare, with the same failure for a null or unmatched node type.
      switch (node.getNodeType())
      {
        case CATEGORY:     return wrap((CategoryData)node);
        case COUNTRY:      return wrap((CountryData)node);
        case STATE:        return wrap((StateData)node);
        case CITY:         return wrap((CityData)node);
        case DISTRICT:     return wrap((DistrictData)node);
        case REGION:       return wrap((RegionData)node);
        case MEDIA:        return wrap((MediaData)node);
        case PERSON:       return wrap((PersonData)node);
        case ORGANIZATION: return wrap((OrganizationData)node);
        case GROUP:        return wrap((GroupData)node);
        case EXHIBITION:   return wrap((ExhibitionData)node);
        case CUSTOM:       return wrap((CustomData)node);
        case PLACE:        return wrap((PlaceData)node);
        case VENUE:        return wrap((VenueData)node);
        case LOCATION:     return wrap((LocationData)node);
        case SUBUNIT:      return wrap((SubunitData)node);
        case EVENT:        return wrap((EventData)node);
        case DATE:         return wrap((DateData)node);
      }
      throw new IllegalArgumentException("Unknown node-type: " + node.getNodeType());
    }

    /**
     * The defaults return the node itself, so without overrides the serializer sees the model
     * objects directly.
     */
    public Object wrap(CategoryData node)     { return node; }
    public Object wrap(CountryData node)      { return node; }
    public Object wrap(StateData node)        { return node; }
    public Object wrap(CityData node)         { return node; }
    public Object wrap(DistrictData node)     { return node; }
    public Object wrap(RegionData node)       { return node; }
    public Object wrap(MediaData node)        { return node; }
    public Object wrap(PersonData node)       { return node; }
    public Object wrap(OrganizationData node) { return node; }
    public Object wrap(GroupData node)        { return node; }
    public Object wrap(ExhibitionData node)   { return node; }
    public Object wrap(CustomData node)       { return node; }
    public Object wrap(PlaceData node)        { return node; }
    public Object wrap(VenueData node)        { return node; }
    public Object wrap(LocationData node)     { return node; }
    public Object wrap(SubunitData node)      { return node; }
    public Object wrap(EventData node)        { return node; }
    public Object wrap(DateData node)         { return node; }
  }
}
