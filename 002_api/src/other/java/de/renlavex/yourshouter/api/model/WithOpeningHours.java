/*
 * Adds a list of opening-hours entries, omitted from JSON output when null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public interface WithOpeningHours<OpeningHours extends OpeningHoursInfo>
{
  @JsonInclude( JsonInclude.Include.NON_EMPTY )
  public List<OpeningHours> getOpen();
  public void setOpen(List<OpeningHours> open);
}
