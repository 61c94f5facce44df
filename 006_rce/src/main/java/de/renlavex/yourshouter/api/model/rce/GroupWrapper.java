package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.Uri;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Presents an event as a group. Everything except the id is taken unchanged from the event.
 */
class GroupWrapper implements GroupData
{
  final EventData event;

  GroupWrapper(EventData event)
  {
    this.event = event;
  }

  @Override
  public String getId()
  {
    // The prefix keeps the group id distinct from the event's own id, so event "42" becomes group
    // "G.42".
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
    return event.getGroups();
  }

  public int compareTo(Object o)
  {
    // Delegates unchanged, so the wrapper sorts exactly like its event.
    return event.compareTo(o);
  }
}
