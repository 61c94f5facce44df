/*
 * Mixin for a list of categories. Because contentUsing is set, Jackson writes each element with
 * UntypedUriSerializer and reads each element with CategoryDataDeserializer, not the list as a
 * whole. A null or empty list is dropped from the output.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.CategoryDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.util.List;

public interface WithCategory<Category extends CategoryData>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(contentUsing=UntypedUriSerializer.class)
	@JsonDeserialize(contentUsing=CategoryDataDeserializer.class)
	public List<Category> getCategories();
	public void setCategories(List<Category> categories);
}
