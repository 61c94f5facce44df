/*
 * XMLUnit comparison formatter that appends both sides of each difference to the default
 * description.
 */
package de.renlavex.yourshouter.api.model;

import org.xmlunit.diff.Comparison;
import org.xmlunit.diff.DefaultComparisonFormatter;

/**
 * Describes a difference together with the expected and the actual XML at its place, so that the
 * message of a failed comparison shows the diff.
 */
public class ShowDiffComparisonFormatter
  extends DefaultComparisonFormatter
{
  @Override
  public String getDescription(Comparison difference)
  {
    // Control details are the expected side and test details the actual side; true asks the
    // default formatter for formatted XML.
    return
        super.getDescription(difference)
        + "\n--- expected:\n"
        + getDetails(difference.getControlDetails(), difference.getType(), true)
        + "\n+++ actual:\n"
        + getDetails(difference.getTestDetails(), difference.getType(), true);
  }
}
