/*
 * Writes objects as one JSON array through a Jackson generator built on the given stream. Callers
 * run writeProlog, then serialize for each object, then writeEpilog, and each IOException is
 * rethrown wrapped in a RuntimeException.
 */
package de.renlavex.yourshouter.api.storage;

import com.fasterxml.jackson.core.JsonGenerator;

import de.renlavex.yourshouter.api.jackson.JacksonMarshaller;

import java.io.IOException;
import java.io.OutputStream;

public class JsonSerializer implements Serializer
{
  private final JsonGenerator generator;


  public JsonSerializer(JacksonMarshaller marshaller, OutputStream os)
  {
    try
    {
      this.generator = marshaller.mapper.getFactory().createGenerator(os);
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
  }


  @Override
  public Storage.Format getFormat()
  {
    return Storage.Format.JSON;
  }

  @Override
  public void writeProlog()
  {
    try
    {
      generator.writeStartArray();
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void serialize(Object o)
  {
    try
    {
      // Delegates to the generator, which writes the object as one array element using the
      // marshaller's mapper configuration.
      generator.writeObject(o);
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void writeEpilog()
  {
    try
    {
      generator.writeEndArray();
      // Flushes buffered output to the stream so the closing bracket reaches it. The stream itself
      // stays open.
      generator.flush();
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
  }
}
