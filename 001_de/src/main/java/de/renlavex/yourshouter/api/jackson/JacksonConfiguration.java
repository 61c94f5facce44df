/*
 * Builds the ObjectMapper shared by this package, registering every module found on the classpath
 * and keeping dates as ISO strings in their original zone.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.InjectableValues;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.net.URI;

public abstract class JacksonConfiguration
{
  public static ObjectMapper getMapper()
  {
    // No source is given, so nothing is registered for injection.
    return getMapper(null);
  }

  public static ObjectMapper getMapper(URI source)
  {
    ObjectMapper mapper = new ObjectMapper();
    // all Jackson modules found on the classpath are registered
    mapper.findAndRegisterModules();
    // .. dates are left untouched
    mapper.disable(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE);
    // .. dates are serialized as ISO-strings
    mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
    // The source URI is made injectable by type, so any property marked for injection of
    // java.net.URI receives it during deserialization.
    if (source != null)
    {
      InjectableValues inject = new InjectableValues
          .Std()
          .addValue(URI.class, source);
      mapper.setInjectableValues(inject);
    }
    return mapper;
  }
}
