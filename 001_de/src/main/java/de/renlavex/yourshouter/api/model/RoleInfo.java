/*
 * Contract for a role: the type from WithType, plus a contributor and a text. It also fixes the
 * JSON property order as type, contributor, text. The contributor is any LegalPersonData, the
 * bound shared by persons and organizations.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;
import de.renlavex.yourshouter.api.jackson.RelativeUriSerializer;

import java.io.Serializable;

/**
 * The part a person or organization plays, e.g. "Singer/Songwriter". Unknown JSON fields are
 * skipped on reading.
 */
@JsonPropertyOrder({ "type", "contributor", "text" })
@JsonIgnoreProperties(ignoreUnknown=true)
public interface RoleInfo<
    Type extends TypeInfo,
    LegalPerson extends LegalPersonData
  >
  extends WithType<Type>, Serializable
{
  static final long serialVersionUID = 1L;


  /**
   * The contributor may be a person or an organization, so it is written as a typed relative URI
   * and read back through the generic NodeDataDeserializer.
   */
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(using=RelativeUriSerializer.class)
  @JsonDeserialize(using=NodeDataDeserializer.class)
  public LegalPerson getContributor();
  public void setContributor(LegalPerson contributor);

  // NON_EMPTY drops both a null text and an empty one, so a role without text is written with type
  // and contributor only.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public String getText();
  public void setText(String text);
}
