/*
 * Stand-in for the maker's simplemapper library, which no registry serves: a small working mapper
 * written from its one caller (persistence.elastic.ElasticsearchUtils). It hands the parser on to
 * Jackson.
 */
package de.renlavex.simplemapper;

import java.io.IOException;
import java.util.Map;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads the JSON object at the parser's position into nested maps, lists and plain values.
 */
public abstract class SimpleMapper
{
  private final static ObjectMapper MAPPER = new ObjectMapper();


  public static Map<String, Object> convertObject(JsonParser parser) throws IOException
  {
    return MAPPER.readValue(parser, new TypeReference<Map<String, Object>>() {});
  }
}
