/*
 * Declares read access to stored nodes of several types, each offered two ways: a paged method
 * that takes a start offset and a limit and returns a List, and a stream method that returns a
 * reactor Flux. Each stream method wraps a PaginatedSourcePublisher whose page function calls the
 * paged method with the same source and filters, and hands it the executor from getExecutor. The
 * paged methods throw UnsupportedOperationException unless overridden, so an implementation
 * supplies only the paged queries it supports and inherits the streaming form for them.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.reactorm.PaginatedSourcePublisher;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Executor;

import reactor.core.publisher.Flux;

public interface NodeService<
  Node extends NodeData,
  Category extends CategoryData,
  Country extends CountryData,
  State extends StateData,
  City extends CityData,
  District extends DistrictData,
  Region extends RegionData,
  Group extends GroupData,
  Exhibition extends ExhibitionData,
  Place extends PlaceData,
  Event extends EventData,
  Date extends DateData>

  extends Storage.NodeService<Node, Event, Date>
{
  long count(DataEntry.NodeType... types);
  
  
  /**
   * The default implementation does nothing.
   */
  default void setCurrentDate(LocalDate date)
  {
  }
  
  
  default List<Category> getCategories(URI source, long start, long limit)
  {
    throw new UnsupportedOperationException("Not implemented!");
  }

  /**
   * The lambda receives start and limit from the publisher and forwards them with the captured
   * source. The Flux can therefore only produce categories once getCategories(URI, long, long) is
   * overridden, and the same holds for every stream method below.
   */
  default Flux<Category> getCategories(URI source)
  {
    return Flux.from(
        new PaginatedSourcePublisher(
            getExecutor(),
            (start, limit) -> getCategories(source, start, limit)));
  }

  default List<Country> getCountries(URI source, long start, long limit)
  {
    throw new UnsupportedOperationException("Not implemented!");
  }

  default Flux<Country> getCountries(URI source)
  {
    return Flux.from(
        new PaginatedSourcePublisher(
            getExecutor(),
            (start, limit) -> getCountries(source, start, limit)));
  }

  default List<State> getStates(URI source, long start, long limit, Node... restrictions)
  {
    throw new UnsupportedOperationException("Not implemented!");
  }

  /**
   * The restrictions array is captured by reference, so every page request passes the same array;
   * changing its elements after this call changes the filter seen by any later page request.
   */
  default Flux<State> getStates(URI source, Node ... restrictions)
  {
    return Flux.from(
        new PaginatedSourcePublisher(
            getExecutor(),
            (start, limit) -> getStates(source, start, limit, restrictions)));
  }

  default List<City> getCities(URI source, long start, long limit, Node ... restrictions)
  {
    throw new UnsupportedOperationException("Not implemented!");
  }

  default Flux<City> getCities(URI source, Node... restrictions)
  {
    return Flux.from(
        new PaginatedSourcePublisher(
            getExecutor(),
            (start, limit) -> getCities(source, start, limit, restrictions)));
  }

  default List<District> getDistricts(URI source, long start, long limit, Node ... restrictions)
  {
    throw new UnsupportedOperationException("Not implemented!");
  }

  default Flux<District> getDistricts(URI source, Node... restrictions)
  {
    return Flux.from(
        new PaginatedSourcePublisher(
            getExecutor(),
            (start, limit) -> getDistricts(source, start, limit, restrictions)));
  }

  default List<Region> getRegions(URI source, long start, long limit)
  {
    throw new UnsupportedOperationException("Not implemented!");
  }

  default Flux<Region> getRegions(URI source)
  {
    return Flux.from(
        new PaginatedSourcePublisher(
            getExecutor(),
            (start, limit) -> getRegions(source, start, limit)));
  }

  default List<Group> getGroups(URI source, long start, long limit)
  {
    throw new UnsupportedOperationException("Not implemented!");
  }

  default Flux<Group> getGroups(URI source)
  {
    return Flux.from(
        new PaginatedSourcePublisher(
            getExecutor(),
            (start, limit) -> getGroups(source, start, limit)));
  }

  default List<Exhibition> getExhibitions(URI source, long start, long limit)
  {
    throw new UnsupportedOperationException("Not implemented!");
  }

  default Flux<Exhibition> getExhibitions(URI source)
  {
    return Flux.from(
        new PaginatedSourcePublisher(
            getExecutor(),
            (start, limit) -> getExhibitions(source, start, limit)));
  }

  /**
   * The type argument is forwarded unchanged to every page request, so one paged method serves
   * whichever node type is asked for and returns the results typed as Place.
   */
  default List<Place> getLocations(URI source, DataEntry.NodeType type, long start, long limit, Node ... restrictions)
  {
    throw new UnsupportedOperationException("Not implemented!");
  }

  default Flux<Place> getLocations(URI source, DataEntry.NodeType type, Node... restrictions)
  {
    return Flux.from(
        new PaginatedSourcePublisher(
            getExecutor(),
            (start, limit) -> getLocations(source, type, start, limit, restrictions)));
  }

  default List<Event> getEvents(URI source, long start, long limit, Node ... restrictions)
  {
    throw new UnsupportedOperationException("Not implemented!");
  }

  default Flux<Event> getEvents(URI source, Node... restrictions)
  {
    return Flux.from(
        new PaginatedSourcePublisher(
            getExecutor(),
            (start, limit) -> getEvents(source, start, limit, restrictions)));
  }

  /**
   * The stream variant passes its date argument here as day, the same value for every page it
   * requests.
   */
  default List<Date> getDates(URI source, LocalDate day, long start, long limit, Node ... restrictions)
  {
    throw new UnsupportedOperationException("Not implemented!");
  }

  default Flux<Date> getDates(URI source, LocalDate date, Node ... restrictions)
  {
    return Flux.from(
        new PaginatedSourcePublisher(
            getExecutor(),
            (start, limit) -> getDates(source, date, start, limit, restrictions)));
  }

  /**
   * Default implementation is to directly execute on the calling thread.
   * 
   * @return {@code Executor}
   */
  public default Executor getExecutor()
  {
    // Each stream method passes this executor to its publisher, so overriding it changes the
    // executor all of them share; the default runs each task before execute returns.
    return (runnable) -> runnable.run();
  }
}
