/*
 * Plugs the ref model into Models.Model: it exposes its namespace as a URI, builds XML or JSON
 * serializers writing to a given stream, and creates an ExportRef for each serializer passed to
 * export.
 */
package de.renlavex.yourshouter.api.model.ref;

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

public class ModelRef extends Models.Model
{
	public static final String NAMESPACE = "http://events.example/api?v=1.5&ref";
	/**
	 * java.net is spelled out because the field URI obscures the imported type name within this
	 * class.
	 */
	public static final URI URI = java.net.URI.create(NAMESPACE);

  private final ApiJaxb2Marshaller jaxb;
  private final JacksonMarshaller jackson;


	public ModelRef(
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
		    // The XML serializer receives this model's namespace; the JSON serializer is built
		    // without one.
		    return new XmlSerializer(NAMESPACE, jaxb, os);
		  case JSON:
		    return new JsonSerializer(jackson, os);
		  default:
		    // Other formats end in an unchecked exception.
		    throw new RuntimeException("The REF-model does not support the format "+format);
	  }
  }


  @Override
  public Models.Export export(Serializer serializer, DataEntry.NodeType... types)
  {
    return new ExportRef(serializer);
  }
}
