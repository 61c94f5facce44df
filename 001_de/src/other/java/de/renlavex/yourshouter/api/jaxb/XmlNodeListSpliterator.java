/*
 * Streams nodes unmarshalled one at a time from XML fragments supplied by an XmlListSpliterator.
 * Each fragment is copied into a DOM and unmarshalled while a recording error handler is pushed on
 * the storage context. Fragments whose referenced nodes can't be found are queued and retried
 * after the input runs out. Those still unresolved are reported to Storage before the stream ends.
 * In flat mode an Event is held back: its dates' locations are emitted one per call, and the event
 * follows them.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.SourceData;
import de.renlavex.yourshouter.api.model.full.Event;
import de.renlavex.yourshouter.api.model.full.EventDate;
import de.renlavex.yourshouter.api.model.full.Place;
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

/**
 * A SpliteratorImpl that is specified by a XmlRootElement and 
 * related Classes.
 *
 * @param <Node> The base class of the interface, the JAXB- and JSON-Annotations
 *               are derived from
 */
public class XmlNodeListSpliterator<Node extends NodeData> implements NodeListSpliterator<Node>
{
	private final static Logger LOG = LoggerFactory.getLogger(XmlNodeListSpliterator.class);

	private final DocumentBuilder documentBuilder;
	private final XMLOutputFactory out;
	/**
	 * Fragments whose unmarshal reported a missing node, kept in input order for a retry once the
	 * list is exhausted.
	 */
	private final List<DOMSource> pending;

	private final XmlListSpliterator list;
	private final Jaxb2Marshaller marshaller;
	private final Storage.Context context;
  private final boolean flat;

  /**
   * Flat-mode state: the Event being expanded and the iterator over its remaining dates, both null
   * when no event is being expanded.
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
		this.documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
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
    Storage.clear();

    // Each call emits one date's location and then replaces it with what Storage holds under that
    // node's URI. After the last date, the event itself is emitted and the state is reset.
    if (flat && event != null)
    {
      if (dates.hasNext())
      {
        EventDate date = dates.next();
        Node node = (Node) date.getLocation();
        action.accept(node);
        date.setLocation((Place) Storage.getNode(Uri.get(node)));
      }
      else
      {
        action.accept((Node) event);
        event = null;
        dates = null;
      }
      return true;
    }

		while (list.tryAdvance(consumer))
		{
			// clear() also forwards the errors and warnings recorded for the previous fragment to
			// Storage before resetting.
			handler.clear();

			// The handler is pushed only for this unmarshal and popped in finally, so problems
			// during parsing are recorded here instead of being reported directly.
			context.pushErrorHandler(handler);

			try
			{
				DOMSource source = new DOMSource(consumer.dom.getNode());
				Node node = (Node) marshaller.unmarshal(source);
				LOG.debug("parsed: {}", node);

				// found stays true unless a referenced node was not found.
				if (handler.found)
				{
					if (flat && node instanceof Event)
					{
						event = (Event) node;
						dates = event.getDates().iterator();
						// The recursive call enters the flat branch above and emits the first
						// date's location, or the event itself if it has no dates.
						return this.tryAdvance(action);
					}

					action.accept(node);
					return true;
				}
				else
				{
					pending.add(source);
				}
			}
			finally
			{
				context.popErrorHandler();
			}
		}

		// Second phase, reached once the list is exhausted; a single handler push covers all the
		// retries.
		handler.clear();
		context.pushErrorHandler(handler);

		Set<Uri> references = new HashSet<>();
		try
		{
			for (DOMSource source : pending)
			{
				// Reset for each retry so that one failure doesn't mark later fragments; missing
				// identifiers still accumulate for playback.
				handler.found = true;
				Node node = (Node) marshaller.unmarshal(source);
				LOG.debug("parsed: {}", node);

				if (handler.found)
				{
					// Removing an element during the for-each is followed at once by return, so
					// the iterator is never advanced after the change. Remaining fragments are
					// retried on the next call.
					pending.remove(source);

          if (flat && node instanceof Event)
          {
            event = (Event) node;
            dates = event.getDates().iterator();
            return this.tryAdvance(action);
          }

					action.accept(node);
					return true;
				}
				else
				{
					// The URI of each node that is still unresolved is collected; the set
					// collapses duplicates.
					references.add(Uri.get(node));
				}
			}
		}
		finally
		{
			context.popErrorHandler();
		}

		// Only when no fragment can be emitted are the recorded not-found identifiers and the
		// unresolved URIs reported, and the stream ends.
		handler.playback();
		references.stream().forEach(uri -> Storage.missingReferences(uri));
		return false;
	}

	@Override
	public Spliterator<Node> trySplit()
	{
		// Returns null, so the stream is never split.
		return null;
	}

	@Override
	public long estimateSize()
	{
		// Long.MAX_VALUE is the Spliterator convention for an unknown size.
		return Long.MAX_VALUE;
	}

	@Override
	public int characteristics()
	{
		return IMMUTABLE;
	}

	// Copies the events of the given reader into a fresh DOM document
	class XMLEventReaderConsumer implements Consumer<XMLEventReader>
	{
		/**
		 * Replaced on each accept, so it holds only the latest fragment.
		 */
		DOMResult dom;

		@Override
		public void accept(XMLEventReader reader)
		{
			dom = new DOMResult(documentBuilder.newDocument());
			try
			{
				XMLEventWriter writer = out.createXMLEventWriter(dom);
				writer.add(reader);
				writer.flush();
			}
			catch (XMLStreamException e)
			{
				// Wrapped as unchecked because Consumer.accept cannot throw checked exceptions.
				throw new RuntimeException(e);
			}
		}
	}

	private final XMLEventReaderConsumer consumer;


	/**
	 * Records storage problems during one unmarshal so they can be judged and reported later.
	 */
	class RecordingErrorHandler implements Storage.ErrorHandler
	{
		boolean found = true;
		Set<Storage.NodeIdentifier> missing = new HashSet<>();
		Set<String> errors = new HashSet<>();
		Set<String> warnings = new HashSet<>();

		void playback()
		{
			missing.stream().forEach(ni -> Storage.notFound(ni));
		}

		void clear()
		{
			found = true;
			missing.clear();
			errors.stream().forEach(message -> Storage.error(message));
			errors.clear();
			warnings.stream().forEach(message -> Storage.warn(message));
			warnings.clear();
		}

		@Override
		public boolean notFound(Storage.NodeIdentifier ni)
		{
			LOG.debug("not found: {}", ni);
			// Clearing found is what routes the current fragment to the pending queue.
			found = false;
			missing.add(ni);
			return false;
		}

		@Override
		public boolean missingReferences(Uri uri) { return true; }

		@Override
		public boolean wrongSource(SourceData source) { return true; }

		@Override
		public boolean error(String message)
		{
			// Held until the next clear() forwards it to Storage; the set collapses repeated
			// messages.
			errors.add(message);
			return false;
		}

		@Override
		public boolean warning(String message)
		{
			warnings.add(message);
			return false;
		}
	}

	private final RecordingErrorHandler handler;
}
