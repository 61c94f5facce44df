/*
 * PriceInfo is the contract for price data, adding value, currency and text to the type from
 * WithType and the contact lists from WithContact. Its Jackson annotations fix the JSON property
 * order and skip unknown properties when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.renlavex.yourshouter.api.jackson.TypeInfoDeserializer;

import java.io.Serializable;

@JsonPropertyOrder({ "type", "value", "currency", "text", "numbers", "links", "emails" })
@JsonIgnoreProperties(ignoreUnknown=true)
public interface PriceInfo<
    Type extends TypeInfo,
    Number extends NumberInfo,
    Link extends LinkInfo,
    Email extends EmailInfo
  >
  extends WithType<Type>, WithContact<Number, Link, Email>, Serializable
{
  static final long serialVersionUID = 1L;


  // A null value is left out of the JSON output.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public Double getValue();

  public void setValue(Double value);

  // The currency is read through TypeInfoDeserializer and left out of the output when empty.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonDeserialize(using=TypeInfoDeserializer.class)
  public Type getCurrency();

  public void setCurrency(Type type);

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public String getText();

  public void setText(String description);
}
