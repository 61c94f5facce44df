/*
 * Writes entries in one Storage.Format, framed by a prolog and an epilog.
 */
package de.renlavex.yourshouter.api.storage;

public interface Serializer
{
  Storage.Format getFormat();

  void writeProlog();

  void serialize(Object entry);

  void writeEpilog();
}
