/*
 * Mixin for a type property that Jackson reads through TypeInfoDeserializer. Output uses Jackson's
 * default serialization and skips the property when it is null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.renlavex.yourshouter.api.jackson.TypeInfoDeserializer;

public interface WithType<Type extends TypeInfo>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonDeserialize(using=TypeInfoDeserializer.class)
	public Type getType();
	public void setType(Type type);
}
