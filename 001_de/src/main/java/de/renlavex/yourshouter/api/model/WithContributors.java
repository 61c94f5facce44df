/*
 * Mixin for a list of contributor roles, omitted from JSON output when the list is null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public interface WithContributors<Role extends RoleInfo>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public List<Role> getContributors();
	public void setContributors(List<Role> contributors);
}
