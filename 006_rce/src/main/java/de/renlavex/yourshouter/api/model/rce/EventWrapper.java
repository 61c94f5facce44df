package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.Uri;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Presents one event at one location as an EventData of its own. Only the id and the groups differ
 * from the wrapped event.
 */
class EventWrapper implements EventData
{
  final EventData event;
  final GroupData group;
  final PlaceData location;
  final List<DateData> dates;

  EventWrapper(EventData event, GroupData group, PlaceData location, List<DateData> dates)
  {
    this.event = event;
    this.group = group;
    this.location = location;
    this.dates = dates;
  }

  @Override
  public String getId()
  {
    StringBuilder builder = new StringBuilder();
    // The location id makes the id unique per location, so event "42" at location "7" becomes
    // "42.7". Both event and location must be non-null.
    builder.append(event.getId()).append('.').append(location.getId());
    return builder.toString();
  }

  @Override
  public Uri getUri() {
    return event.getUri();
  }

  @Override
  public String getName() {
    return event.getName();
  }

  @Override
  public String getTeaser() {
    return event.getTeaser();
  }

  @Override
  public String getText() {
    return event.getText();
  }

  @Override
  public URI getLink() {
    return event.getLink();
  }

  @Override
  public Set getFeatures() {
    return event.getFeatures();
  }

  @Override
  public Map getNodes() {
    return event.getNodes();
  }

  @Override
  public Map getFields() {
    return event.getFields();
  }

  @Override
  public List getNumbers() {
    return event.getNumbers();
  }

  @Override
  public List getLinks() {
    return event.getLinks();
  }

  @Override
  public List getEmails() {
    return event.getEmails();
  }

  @Override
  public List getContributors() {
    return event.getContributors();
  }

  @Override
  public List getMedia() {
    return event.getMedia();
  }

  @Override
  public List getPrices() {
    return event.getPrices();
  }

  @Override
  public List getGroups() {
    // The given group comes before the event's own groups, so it becomes the first GROUP in
    // GROUPMEMBERSHIP.
    List groups = new LinkedList();
    groups.add(group);
    groups.addAll(event.getGroups());
    return groups;
  }

  @Override
  public List getCategories() {
    return event.getCategories();
  }

  @Override
  public int compareTo(Object o)
  {
    // Orders like the wrapped event. Two wrappers of the same event are then told apart by
    // location, matching the per-location ids.
    int result = event.compareTo(o);
    if (result != 0 || o == this)
      return result;
    if (!(o instanceof EventWrapper))
      return result;
    EventWrapper wrapper = (EventWrapper)o;
    return location.compareTo(wrapper.location);
  }
}
