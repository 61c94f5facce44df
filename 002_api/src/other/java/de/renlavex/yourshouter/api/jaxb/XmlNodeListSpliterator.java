/*
 * Turns XML fragments from an XmlListSpliterator into unmarshalled nodes. The inner consumer
 * copies each fragment into a new DOM, which the Jaxb2Marshaller unmarshals while a
 * RecordingErrorHandler is pushed on the Storage.Context. A node is emitted only if no lookup
 * reported notFound; otherwise its fragment is kept and retried once the list is exhausted. In
 * flat mode an Event is spread across calls: first its dates' locations, then the event itself.
 * Failures that never resolve are finally reported to Storage.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.SourceData;
import de.renlavex.yourshouter.api.model.full.Event;
import de.renlavex.yourshouter.api.model.full.EventDate;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;
import de.renlavex.yourshouter.api.stream.NodeListSpliterator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

public class XmlNodeListSpliterator<Node extends NodeData>
    implements NodeListSpliterator<Node>
{
  private final static Logger LOG = LoggerFactory.getLogger(XmlNodeListSpliterator.class);

  /**
   * documentBuilder and out are used only by the consumer, to copy each fragment into a new DOM
   * document.
   */
  private final DocumentBuilder documentBuilder;
  private final XMLOutputFactory out;
  /**
   * Fragments whose unmarshalling hit a failed lookup, kept as DOM sources for the retry pass.
   */
  private final List<DOMSource> pending;
  private final XmlListSpliterator list;
  private final Jaxb2Marshaller marshaller;
  private final Storage.Context context;
  private final boolean flat;

  /**
   * Flat-mode state kept between calls: the event being expanded and the iterator over its
   * remaining dates.
   */
  private Event event = null;
  private Iterator<EventDate> dates = null;


  public XmlNodeListSpliterator(
          XmlListSpliterator list,
          Jaxb2Marshaller marshaller,
          Storage.Context context,
          boolean flat)
      throws ParserConfigurationException
  {
    this.documentBuilder =
        DocumentBuilderFactory
            .newInstance()
            .newDocumentBuilder();
    this.out = XMLOutputFactory.newFactory();
    this.pending = new LinkedList<>();
    this.list = list;
    this.marshaller = marshaller;
    this.context = context;
    this.flat = flat;
    this.consumer = new XMLEventReaderConsumer();
    this.handler = new RecordingErrorHandler();
  }

  @Override
  public boolean tryAdvance(Consumer<? super Node> action)
  {
    // Example in flat mode: an event with two dates yields its first date's location, then the
    // second's, and on the third call the event itself, after which the state is reset.
    if (flat && event != null)
    {
      if (dates.hasNext())
      {
        EventDate date = dates.next();
        action.accept((Node)date.getLocation());
      }
      else
      {
        action.accept((Node)event);
        event = null;
        dates = null;
      }
      return true;
    }

    while (list.tryAdvance(consumer))
    {

      // Clearing resets found and forwards the previous fragment's errors and warnings to Storage
      // before the handler is pushed.
      handler.clear();
      context.pushErrorHandler(handler);
      try
      {
        DOMSource source = new DOMSource(consumer.dom.getNode());
        Node node = (Node)marshaller.unmarshal(source);
        LOG.debug("parsed: {}", node);
        if (handler.found)
        {
          if (flat && node instanceof Event)
          {
            event = (Event)node;
            dates = event.getDates().iterator();
            // The recursive call emits the first date's location, or the event itself if it has no
            // dates.
            return tryAdvance(action);
          }
          else
          {
            action.accept(node);
            return true;
          }
        }
        else
        {
          pending.add(source);
        }
      }
      finally
      {
        // Popping in finally keeps the context's handler stack balanced on return and on
        // exceptions.
        context.popErrorHandler();
      }
    }

    // Retry the nodes, whose references could not be resolved in the first pass
    handler.clear();
    // The handler is cleared only once for this pass, so not-found lookups from every failing
    // fragment accumulate for playback.
    context.pushErrorHandler(handler);
    Set<Uri> references = new HashSet<>();
    try
    {
      // Each call walks pending anew, so a fragment is retried on every later call until it
      // resolves or a whole pass resolves nothing.
      for (DOMSource source : pending)
      {
        // found is reset by hand because clear would drop the lookups recorded for earlier
        // fragments of this pass.
        handler.found = true;
        Node node = (Node)marshaller.unmarshal(source);
        LOG.debug("parsed: {}", node);
        if (handler.found)
        {
          // The method returns right after this removal, so the loop never advances over the
          // changed list.
          pending.remove(source);
          if (flat && node instanceof Event)
          {
            event = (Event)node;
            dates = event.getDates().iterator();
            return tryAdvance(action);
          }
          else
          {
            action.accept(node);
            return true;
          }
        }
        else
        {
          references.add(Uri.get(node));
        }
      }
    }
    finally
    {
      context.popErrorHandler();
    }

    // Reached only when the list is exhausted and no pending fragment resolved, including when
    // pending is empty; the failures of this last pass are reported here.
    handler.playback();
    references.stream().forEach(uri -> Storage.missingReferences(uri));
    return false;
  }

  @Override
  public Spliterator<Node> trySplit()
  {
    return null;
  }

  @Override
  public long estimateSize()
  {
    // Long.MAX_VALUE marks the size as unknown.
    return Long.MAX_VALUE;
  }

  @Override
  public int characteristics()
  {
    return Spliterator.IMMUTABLE;
  }



  private final XMLEventReaderConsumer consumer;
  private final RecordingErrorHandler handler;

  /**
   * Records lookup failures, errors and warnings instead of reporting them at once; errors and
   * warnings reach Storage only through clear, not playback.
   */
  class RecordingErrorHandler implements Storage.ErrorHandler
  {
    boolean found = true;
    Set<Uri>		nodes = new HashSet<>();
    Set<String>	categories = new HashSet<>();
    Set<String>	groups = new HashSet<>();
    Set<String>	countries = new HashSet<>();
    Set<String>	states = new HashSet<>();
    Set<String>	cities = new HashSet<>();
    Set<String>	districts = new HashSet<>();
    Set<String>	regions = new HashSet<>();
    Set<String> errors = new HashSet<>();
    Set<String> warnings = new HashSet<>();

    void playback()
    {
      nodes.stream().forEach(uri -> Storage.notFound(uri));
      categories.stream().forEach(name -> Storage.notFound(DataEntry.Type.CATEGORY, name));
      groups.stream().forEach(name -> Storage.notFound(DataEntry.Type.GROUP, name));
      countries.stream().forEach(name -> Storage.notFound(DataEntry.Type.COUNTRY, name));
      states.stream().forEach(name -> Storage.notFound(DataEntry.Type.STATE, name));
      cities.stream().forEach(name -> Storage.notFound(DataEntry.Type.CITY, name));
      districts.stream().forEach(name -> Storage.notFound(DataEntry.Type.DISTRICT, name));
      regions.stream().forEach(name -> Storage.notFound(DataEntry.Type.REGION, name));
    }

    /**
     * Not-found sets are dropped unreported; a failing fragment stays pending and records them
     * again when retried.
     */
    void clear()
    {
      found = true;
      nodes.clear();
      categories.clear();
      groups.clear();
      countries.clear();
      states.clear();
      cities.clear();
      districts.clear();
      regions.clear();

      errors.stream().forEach(message -> Storage.error(message));
      errors.clear();
      warnings.stream().forEach(message -> Storage.warn(message));
      warnings.clear();
    }

    @Override
    public boolean notFound(Uri uri)
    {
      LOG.debug("node not found: {}", uri);
      found = false;
      nodes.add(uri);
      return false;
    }

    @Override
    public boolean notFound(DataEntry.Type type, String name)
    {
      LOG.debug("{} not found: {}", type, name);
      found = false;
      // A type without a case here still clears found but is not recorded for playback.
      switch (type)
      {
        case CATEGORY:
          categories.add(name);
          break;
        case COUNTRY:
          countries.add(name);
          break;
        case STATE:
          states.add(name);
          break;
        case CITY:
          cities.add(name);
          break;
        case DISTRICT:
          districts.add(name);
          break;
        case REGION:
          regions.add(name);
          break;
        case GROUP:
          groups.add(name);
          break;
      }
      return false;
    }

    @Override
    public boolean missingReferences(Uri uri)
    {
      return true;
    }

    @Override
    public boolean wrongSource(SourceData source)
    {
      return true;
    }

    @Override
    public boolean error(String message)
    {
      errors.add(message);
      return false;
    }

    @Override
    public boolean warning(String message)
    {
      warnings.add(message);
      return false;
    }
  };

  class XMLEventReaderConsumer implements Consumer<XMLEventReader>
  {
    DOMResult dom;

    @Override
    public void accept(XMLEventReader reader)
    {
      // A new document per fragment keeps the DOM held by a pending DOMSource from being
      // overwritten.
      dom = new DOMResult(documentBuilder.newDocument());
      try
      {
        XMLEventWriter writer = out.createXMLEventWriter(dom);
        writer.add(reader);
        writer.flush();
      }
      catch (XMLStreamException e)
      {
        throw new RuntimeException(e);
      }
    }
  };
}
