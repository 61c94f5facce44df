/*
 * Turns domain nodes into XML by picking a rendering model from a static registry keyed by URI,
 * letting that model wrap the node into an object the JAXB marshaller understands, and marshalling
 * it into a StAX result. Each node type has three methods: an OutputStream overload that builds a
 * StAXResult through getResult, a StAXResult overload that marshals, and a static wrap that looks
 * up the model and calls its type-specific wrap. The registry is shared by every instance and
 * every thread that loads the class, and starts with three built-in models. Model implementations
 * support only the node types whose wrap they override, and Export implementations bracket
 * prepared node streams with a prolog and an epilog.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.model.detached.ModelDetached;
import de.renlavex.yourshouter.api.model.flat.ModelFlat;
import de.renlavex.yourshouter.api.model.ref.ModelRef;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;

import java.io.OutputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.stax.StAXResult;

public class XmlSerializer
{
  /**
   * Static registry shared by all instances. Lookups use URI equality, so a caller must pass
   * exactly the same text as the key, including the literal "&amp;" in it.
   */
  private static final Map<URI, Model> MODELS = new HashMap<>();

  /**
   * Runs once at class load, so getModel succeeds for these three URIs before any registerModel
   * call, and registering one of them again later throws.
   */
  static
  {
    // The base URI with no further query parameter selects the detached model.
    MODELS.put(
        URI.create("http://yourshouter.com/api?v=1.5"),
        new ModelDetached());
    // The same base URI with an added "ref" parameter selects the reference model; the key is a
    // different URI, so it never collides with the base entry.
    MODELS.put(
        URI.create("http://yourshouter.com/api?v=1.5&amp;ref"),
        new ModelRef());
    // Adds the flat model under its own URI, the last of the three built-in entries.
    MODELS.put(
        URI.create("http://yourshouter.com/api?v=1.5&amp;flat"),
        new ModelFlat());
  }


  /**
   * One factory per serializer instance; getResult uses it to create a new XMLStreamWriter for
   * each stream passed to a serialize overload.
   */
  public final XMLOutputFactory factory = XMLOutputFactory.newFactory();
  /**
   * Every StAXResult overload marshals through this instance, and getMarshaller hands out the same
   * instance.
   */
  public final ApiJaxb2Marshaller marshaller;


  /**
   * The marshaller is not checked for null here; a null marshaller only fails when a serialize
   * call reaches marshal.
   */
  public XmlSerializer(ApiJaxb2Marshaller marshaller)
  {
    this.marshaller = marshaller;
  }



  // Marshalling for public API

  public void serialize(NodeData node, URI model, OutputStream os)
    throws XMLStreamException
  {
    // Only creates the writer and delegates; the node's static type picks which StAXResult
    // overload runs.
    serialize(node, model, getResult(os));
  }

  public void serialize(NodeData node, URI model, StAXResult result)
    throws XMLStreamException
  {
    // wrap runs before marshal, so an unknown model URI throws IllegalArgumentException before
    // anything is written to the result.
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(NodeData node, URI model)
  {
    // Goes to the model's generic wrap, which under the default dispatch reads the node's runtime
    // type and calls the matching typed wrap, returning null for a null node.
    return getModel(model).wrap(node);
  }



  // Marshalling for JAXB

  public void serialize(CategoryData node, URI model, OutputStream os)
    throws XMLStreamException
  {
    // Overload resolution uses the static type, so this reaches serialize(CategoryData, URI,
    // StAXResult) and then the static wrap(CategoryData), never the NodeData path.
    serialize(node, model, getResult(os));
  }

  public void serialize(CategoryData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(CategoryData node, URI model)
  {
    // A model that does not override wrap(CategoryData) throws UnsupportedOperationException here,
    // from the interface default.
    return getModel(model).wrap(node);
  }


  public void serialize(CountryData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(CountryData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(CountryData node, URI model)
  {
    // Same pattern as above: the registered model decides whether countries are supported.
    return getModel(model).wrap(node);
  }


  public void serialize(StateData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(StateData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(StateData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  public void serialize(CityData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(CityData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(CityData node, URI model)
  {
    // Example: serialize(city, uri, os) gives getResult, then marshal(wrap(city, uri)), then
    // getModel(uri).wrap(city), so only the model lookup and the model's own wrap can fail before
    // marshalling.
    return getModel(model).wrap(node);
  }


  public void serialize(DistrictData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(DistrictData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(DistrictData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  public void serialize(RegionData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(RegionData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(RegionData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  public void serialize(MediaData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(MediaData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(MediaData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  public void serialize(PersonData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(PersonData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(PersonData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  public void serialize(OrganizationData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(OrganizationData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(OrganizationData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  public void serialize(GroupData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(GroupData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(GroupData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  public void serialize(ExhibitionData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(ExhibitionData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(ExhibitionData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  public void serialize(CustomData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(CustomData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(CustomData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  public void serialize(PlaceData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(PlaceData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  /**
   * A PlaceData reference may hold a venue or a location, so the runtime node type is checked
   * instead of calling the model directly; only PLACE reaches the model's wrap(PlaceData).
   */
  public static Object wrap(PlaceData node, URI model)
  {
    switch(node.getNodeType())
    {
      case PLACE:
        return getModel(model).wrap(node);
      case VENUE:
        // The cast holds only if the object really is a VenueData; a node that reports VENUE but
        // has another class throws ClassCastException. The venue overload then checks the type
        // again.
        return wrap((VenueData)node, model);
      case LOCATION:
        return wrap((LocationData)node, model);
      default:
        // Any node type other than the three place kinds ends here as a RuntimeException.
        throw new RuntimeException(
            "Illegal node-type for Place: " + node.getNodeType());
    }
  }


  public void serialize(VenueData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(VenueData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  /**
   * Unlike the PlaceData version there is no PLACE case, so a node reaching this method that
   * reports PLACE throws. Example: a node reporting LOCATION goes on to wrap(LocationData), and
   * one reporting VENUE goes to the model.
   */
  public static Object wrap(VenueData node, URI model)
  {
    switch(node.getNodeType())
    {
      case VENUE:
        return getModel(model).wrap(node);
      case LOCATION:
        return wrap((LocationData)node, model);
      default:
        throw new RuntimeException(
            "Illegal node-type for Place: " + node.getNodeType());
    }
  }


  public void serialize(LocationData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(LocationData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  /**
   * No type switch: the location overload goes straight to the model's wrap(LocationData).
   */
  public static Object wrap(LocationData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  public void serialize(SubunitData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(SubunitData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(SubunitData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  public void serialize(EventData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(EventData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(EventData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  public void serialize(DateData node, URI model, OutputStream os)
      throws XMLStreamException
  {
    serialize(node, model, getResult(os));
  }

  public void serialize(DateData node, URI model, StAXResult result)
      throws XMLStreamException
  {
    marshaller.marshal(wrap(node, model), result);
  }

  public static Object wrap(DateData node, URI model)
  {
    return getModel(model).wrap(node);
  }


  /**
   * Each call wraps the given stream in a new writer; the StAXResult lets the marshaller write
   * through that writer.
   */
  public StAXResult getResult(OutputStream os) throws XMLStreamException
  {
    XMLStreamWriter writer = factory.createXMLStreamWriter(os);
    return new StAXResult(writer);
  }

  public ApiJaxb2Marshaller getMarshaller()
  {
    return marshaller;
  }



  // Versionierung des XML-Renderings

  public static List<URI> getModels()
  {
    // Copies the keys into a new list, so changes to the list do not reach the registry; HashMap
    // keys have no defined order, so the list order is unspecified.
    return
        MODELS
            .keySet()
            .stream()
            .collect(Collectors.toList());
  }

  public static Model getModel(URI uri)
  {
    // A missing key is turned into IllegalArgumentException, so callers never get a null Model
    // from this method.
    Model model = MODELS.get(uri);
    if (model == null)
      throw new IllegalArgumentException("Unknown XML-model: " + uri);
    return model;
  }

  /**
   * The duplicate check means an existing entry, built-in or registered, cannot be replaced. The
   * change is global and applies to every XmlSerializer.
   */
  public static void registerModel(URI model, Model factory)
  {
    if (MODELS.containsKey(model))
      throw new IllegalArgumentException(model + " already exists!");
    MODELS.put(model, factory);
  }



  // Implementation interfaces

  public interface Model
  {
    /**
     * The only abstract method, so every model must implement it; it returns an Export for the
     * node types given as varargs.
     */
    Export export(DataEntry.NodeType... types);

    /**
     * Each typed wrap throws unless overridden, so a model opts in per node type and unsupported
     * types fail when the serializer calls wrap.
     */
    default Object wrap(CategoryData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(CountryData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(StateData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(CityData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(DistrictData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(RegionData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(MediaData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(PersonData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(OrganizationData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(GroupData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(ExhibitionData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(CustomData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(PlaceData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(VenueData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(LocationData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(SubunitData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(EventData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    default Object wrap(DateData model)
    {
      throw new UnsupportedOperationException("Not Supported!");
    }

    /**
     * Dispatch for callers holding only a NodeData: a null node gives null, and otherwise the
     * reported node type picks the cast and the typed overload.
     */
    default Object wrap(NodeData node)
    {
      if (node == null)
        return null;

      DataEntry.NodeType type = node.getNodeType();

      switch (type)
      {
        // Place kinds go straight to their own overloads here, unlike the static wrap(PlaceData)
        // in the outer class, which checks the type again before reaching the model.
        case PLACE:        return wrap((PlaceData)node);
        case VENUE:        return wrap((VenueData)node);
        case LOCATION:     return wrap((LocationData)node);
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
        case SUBUNIT:      return wrap((SubunitData)node);
        case EVENT:        return wrap((EventData)node);
        case DATE:         return wrap((DateData)node);
        default:
          // A node type with no case, for example one added to the enum later, is rejected with
          // IllegalArgumentException.
          throw new IllegalArgumentException("Unknown node-type: " + type);
      }
    }
  }


  /**
   * An export session: writeProlog and writeEpilog are abstract, getModel points back to the
   * owning model, and prepare turns each node into the stream of nodes to write.
   */
  public interface Export
  {
    Model getModel();

    void writeProlog(XMLStreamWriter writer) throws XMLStreamException;

    /**
     * There is no null check here, unlike Model.wrap, so a null node fails with
     * NullPointerException at getNodeType.
     */
    default Stream<NodeData> prepare(NodeData node)
    {
      switch(node.getNodeType())
      {
        case PLACE:
          return prepare((PlaceData)node);
        case VENUE:
          return prepare((VenueData)node);
        case LOCATION:
          return prepare((LocationData)node);
        case CATEGORY:
          return prepare((CategoryData)node);
        case COUNTRY:
          return prepare((CountryData)node);
        // Casts follow the reported node type; a node whose class does not match its reported type
        // throws ClassCastException.
        case STATE:
          return prepare((StateData) node);
        case CITY:
          return prepare((CityData)node);
        case DISTRICT:
          return prepare((DistrictData)node);
        case REGION:
          return prepare((RegionData)node);
        case MEDIA:
          return prepare((MediaData)node);
        case PERSON:
          return prepare((PersonData)node);
        case ORGANIZATION:
          return prepare((OrganizationData)node);
        case GROUP:
          return prepare((GroupData)node);
        case EXHIBITION:
          return prepare((ExhibitionData)node);
        case CUSTOM:
          return prepare((CustomData)node);
        case SUBUNIT:
          return prepare((SubunitData)node);
        case EVENT:
          return prepare((EventData)node);
        case DATE:
          return prepare((DateData)node);
        default:
          // Unknown types throw a plain RuntimeException here, where Model.wrap throws
          // IllegalArgumentException.
          throw new RuntimeException("Unknown type " + node.getNodeType());
      }
    }

    /**
     * By default a node expands to a stream holding only itself, so an Export that overrides no
     * prepare method passes every node through unchanged, once each.
     */
    default Stream<NodeData> prepare(CategoryData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(CountryData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(StateData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(CityData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(DistrictData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(RegionData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(MediaData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(PersonData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(OrganizationData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(GroupData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(ExhibitionData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(CustomData node)
    {
      return Stream.of(node);
    }

    /**
     * Under the generic dispatcher this overload only receives nodes reporting PLACE, because
     * VENUE and LOCATION go to their own overloads.
     */
    default Stream<NodeData> prepare(PlaceData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(VenueData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(LocationData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(SubunitData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(EventData node)
    {
      return Stream.of(node);
    }

    default Stream<NodeData> prepare(DateData node)
    {
      // Overriding one of these lets an export replace a node or add further nodes, since the
      // result is a stream and not a single node.
      return Stream.of(node);
    }

    /**
     * Abstract like writeProlog, so every Export must provide the closing output for its stream.
     */
    void writeEpilog(XMLStreamWriter writer) throws XMLStreamException;
  }
}
