/*
 * Plugs the detached model into Models.Model: it reports its namespace as a URI, builds an XML or
 * JSON serializer over a given stream, and creates an ExportDetached bound to such a serializer.
 */
package de.renlavex.yourshouter.api.model.detached;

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

public class ModelDetached extends Models.Model
{
	public static final String NAMESPACE = "http://events.example/api?v=1.5";
	/**
	 * Fully qualified because the field named URI obscures the imported type inside this class;
	 * URI.create would throw at class initialisation if the namespace string were malformed.
	 */
	public static final URI URI = java.net.URI.create(NAMESPACE);

	private final ApiJaxb2Marshaller jaxb;
	private final JacksonMarshaller jackson;


  public ModelDetached(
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
		    // Any format other than XML or JSON ends here with an unchecked exception naming the
		    // format.
		    throw new RuntimeException("The DETACHED-model does not support the format "+format);
	  }
  }


  @Override
  public Models.Export export(Serializer serializer, DataEntry.NodeType... types)
  {
    return new ExportDetached(serializer);
  }
}
