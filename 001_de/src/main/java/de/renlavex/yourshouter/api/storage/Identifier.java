/*
 * Defines the common contract for lookup keys: each key reports its kind as a Type, appends itself
 * to a StringBuilder, tests whether a model object matches it, and is comparable with keys of any
 * other kind.
 */
package de.renlavex.yourshouter.api.storage;

public interface Identifier extends Comparable<Identifier>
{
  public static enum Type
  {
    TYPE,
    FEATURE,
    URI,
    NAMED_NODE,
    LOCALIZED_NAMED_NODE,
    NODE_WITH_URI,
    PARENT_MISSING;
  }
  
  
  public Type getType();

  public StringBuilder toString(StringBuilder builder);
  
  public boolean matches(Object o);
}
