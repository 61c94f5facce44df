package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import de.renlavex.yourshouter.api.model.SourceData;
import de.renlavex.yourshouter.api.util.SourceDataService;

import java.io.IOException;

/**
 * Turns a numeric source id into its SourceData record.
 */
public class SourceDataDeserializer extends JsonDeserializer<SourceData>
{
  public static final String ATTRIBUTE_SOURCE_ID = "SOURCE_ID";
  public static final String ATTRIBUTE_LOCALE = "LOCALE";


  @Override
  public SourceData deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException
  {
    // We store the freshly parsed source-id as an attribute of the context,
    // to have it at hand, when it is needed later on.
    Long id = parser.getLongValue();
    context.setAttribute(ATTRIBUTE_SOURCE_ID, id);

    // Both this lookup and the attribute above depend on SourceDataService having a repository set
    // first, or parsing fails with a NullPointerException.
    return SourceDataService.INSTANCE.get(id);
  }
}
