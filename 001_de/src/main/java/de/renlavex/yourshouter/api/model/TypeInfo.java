/*
 * Contract for a type given by a source URI and a name, comparable to other types and
 * Serializable. Because @JsonValue sits on getName alone, the source never appears in the JSON
 * form.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.net.URI;

/**
 * A type is a name defined by a source. In JSON it is written as its bare name, the form that
 * TypeInfoDeserializer and TypeKeyDeserializer look up again.
 */
public interface TypeInfo
  extends Comparable<TypeInfo>, Serializable
{
  static final long serialVersionUID = 1L;


  public URI getSource();

  @JsonValue
  public String getName();
}
