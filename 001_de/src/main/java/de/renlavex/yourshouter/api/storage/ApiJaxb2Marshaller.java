/*
 * Extends Spring's JAXB marshaller so that one input can be unmarshalled repeatedly until the
 * shared Storage stage reports itself stable. Incoming sources are wrapped by SourceFactory, and
 * stage() then asks it for a fresh source on every attempt. SAX and stream sources go through an
 * XMLReader with external entities switched off. SAX parse problems and JAXB validation events
 * become one-line messages with source, line, column and node path. These go to the stage when it
 * is open and, at trace level, to the log with their cause chain.
 */
package de.renlavex.yourshouter.api.storage;

import java.io.IOException;
import java.util.LinkedList;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.oxm.UncategorizedMappingException;
import org.springframework.oxm.XmlMappingException;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.oxm.mime.MimeContainer;
import org.springframework.util.xml.StaxUtils;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class ApiJaxb2Marshaller extends Jaxb2Marshaller
{
	public final static Logger LOG =
			LoggerFactory.getLogger(ApiJaxb2Marshaller.class);

	/**
	 * 1024 * 8 = 8192 characters, passed to SourceFactory as the read-ahead limit.
	 */
	public final static int DEFAULT_READ_AHEAD_LIMIT = 1024 * 8;

	/**
	 * Delegate set through the overridden setter; the built-in validation handler calls it last
	 * and returns its answer.
	 */
	private ValidationEventHandler handler;
	private int limit = DEFAULT_READ_AHEAD_LIMIT;


	public ApiJaxb2Marshaller()
	{
		super();
		// Field initializers have already run after super(), so validation is non-null here. It
		// goes straight to the superclass because this class's own setter only stores a delegate.
		super.setValidationEventHandler(validation);
	}


	public ApiJaxb2Marshaller(int limit)
	{
		this();
		// this() runs first so the built-in handler is registered before the limit is overridden.
		this.limit = limit;
	}


	private void printError(StringBuilder builder, ValidationEvent event)
	{
		ValidationEventLocator loc = event.getLocator();

		if (loc.getLineNumber() < 0)
		{
			// No location available: only the linked exception is reported
			builder.append(event.getLinkedException());
			return;
		}

		builder.append("source=");
		builder.append(loc.getURL() == null ? "" : loc.getURL().toString());
		builder.append(", line=");
		builder.append(loc.getLineNumber());
		builder.append(", column=");
		builder.append(loc.getColumnNumber());
		builder.append(", node=");
		Node node = loc.getNode();
		if (node != null)
		{
			LinkedList<Node> path = new LinkedList<>();
			while (node != null)
			{
				path.push(node);
				node = node.getParentNode();
			}
			for (Node entry : path)
			{
				builder.append("/");
				builder.append(entry.getNodeName());
				NamedNodeMap attributes = entry.getAttributes();
				Node id = attributes == null ? null : attributes.getNamedItem("id");
				if (id != null)
				{
					builder.append("[@id=");
					builder.append(id.getTextContent());
					builder.append("]");
				}
			}
		}
		if (event.getMessage() != null)
		{
			builder.append(": ");
			// Whitespace runs are collapsed so each message stays on one line.
			builder.append(event.getMessage().replaceAll("\\s+", " "));
		}
	}

	private void printError(StringBuilder builder, SAXParseException ex)
	{
		builder.append("source=");
		builder.append(ex.getSystemId() == null ? "" : ex.getSystemId());
		builder.append(", line=");
		builder.append(ex.getLineNumber());
		builder.append(", column=");
		builder.append(ex.getColumnNumber());
		builder.append(", entity=");
		builder.append(ex.getPublicId());
		builder.append(": ");
		builder.append(ex.getMessage().replaceAll("\\s+", " "));
	}

	/**
	 * Walks the cause chain starting at t, writing a Cause line and then one class.method():line
	 * entry per frame for each throwable. A null t appends nothing.
	 */
	private void printStrackTrace(StringBuilder builder, Throwable t)
	{
		while (t != null)
		{
			builder.append("\n\tCause: ");
			builder.append(t.getMessage() == null ? "" : t.getMessage().replaceAll("\\s+", " "));
			for (StackTraceElement trace : t.getStackTrace())
			{
				builder.append("\n\t");
				builder.append(trace.getClassName());
				builder.append(".");
				builder.append(trace.getMethodName());
				builder.append("():");
				builder.append(trace.getLineNumber());
			}
			t = t.getCause();
		}
	}


	/**
	 * Warnings are reported and parsing continues. error and fatalError report to the stage's
	 * error channel and rethrow, which aborts the current attempt.
	 */
	private final org.xml.sax.ErrorHandler error = new org.xml.sax.ErrorHandler()
	{
		@Override
		public void warning(SAXParseException exception) throws SAXException
		{
			StringBuilder builder = new StringBuilder();
			printError(builder, exception);
			if (Storage.isStageOpen())
				Storage.getStage().warning(builder.toString());
			if (LOG.isTraceEnabled())
			{
				// The trace text extends the same builder after the stage has received it, so the
				// stage message never carries the stack trace.
				printStrackTrace(builder, exception.getCause());
				LOG.trace(builder.toString());
			}
		}

		@Override
		public void error(SAXParseException exception) throws SAXException
		{
			StringBuilder builder = new StringBuilder();
			printError(builder, exception);
			if (Storage.isStageOpen())
				Storage.getStage().error(builder.toString());
			if (LOG.isTraceEnabled())
			{
				printStrackTrace(builder, exception.getCause());
				LOG.trace(builder.toString());
			}
			// The exception leaves the unmarshal attempt, and stage() catches it, cleans the stage
			// and wraps it.
			throw exception;
		}

		@Override
		public void fatalError(SAXParseException exception) throws SAXException
		{
			StringBuilder builder = new StringBuilder();
			printError(builder, exception);
			if (Storage.isStageOpen())
				Storage.getStage().error(builder.toString());
			if (LOG.isTraceEnabled())
			{
				printStrackTrace(builder, exception.getCause());
				LOG.trace(builder.toString());
			}
			throw exception;
		}
	};


	/**
	 * Every severity goes to the stage's info channel with a severity prefix.
	 */
	ValidationEventHandler validation = new ValidationEventHandler()
	{
		@Override
		public boolean handleEvent(ValidationEvent event)
		{
			StringBuilder builder = new StringBuilder();
			switch (event.getSeverity())
			{
				case ValidationEvent.WARNING:
					builder.append("VALIDATION-WARNING - ");
					break;
				case ValidationEvent.ERROR:
					builder.append("VALIDATION-ERROR - ");
					break;
				case ValidationEvent.FATAL_ERROR:
					builder.append("FATAL VALIDATION-ERROR - ");
					break;
				default:
					builder.append("NULL - ");
					break;
			}

			printError(builder, event);

			if (Storage.isStageOpen())
				Storage.getStage().info(builder.toString());
			if (LOG.isTraceEnabled())
			{
				if (event.getLinkedException() != null)
					printStrackTrace(builder, event.getLinkedException());
				LOG.trace(builder.toString());
			}

			if (handler != null)
				return handler.handleEvent(event);

			// Without a delegate, true tells JAXB to keep unmarshalling whatever the severity.
			return true;
		}
	};


	@Override
	public Object unmarshal(Source source, MimeContainer mimeContainer) throws XmlMappingException
	{
		if (source instanceof DOMSource)
		{
			// DOM sources get no reader, so the SAX error handler is not installed for them.
			return stage(SourceFactory.create((DOMSource)source), mimeContainer, false);
		}

		// stage() calls factory.create() on each attempt, so the input must be readable more than
		// once.
		if (StaxUtils.isStaxSource(source))
			throw new IllegalArgumentException("StaxSource is not supported, because it cannot be reseted!");

		SourceFactory factory = null;
		XMLReader reader = null;
		try
		{
			if (source instanceof SAXSource)
			{
				SAXSource saxSource = (SAXSource)source;
				reader = saxSource.getXMLReader();
				if (reader == null)
				{
					// A reader is created only when the SAXSource carries none; a supplied reader
					// is used as it is.
					reader = XMLReaderFactory.createXMLReader();
					// Do not resolve external entities
					reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}
				InputSource inputSource = saxSource.getInputSource();
				factory = SourceFactory.create(reader, inputSource, limit);
			}
			else if (source instanceof StreamSource)
			{
				reader = XMLReaderFactory.createXMLReader();
				// Do not resolve external entities
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory = SourceFactory.create(reader, (StreamSource)source, limit);
			}
		}
		catch (SAXException e)
		{
			String msg = "Cannont inject SAX error-handler";
			LOG.trace("{}:", msg, e);
			throw new UncategorizedMappingException(msg, e);
		}
		catch (IOException e)
		{
			String msg = "Error while creating a reusable source";
			LOG.trace("{}:", msg, e);
			throw new UncategorizedMappingException(msg, e);
		}

		// The reader was handed to the factory, so attaching the handler here still covers every
		// later attempt.
		reader.setErrorHandler(error);

		return stage(factory, mimeContainer, false);
	}


	/**
	 * Unmarshals a new source from the factory, checks stage().stable(), and otherwise resets the
	 * stage and tries again. The loop ends only on a stable stage or a thrown error. The pending
	 * flag is passed inverted to reset and clear; unmarshal always passes false, which gives true.
	 * A failure on the third pass is reported as "during 3. unmarshalling attemp" after the stage
	 * is cleaned.
	 */
	public Object stage(SourceFactory factory, MimeContainer mimeContainer, boolean pending) throws XmlMappingException
	{
		int attemp = 0;

		try
		{
			boolean stable = false;
			Object result;
			do
			{
				attemp++;
				result = super.unmarshal(factory.create(), mimeContainer);
				if (Storage.getStage().stable())
					stable = true;
				else
					Storage.getStage().reset(!pending); // Next attemp!
			}
			while (!stable);

			Storage.getStage().clear(!pending);
			return result;
		}
		catch (Throwable t)
		{
			String msg = "Unexpected error during " + attemp + ". unmarshalling attemp";
			LOG.trace("{}:", msg, t);
			Storage.getStage().clean();
			throw new UncategorizedMappingException(msg, t);
		}
	}


	@Override
	public void setValidationEventHandler(ValidationEventHandler handler)
	{
		this.handler = handler;
	}


	public void setReadAheadLimit(int limit)
	{
		this.limit = limit;
	}
}
