/*
 * Plugs the flat model into Models.Model under its own namespace, which differs from the detached
 * and ref namespaces only in its query part. It supplies XML or JSON serializers over a stream and
 * an ExportFlat per serializer.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.jackson.JacksonMarshaller;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Models;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.JsonSerializer;
import de.renlavex.yourshouter.api.storage.Serializer;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.XmlSerializer;

import java.io.OutputStream;
import java.net.URI;

public class ModelFlat extends Models.Model
{
	public static final String NAMESPACE = "http://events.example/api?v=1.5&flat";
	/**
	 * Qualified with java.net because the field URI obscures the type name here; the URI is built
	 * once when the class initialises.
	 */
	public static final URI URI = java.net.URI.create(NAMESPACE);

	private final ApiJaxb2Marshaller jaxb;
	private final JacksonMarshaller jackson;


	public ModelFlat(
			ApiJaxb2Marshaller jaxb,
			JacksonMarshaller jackson)
	{
		this.jaxb = jaxb;
		this.jackson = jackson;
	}


  @Override
  public URI getUri()
  {
    return URI;
  }


  @Override
  public Serializer serializer(Storage.Format format, OutputStream os)
  {
  	switch (format)
	  {
		  case XML:
		    return new XmlSerializer(NAMESPACE, jaxb, os);
		  case JSON:
		    return new JsonSerializer(jackson, os);
		  default:
		    // Formats other than XML and JSON are rejected with an unchecked exception.
		    throw new RuntimeException("The FLAT-model does not support the format "+format);
	  }
  }


  @Override
  public Models.Export export(Serializer serializer, DataEntry.NodeType... types)
  {
    return new ExportFlat(serializer);
  }
}
