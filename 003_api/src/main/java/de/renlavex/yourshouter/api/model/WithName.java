/*
 * Gives a model a readable and writable name; the type-level NON_EMPTY rule makes Jackson leave
 * out null or empty values.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_EMPTY;

@JsonInclude(NON_EMPTY)
public interface WithName
{
  public String getName();

  public void setName(String name);
}
