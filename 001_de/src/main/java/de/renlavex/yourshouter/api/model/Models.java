/*
 * Keeps the models in a HashMap keyed by URI, and a static node service that findDates delegates
 * to.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry of the models, by their URIs. The node service given last is the one that
 * {@link #findDates(EventData)} asks for the dates of an event.
 */
public class Models
{
  private static Storage.NodeService service;

  private final Map<URI, Model> models = new HashMap<>();


  public Models(Storage.NodeService service, Model... models)
  {
    // service is static, so it is shared by every Models instance and replaced by each
    // construction.
    Models.service = service;
    // A later model with an equal URI replaces an earlier one in the map.
    for (Model model : models)
      this.models.put(model.getUri(), model);
  }


  /**
   * Unknown URIs raise an IllegalArgumentException.
   */
  public Model getModel(URI uri)
  {
    Model model = models.get(uri);
    if (model == null)
      throw new IllegalArgumentException("Unknown model: " + uri);
    return model;
  }

  public static List<DateData> findDates(EventData event)
  {
    // Fails with NullPointerException if no Models has been constructed yet.
    return service.findDates(event);
  }
}
