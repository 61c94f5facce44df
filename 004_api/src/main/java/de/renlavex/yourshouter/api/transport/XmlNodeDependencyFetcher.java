/*
 * Turns XML node documents into NodeData for a stream and holds back any node whose staging does
 * not succeed yet. add copies each document into an in-memory DOM and queues it. tryAdvance stages
 * the queued documents through the marshaller, hands each success to the consumer and keeps
 * failures in unresolved. While the queue is worked through, this fetcher is registered with the
 * ActiveNodeRepository. Once the queue is empty, each unresolved document gets one more attempt
 * before the fetch ends.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.SourceFactory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.InputStream;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlNodeDependencyFetcher implements NodeListSpliterator
{
	private static final Logger LOG = LoggerFactory.getLogger(XmlNodeDependencyFetcher.class);


	public final Uri uri;

	private final DocumentBuilder documentBuilder;
	private final XMLOutputFactory out;
	private final LinkedList<DOMSource> todo = new LinkedList<>();
	private final Set<DOMSource> unresolved = new HashSet<>();
	private final ApiJaxb2Marshaller marshaller;
	private final ActiveNodeRepository repository;


	public XmlNodeDependencyFetcher(
			Uri uri,
			InputStream is,
			ApiJaxb2Marshaller marshaller,
			ActiveNodeRepository repository)
			throws ParserConfigurationException, XMLStreamException
	{
		this.uri = uri;
		this.documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		this.out = XMLOutputFactory.newFactory();
		this.marshaller = marshaller;
		this.repository = repository;

		add(is);
	}

	public final void add(InputStream is)
	{
		try
		{
			DOMResult domResult = new DOMResult(documentBuilder.newDocument());
			XMLInputFactory factory = XMLInputFactory.newFactory();
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLEventReader in = factory.createXMLEventReader(is);
			XMLEventWriter out = this.out.createXMLEventWriter(domResult);
			// Copies the whole input stream into the DOM document, so the stream has been read
			// completely when this returns.
			out.add(in);
			out.flush();
			// push puts the document at the front, so documents added while staging are tried
			// before the re-queued rest of a snapshot.
			todo.push(new DOMSource(domResult.getNode()));
			LOG.trace("{} - added XML, todo={}, unresolved={}", Thread.currentThread(), todo.size(), unresolved.size());
		}
		catch (XMLStreamException e)
		{
			throw new RuntimeException(e);
		}
	}


	@Override
	public boolean tryAdvance(Consumer<? super NodeData> action)
	{
		// Registered only for the first pass; the finally block unregisters it even if staging
		// throws.
		repository.setFetcher(this);

		try
		{
			while (!todo.isEmpty())
			{
				// Take a snapshot of all nodes in the todo-list
				DOMSource[] sources = todo.stream().toArray(DOMSource[]::new);
				todo.clear();

				// Example: with A, B and C queued and B failing, the first call returns after A;
				// the next call moves B to unresolved and returns after C; a third call finds the
				// queue empty and retries B.
				for (int i = 0 ; i < sources.length ; i++)
				{
					// Try to parse Node from XML
					DOMSource source = sources[i];
					NodeData nodeData = (NodeData)marshaller.stage(SourceFactory.create(source), null, true);
					LOG.trace("{} - parsed {}, todo={}, unresolved={}", Thread.currentThread(), nodeData, todo.size(), unresolved.size());
					if (Storage.getStage().successfull())
					{
						// Dependencies met => tell the consumer
						action.accept(nodeData);
						Storage.getStage().reset(false);

						// Put all remaining XML-nodes back into the todo-list
						for (int j = i+1 ; j < sources.length ; j++)
							todo.add(sources[j]);

						// Return to the consumer, to let him process the data
						return true;
					}
					else
					{
						// Remember the XML-node for the second try
						unresolved.add(source);
					}
				}
			}
		}
		finally
		{
			repository.unsetFetcher();
		}

		// Nothing in the todo-list anymore?
		// => Second (and final) try to parse the unresolved XML-nodes!
		Storage.getStage().reset(true);
		// The removal inside this loop is followed at once by return, so iteration never resumes
		// over the changed set.
		for (DOMSource source : unresolved)
		{
			NodeData nodeData = (NodeData)marshaller.stage(SourceFactory.create(source), null, true);
			LOG.trace("{} - reparsed {}, unseen={}, unresolved={}", Thread.currentThread(), nodeData, todo.size(), unresolved.size());
			if (Storage.getStage().successfull())
			{
				// Dependencies met => tell the consumer and return!
				unresolved.remove(source);
				action.accept(nodeData);
				Storage.getStage().reset(true);
				return true;
			}
		}

		// No cigar => Finish this fetch
		Storage.getStage().clear(true);
		// Returning false ends the stream, and documents still in unresolved are never passed to
		// the consumer.
		return false;
	}

	@Override
	public Spliterator<NodeData> trySplit()
	{
		// No splitting, because the queue and the repository registration belong to one sequential
		// pass.
		return null;
	}

	@Override
	public long estimateSize()
	{
		return Long.MAX_VALUE;
	}

	@Override
	public int characteristics()
	{
		return Spliterator.IMMUTABLE;
	}
}
