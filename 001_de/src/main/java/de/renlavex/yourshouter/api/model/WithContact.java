/*
 * Mixin for three contact lists: numbers, links and emails. Each list is typed by its own
 * parameter, and each is dropped from JSON output when it is null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public interface WithContact<
		Number extends NumberInfo,
		Link extends LinkInfo,
		Email extends EmailInfo>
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
