/*
 * Mixin for a list of groups. Through contentUsing, each element rather than the list is written
 * by UntypedUriSerializer and read by GroupDataDeserializer. A null or empty list does not appear
 * in the output.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.GroupDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.util.List;

public interface WithGroups<Group extends GroupData>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(contentUsing=UntypedUriSerializer.class)
	@JsonDeserialize(contentUsing=GroupDataDeserializer.class)
	public List<Group> getGroups();
	public void setGroups(List<Group> groups);
}
