/*
 * Mixin for two plain strings, teaser and text, each omitted from JSON output when it is null or
 * empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;

public interface WithText
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public String getTeaser();
	public void setTeaser(String teaser);

	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public String getText();
	public void setText(String text);
}
