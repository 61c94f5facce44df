/*
 * Streams one XML document to an output stream in three calls that must come in order. writeProlog
 * opens either an events root or an address root and writes an ORIGIN header from the model. It
 * then leaves a list element open. Each serialize call marshals one record with JAXB into that
 * list. writeEpilog closes the list and root and flushes. The single StAX writer, wrapped by the
 * StAXResult, is the state all three share.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.storage.Serializer;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.OutputStream;
import java.time.Clock;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.stax.StAXResult;

import org.springframework.oxm.jaxb.Jaxb2Marshaller;

class XmlSerializer implements Serializer
{
	/**
	 * Zero-padded two-digit day and month followed by the year, dot separated.
	 */
	public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("dd.MM.uuuu");

	final Jaxb2Marshaller marshaller;
	final XMLStreamWriter writer;
	final StAXResult result;
	final ModelRce model;
	/**
	 * Chooses the events DTD, root and list element; otherwise the address ones.
	 */
	final boolean events;
	final boolean addresses;
	/**
	 * Source of the CREATED date, taken in the clock's zone.
	 */
	final Clock clock;


	XmlSerializer(Jaxb2Marshaller marshaller, OutputStream os, ModelRce model, boolean events, boolean addresses, Clock clock) throws XMLStreamException
	{
		this.marshaller = marshaller;
		// Output goes to os; this class flushes it but never closes it.
		this.writer = XMLOutputFactory.newInstance().createXMLStreamWriter(os);
		// Wraps the same writer, so marshalled records land inside whatever element is currently
		// open.
		this.result = new StAXResult(writer);
		this.model = model;
		this.events = events;
		this.addresses = addresses;
		this.clock = clock;
	}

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
			writer.writeStartDocument();
			if (events)
			{
				writer.writeDTD("<!DOCTYPE RCEMEDIEN.EVENTS SYSTEM \"http://www.rce-event.de/import/dtd/301/rcexml_events.dtd\">");
				writer.writeStartElement("RCEMEDIEN.EVENTS");
			}
			else
			{
				writer.writeDTD("<!DOCTYPE RCEMEDIEN.ADDRESS SYSTEM \"http://www.rce-event.de/import/dtd/301/rcexml_address.dtd\">");
				writer.writeStartElement("RCEMEDIEN.ADDRESS");
			}
			writer.writeAttribute("version", "3.0.1");
			writer.writeStartElement("ORIGIN");
			// Unlike the optional fields below, id and mandator must be non-null or toString
			// throws.
			writer.writeAttribute("id", model.id.toString());
			writer.writeAttribute("mandator", model.mandator.toString());
			if (model.title != null)
				writeTag(writer, "TITLE", model.title);
			if (model.name != null)
				writeTag(writer, "NAME", model.name);
			if (model.supply != null)
				writeTag(writer, "SUPPLY", model.supply);
			if (model.email != null)
				writeTag(writer, "EMAIL", model.email);
			if (model.phone != null)
				writeTag(writer, "PHONE", model.phone);
			if (model.technicalSupport != null)
				writeTag(writer, "TECHNICAL_SUPPORT", model.technicalSupport);
			if (model.technicalSupportEmail != null)
				writeTag(writer, "TECHNICAL_SUPPORT_EMAIL", model.technicalSupportEmail);
			if (model.technicalSupportPhone != null)
				writeTag(writer, "TECHNICAL_SUPPORT_PHONE", model.technicalSupportPhone);
			writeTag(writer, "CREATED", LocalDate.now(clock).format(DATE_FORMATTER));
			// Written as empty elements with no text.
			writeTag(writer, "RECORDS", "");
			if (events)
				writeTag(writer, "EVENTDATES", "");
			// Closes ORIGIN; the list element opened next stays open for serialize.
			writer.writeEndElement();
			if (events)
				writer.writeStartElement("EVENTLIST");
			else
				writer.writeStartElement("ADDRESSLIST");
		}
		catch (XMLStreamException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public void serialize(Object o)
	{
		// Appends o inside the open list, so it is valid only between writeProlog and writeEpilog.
		marshaller.marshal(o, result);
	}

	@Override
	public void writeEpilog()
	{
		try
		{
			// Closes the list element, then the root on the next line.
			writer.writeEndElement();
			writer.writeEndElement();
			writer.writeEndDocument();
			writer.flush();
		}
		catch (XMLStreamException e)
		{
			throw new RuntimeException(e);
		}
	}

	private void writeTag(XMLStreamWriter writer, String name, String value) throws XMLStreamException
	{
		writer.writeStartElement(name);
		// StAX escapes markup characters in the value.
		writer.writeCharacters(value);
		writer.writeEndElement();
	}
}
