/*
 * Gives a total order over nodes through one shared stateless instance, comparing source, then id,
 * then locale, each with nulls first.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

/**
 * Orders nodes by source, id and locale, a missing value first. These are the keys Node.equals
 * compares, so the order is consistent with equals and ignores name, version and timestamps.
 */
public final class NodeComparator
  implements Comparator<NodeData>
{
  public static final NodeComparator INSTANCE = new NodeComparator();

  private static final Comparator<URI> SOURCES = Comparator.nullsFirst(Comparator.naturalOrder());
  private static final Comparator<String> IDS = Comparator.nullsFirst(Comparator.naturalOrder());
  /**
   * Locale is not Comparable, so locales compare by their toString, e.g. de before de_DE before
   * en.
   */
  private static final Comparator<Locale> LOCALES =
      Comparator.nullsFirst(Comparator.comparing(Locale::toString));


  private NodeComparator() {}


  @Override
  public int compare(NodeData a, NodeData b)
  {
    // The same reference, both null included, returns 0 without reading any field; a single null
    // argument throws NullPointerException below.
    if (a == b)
      return 0;

    int result = Objects.compare(a.getSource(), b.getSource(), SOURCES);
    if (result != 0)
      return result;
    result = Objects.compare(a.getId(), b.getId(), IDS);
    if (result != 0)
      return result;
    return Objects.compare(a.getLocale(), b.getLocale(), LOCALES);
  }
}
