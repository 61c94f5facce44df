/*
 * Adds lists of numbers, links and emails to a named entity. Each list is left out of the JSON
 * when it is null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public interface Contactable<
  Number extends NumberInfo,
  Link extends LinkInfo,
  Email extends EmailInfo
>
extends WithName
{
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<Number> getNumbers();
  public void setNumbers(List<Number> numbers);

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<Link> getLinks();
  public void setLinks(List<Link> links);

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<Email> getEmails();
  public void setEmails(List<Email> emails);
}
