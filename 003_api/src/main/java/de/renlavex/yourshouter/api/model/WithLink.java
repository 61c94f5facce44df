/*
 * Lets a model type get and set a URI link, which Jackson omits from JSON output when null.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.net.URI;

public interface WithLink
{
  @JsonInclude(JsonInclude.Include.NON_NULL)
  URI getLink();
  void setLink(URI link);
}
