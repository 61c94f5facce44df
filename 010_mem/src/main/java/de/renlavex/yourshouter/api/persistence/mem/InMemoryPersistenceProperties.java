/*
 * Holds the two file paths that the auto-configuration passes to InMemoryNodeService and
 * InMemorySourceRepository.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import java.io.File;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The files that keep the nodes and the sources between runs, bound from the properties under
 * yourshouter.api.persistence.mem. A file left null keeps its data in memory only.
 */
@ConfigurationProperties(prefix = "yourshouter.api.persistence.mem")
@Getter
@Setter
public class InMemoryPersistenceProperties
{
  /**
   * Holds the serialized Uri-to-node map that InMemoryNodeService reads and writes.
   */
  public File nodes;
  /**
   * Holds the serialized set of sources that InMemorySourceRepository reads and writes.
   */
  public File sources;
}
