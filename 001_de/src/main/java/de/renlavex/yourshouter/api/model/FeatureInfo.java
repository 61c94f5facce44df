/*
 * Declares a feature's source URI and name; Jackson writes a feature as the string from getName
 * alone, so the source does not appear in the JSON.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.net.URI;

/**
 * A feature is a name defined by a source. In JSON it is written as its bare name, the form that
 * FeatureInfoDeserializer looks up again.
 */
public interface FeatureInfo
  extends Serializable
{
  static final long serialVersionUID = 1L;


  public URI getSource();

  @JsonValue
  public String getName();
}
