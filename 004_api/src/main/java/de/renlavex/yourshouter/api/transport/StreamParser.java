package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;

import java.io.InputStream;
import java.util.Spliterator;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.stream.StreamSource;

import org.springframework.oxm.UnmarshallingFailureException;

public class StreamParser
{
	private final ApiJaxb2Marshaller marshaller;
	private final ActiveNodeRepository repository;


	public StreamParser(ApiJaxb2Marshaller marshaller, ActiveNodeRepository repository)
	{
		this.marshaller = marshaller;
		this.repository = repository;
	}


	/**
	 * Reads a single {@code XML-Node} from the provided
	 * {@link InputStream is}.
	 */
	public NodeData readXmlNode(InputStream is)
	{
		// The unmarshaller can return any root type it knows, so a document whose root is not a
		// NodeData is rejected here instead of failing on the cast.
		Object result = marshaller.unmarshal(new StreamSource(is));
		if (!(result instanceof NodeData))
			throw new UnmarshallingFailureException("Unsupported Root-Tag");
		return (NodeData)result;
	}

	/**
	 * Nodes are emitted only once their dependencies are resolvable, so the order can differ from
	 * the order in the input.
	 */
	public Stream<NodeData> readXmlNode(Uri uri, InputStream is) throws ParserConfigurationException, XMLStreamException
	{
		Spliterator<NodeData> split = new XmlNodeDependencyFetcher(uri, is, marshaller, repository);
		// Sequential, because neither spliterator ever splits.
		return StreamSupport.stream(split, false);
	}


	/**
	 * Parses a response that consists of a list of
	 * {@link de.renlavex.yourshouter.api.model.NodeData}s from the content
	 * of the provided {@link InputStream is}.
	 * <p>
	 * The method will return a {@link Stream} over the parsed objects.
	 */
	public Stream<NodeData> readXmlList(InputStream is) throws ParserConfigurationException, XMLStreamException
	{
		Spliterator<NodeData> split = new XmlNodeListSpliterator(is, marshaller);
		return StreamSupport.stream(split, false);
	}
}
