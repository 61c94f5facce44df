/*
 * A read-only EventData view that ties one event to one location and one extra group, so an event
 * held at several places can be handled as several separate entries. Every read except the id and
 * the group list goes straight to the wrapped event on each call, so changes to the event show
 * through. Every setter, and set, throws UnsupportedOperationException. The id and compareTo both
 * bring in the location, so two wrappers of the same event tell apart by their locations.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GeneratorData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.Uri;

import java.net.URI;
import java.time.ZonedDateTime;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class EventWrapper implements EventData
{
  /**
   * The delegate for almost every read; location decides the id and the tie-break in compareTo,
   * and group is placed first in getGroups.
   */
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
    // Needs a non-null event and location, since both ids are read. For example, event id "42"
    // with location id "7" gives "42.7", so each place of the same event gets its own id.
    StringBuilder builder = new StringBuilder();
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
    // A new list is built on each call, with the extra group first and then the event's own
    // groups. For example, group G with event groups [A, B] gives [G, A, B]. Changes a caller
    // makes to the result never reach the event.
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
  public URI getSource() {
    return event.getSource();
  }

  @Override
  public DataEntry.NodeType getNodeType() {
    return event.getNodeType();
  }

  @Override
  public Locale getLocale() {
    return event.getLocale();
  }

  @Override
  public Integer getVersion() {
    return event.getVersion();
  }

  @Override
  public ZonedDateTime getCreated() {
    return event.getCreated();
  }

  @Override
  public ZonedDateTime getModified() {
    return event.getModified();
  }

  @Override
  public GeneratorData getGenerator() {
    return event.getGenerator();
  }

  /**
   * This setter, like every other one and set, throws, so the wrapper cannot be edited; changes
   * must be made on the wrapped event, which the getters read on each call.
   */
  @Override
  public void setSource(URI source) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setId(String id) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setLocale(Locale locale) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setVersion(Integer version) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setUri(Uri uri) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setName(String name) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setTeaser(String teaser) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setText(String text) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setLink(URI link) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setFeatures(Set features) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setNodes(Map nodes) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setFields(Map fields) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setNumbers(List numbers) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setLinks(List links) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setEmails(List emails) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setContributors(List contributors) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setMedia(List media) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setPrices(List prices) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setGroups(List groups) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setCreated(ZonedDateTime created) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setModified(ZonedDateTime modified) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setCategories(List categories) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setGenerator(GeneratorData generator) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void set(EventData data) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int compareTo(Object o)
  {
    // The wrapped event compares itself against o, and when o is another wrapper that means
    // comparing against the wrapper, not against its event. Any non-zero result, or comparing with
    // itself, ends the method here.
    int result = event.compareTo(o);
    if (result != 0 || o == this)
      return result;
    // When o is not an EventWrapper there is no location to compare, so the tie stays at 0.
    if (!(o instanceof EventWrapper))
      return result;
    EventWrapper wrapper = (EventWrapper)o;
    // Two wrappers that tie on the event are then ordered by location. For example, one event at
    // locations 3 and 5 gives two entries, ordered as those locations compare.
    return location.compareTo(wrapper.location);
  }
}
