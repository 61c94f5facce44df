package de.renlavex.yourshouter.api.storage;

import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.stax.StAXResult;

import org.springframework.oxm.jaxb.Jaxb2Marshaller;

/**
 * Default XML serializer.
 * Writes the serialized objects as children of a {@code list}-element,
 * so that the output forms one complete XML-document. While the list is
 * open, the document-level calls issued by the marshaller for the
 * individual objects are ignored.
 */
public class XmlSerializer implements Serializer
{
	public final static XMLOutputFactory FACTORY = XMLOutputFactory.newInstance();

	private final String namespace;
	private final Jaxb2Marshaller marshaller;
	private final WrappedXMLStreamWriter writer;
	private final StAXResult result;

	public XmlSerializer(
			String namespace,
			Jaxb2Marshaller marshaller,
			OutputStream os)
	{
		try
		{
			this.namespace = namespace;
			this.marshaller = marshaller;
			writer = new WrappedXMLStreamWriter(os);
			result = new StAXResult(writer);
		}
		catch (XMLStreamException e)
		{
			throw new RuntimeException(e);
		}
	}


	// Implementation of Serializer

	@Override
	public Storage.Format getFormat()
	{
		return Storage.Format.XML;
	}

	@Override
	public void writeProlog()
	{
		try
		{
			writer.setDefaultNamespace(namespace);
			writer.writeStartDocument();
			writer.writeStartElement(namespace, "list");
			writer.writeNamespace("", namespace);
			// Set only after the list element is open, so the document start above is still
			// written while the marshaller's per-object document calls are dropped.
			writer.ignore = true;
		}
		catch (XMLStreamException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public void serialize(Object o)
	{
		// Every object goes to the same result and becomes one more child of list.
		marshaller.marshal(o, result);
	}

	@Override
	public void writeEpilog()
	{
		try
		{
			// Must be cleared before closing, otherwise the list end and document end would be
			// swallowed too.
			writer.ignore = false;
			writer.writeEndElement();
			writer.writeEndDocument();
			writer.flush();
		}
		catch (XMLStreamException e)
		{
			throw new RuntimeException(e);
		}
	}
}
