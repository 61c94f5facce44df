package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.LocaleDeserializer;
import de.renlavex.yourshouter.api.jackson.LocaleSerializer;

import java.io.Serializable;
import java.net.URI;
import java.util.Locale;

public interface DataEntry
  extends Serializable
{
  static enum NodeType
  {
    CATEGORY,        // 00
    COUNTRY,         // 01
    STATE,           // 02
    CITY,            // 03
    DISTRICT,        // 04
    REGION,          // 05
    MEDIA,           // 06
    PERSON,          // 07
    ORGANIZATION,    // 08
    GROUP,           // 09
    EXHIBITION,      // 10
    CUSTOM,          // 11
    PLACE,           // 12
    VENUE,           // 13
    LOCATION,        // 14
    SUBUNIT,         // 15
    EVENT,           // 16
    DATE;            // 17

    /**
     * This method can be used to order {@link NodeType}s. The resulting order is the
     * order of the nodes in this enum.
     *
     * @param nodeType
     *   The {@link NodeType}. Every {@link NodeType} will result in another
     *   position, so that every is distinct.
     *
     * @return
     *   The corresponding position of the given {@link NodeType} as an {@code
     *   int}.
     *
     * @throws RuntimeException if the given {@link NodeType} can't be found
     *   in this method.
     */
    public static int pos(NodeType nodeType)
    {
      // The positions are written out explicitly rather than taken from ordinal(), so reordering
      // the constants leaves pos unchanged until this switch is edited. A null nodeType throws a
      // NullPointerException here.
      switch (nodeType)
      {
        case CATEGORY:       return 0;
        case COUNTRY:        return 1;
        case STATE:          return 2;
        case CITY:           return 3;
        case DISTRICT:       return 4;
        case REGION:         return 5;
        case MEDIA:          return 6;
        case PERSON:         return 7;
        case ORGANIZATION:   return 8;
        case GROUP:          return 9;
        case EXHIBITION:     return 10;
        case CUSTOM:         return 11;
        case PLACE:          return 12;
        case VENUE:          return 13;
        case LOCATION:       return 14;
        case SUBUNIT:        return 15;
        case EVENT:          return 16;
        case DATE:           return 17;
      }

      // This is reached by any constant added to the enum without a matching case above.
      throw new RuntimeException("Unknown node-type: " + nodeType);
    }
  }

  /**
   * The source is never written to JSON.
   */
  @JsonIgnore
  public URI getSource();

  @JsonProperty("@type")
  public NodeType getNodeType();

  /**
   * The URI is made of the other properties and is never written to JSON.
   */
  @JsonIgnore
  public Uri getUri();


  @JsonProperty("@id")
  public String getId();

  /**
   * Null locales are left out of the JSON, and are read and written through the custom Locale
   * serializer and deserializer.
   */
  @JsonProperty("@locale")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(using= LocaleSerializer.class)
  @JsonDeserialize(using=LocaleDeserializer.class)
  public Locale getLocale();

  /**
   * A null version is left out of the JSON.
   */
  @JsonProperty("@version")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public Integer getVersion();

  public static final long serialVersionUID = 1L;
}
