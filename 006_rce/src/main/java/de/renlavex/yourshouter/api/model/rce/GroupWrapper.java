/*
 * A read-only GroupData view of an event, so an event can be used wherever a GroupData is
 * expected. Each getter asks the wrapped event afresh on every call, so later changes to the event
 * show through. Every setter, and set, throws UnsupportedOperationException. Because it is itself
 * a GroupData, it can be passed as the group of an EventWrapper or to Event's group constructor,
 * where its getGroups and getMedia supply the group memberships and uploads.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.Uri;

import java.net.URI;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Presents an event as a group. Everything except the id and the node type is taken unchanged from
 * the event.
 */
class GroupWrapper implements GroupData
{
  /**
   * The only state; it is final, so a wrapper stays tied to one event for its whole life.
   */
  final EventData event;

  GroupWrapper(EventData event)
  {
    this.event = event;
  }

  @Override
  public String getId()
  {
    // For event id "42" this gives "G.42", so the group view and its event never share an id.
    return "G." + event.getId();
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

  public URI getLink() {
    return event.getLink();
  }

  public Set getFeatures() {
    return event.getFeatures();
  }

  public Map getNodes() {
    return event.getNodes();
  }

  public Map getFields() {
    return event.getFields();
  }

  public List getNumbers() {
    return event.getNumbers();
  }

  @Override
  public List getLinks() {
    return event.getLinks();
  }

  public List getEmails() {
    return event.getEmails();
  }

  public List getContributors() {
    return event.getContributors();
  }

  @Override
  public List getMedia() {
    return event.getMedia();
  }

  public List getPrices() {
    return event.getPrices();
  }

  @Override
  public List getGroups() {
    // The group's memberships are the event's own groups. Event's group constructor reads this
    // list once to fill GROUPMEMBERSHIP.
    return event.getGroups();
  }

  @Override
  public URI getSource() {
    return event.getSource();
  }

  @Override
  public DataEntry.NodeType getNodeType() {
    // GROUP makes Model.Export.wrap hand the wrapper to wrap(GroupData).
    return DataEntry.NodeType.GROUP;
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

  /**
   * Event.getModified turns this zoned value into the local time that gets written.
   */
  @Override
  public ZonedDateTime getModified() {
    return event.getModified();
  }

  /**
   * Like every other setter and set, this throws, so the view cannot be changed; edits belong on
   * the wrapped event.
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
  public void set(GroupData data) {
    throw new UnsupportedOperationException();
  }

  /**
   * Passes o on unchanged to the event's compareTo, so a wrapper sorts exactly as its event would,
   * with no tie-break of its own.
   */
  public int compareTo(Object o)
  {
    return event.compareTo(o);
  }
}
