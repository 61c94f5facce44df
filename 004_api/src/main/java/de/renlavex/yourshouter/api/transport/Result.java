package de.renlavex.yourshouter.api.transport;

import java.util.Set;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The <code>Result</code> is the representation of the result of the
 * actions taken.
 */
@XmlRootElement
public class Result
{
  public int status = 200;
  public String message;
  /**
   * The TreeSets keep each set sorted and free of duplicates in the serialized result.
   */
  public final Set<String>
      created = new TreeSet<>(),
      updated = new TreeSet<>(),
      removed = new TreeSet<>(),
      missing = new TreeSet<>(),
      incomplete = new TreeSet<>(),
      errors = new TreeSet<>(),
      warnings = new TreeSet<>();
}
