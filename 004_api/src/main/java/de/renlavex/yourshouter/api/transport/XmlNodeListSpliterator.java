/*
 * Reads an XML input stream and yields one staged NodeData per list element. XmlListSpliterator
 * hands each element to the inner consumer as an XMLEventReader, and the consumer copies its
 * events into a fresh DOM document. tryAdvance then stages that DOM through the marshaller and
 * checks the shared Storage stage to see whether staging succeeded. Elements that fail are kept as
 * DOM sources and retried, one success per call, once the stream is exhausted.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.SourceFactory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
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

public class XmlNodeListSpliterator implements NodeListSpliterator
{
	private static final Logger LOG = LoggerFactory.getLogger(XmlNodeListSpliterator.class);

	private final DocumentBuilder documentBuilder;
	private final XMLOutputFactory out;
	/**
	 * Holds sources that failed staging during the first pass; an entry is removed only when a
	 * later retry stages it successfully.
	 */
	private final List<DOMSource> pending;
	private final XmlListSpliterator list;
	private final ApiJaxb2Marshaller marshaller;
	private final XMLEventReaderConsumer consumer;


	public XmlNodeListSpliterator(
			InputStream is,
			ApiJaxb2Marshaller marshaller)
			throws ParserConfigurationException, XMLStreamException
	{
		documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		out = XMLOutputFactory.newFactory();
		pending = new LinkedList<>();
		list = new XmlListSpliterator(is);
		this.marshaller = marshaller;

		consumer = new XMLEventReaderConsumer();
	}


	@Override
	public boolean tryAdvance(Consumer<? super NodeData> action)
	{
		// Each successful advance replaces consumer.dom with the next element; the loop returns on
		// the first success and parks every failure.
		while (list.tryAdvance(consumer))
		{
			DOMSource source = new DOMSource(consumer.dom.getNode());
			NodeData node = (NodeData)marshaller.stage(SourceFactory.create(source),null,true);
			LOG.trace("parsed: {}", node);

			if (Storage.getStage().successfull())
			{
				action.accept(node);
				Storage.getStage().reset(false);
				return true;
			}

			pending.add(source);
		}

		// Retry the nodes that could not be staged successfully before
		Storage.getStage().reset(true);

		// Each call returns at most one recovered node, so the remaining entries stay queued for
		// the following calls.
		for (Iterator<DOMSource> it = pending.iterator(); it.hasNext();)
		{
			DOMSource source = it.next();
			NodeData node = (NodeData)marshaller.stage(SourceFactory.create(source),null,true);
			LOG.trace("parsed: {}", node);

			if (Storage.getStage().successfull())
			{
				it.remove();
				action.accept(node);
				Storage.getStage().reset(true);
				return true;
			}
		}

		// Returns false once no new element is left and no pending entry succeeds, even if pending
		// still holds entries.
		Storage.getStage().clear(true);
		return false;
	}

	@Override
	public Spliterator<NodeData> trySplit()
	{
		// Returning null means the stream is never split, so elements are always processed
		// sequentially.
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


	class XMLEventReaderConsumer implements Consumer<XMLEventReader>
	{
		/**
		 * Replaced on every accept call and read by tryAdvance right after list.tryAdvance
		 * returns.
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
				// Consumer.accept cannot throw checked exceptions, so write errors escape from
				// tryAdvance unchecked.
				throw new RuntimeException(e);
			}
		}
	}
}
