/*
 * Mutable model of a group node that holds a teaser, a text, sub-groups, a link URI and lists of
 * numbers, links, emails, contributors, media and prices. The no-argument constructor marks the
 * node as a group and starts every list empty, and the other constructors build on it. set copies
 * another GroupData into this one by replacing each list's contents. The setters store the
 * caller's list reference as given.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

public class Group extends Node implements GroupData<Feature, Type, Nodes, Group, Number, Link, Email, Role, Media, Price>
{
  String teaser;
  String text;
  List<Group> groups;
  URI uri;
  List<Number> numbers;
  List<Link> links;
  List<Email> emails;
  List<Role> contributors;
  List<Media> media;
  List<Price> prices;


  /**
   * Starts every list as an empty LinkedList so that getters return an empty list, not null, until
   * a setter passes null.
   */
  public Group()
  {
    super();

    this.nodeType = NodeType.GROUP;
    this.groups = new LinkedList<>();
    this.numbers = new LinkedList<>();
    this.links = new LinkedList<>();
    this.emails = new LinkedList<>();
    this.contributors = new LinkedList<>();
    this.media = new LinkedList<>();
    this.prices = new LinkedList<>();
  }

  /**
   * Chains to this() first so the lists and node type exist before id and name are assigned.
   */
  public Group(String id, String name)
  {
    this();
    this.id = id;
    this.name = name;
  }

  public Group(GroupData<Feature, Type, Nodes, Group, Number, Link, Email, Role, Media, Price> data)
  {
    this();
    set(data);
  }

  @Override
  public final void set(GroupData<Feature, Type, Nodes, Group, Number, Link, Email, Role, Media, Price> data)
  {
    // Copying from itself would clear each list before reading that same list, which would leave
    // every list empty.
    if (data == this)
      return;

    // The node fields are copied by the parent first, then the group-specific fields follow.
    super.set(data);

    this.teaser = data.getTeaser();
    this.text = data.getText();
    // A setter may have left a list null, so it is recreated here; otherwise the existing list is
    // emptied and refilled. Only the elements are copied, so later changes to data's list do not
    // show up here, but both groups share the same element objects.
    if (groups == null)
      groups = new LinkedList<>();
    else
      groups.clear();
    // A null list in data leaves this list empty rather than null.
    if (data.getGroups() != null)
      data.getGroups().stream().forEach(g -> groups.add(g));
    // The link is read through getLink and stored in the uri field.
    this.uri = data.getLink();
    if (this.numbers == null)
      this.numbers = new LinkedList<>();
    else
      this.numbers.clear();
    if (data.getNumbers() != null)
      data.getNumbers().stream().forEach(number -> this.numbers.add(number));
    if (this.links == null)
      this.links = new LinkedList<>();
    else
      this.links.clear();
    if (data.getLinks() != null)
      data.getLinks().stream().forEach(link -> this.links.add(link));
    if (this.emails == null)
      this.emails = new LinkedList<>();
    else
      this.emails.clear();
    if (data.getEmails() != null)
      data.getEmails().stream().forEach(email -> this.emails.add(email));
    if (this.contributors == null)
      this.contributors = new LinkedList<>();
    else
      this.contributors.clear();
    if (data.getContributors() != null)
      data.getContributors().stream().forEach(role -> this.contributors.add(role));
    if (this.media == null)
      this.media = new LinkedList<>();
    else
      this.media.clear();
    if (data.getMedia() != null)
      data.getMedia().stream().forEach(entry -> this.media.add(entry));
    if (this.prices == null)
      this.prices = new LinkedList<>();
    else
      this.prices.clear();
    if (data.getPrices() != null)
      data.getPrices().stream().forEach(price -> this.prices.add(price));
  }

  @Override
  public String getTeaser()
  {
    return teaser;
  }

  @Override
  public void setTeaser(String teaser)
  {
    this.teaser = teaser;
  }

  @Override
  public String getText()
  {
    return text;
  }

  @Override
  public void setText(String text)
  {
    this.text = text;
  }

  @Override
  public List<Group> getGroups()
  {
    return groups;
  }

  @Override
  public void setGroups(List<Group> groups)
  {
    // Keeps the caller's list itself, so later changes made through that reference show up in this
    // group; null is accepted, and set() recreates the list.
    this.groups = groups;
  }

  @Override
  public URI getLink()
  {
    return uri;
  }

  @Override
  public void setLink(URI uri)
  {
    this.uri = uri;
  }

  @Override
  public List<Number> getNumbers()
  {
    return numbers;
  }

  @Override
  public void setNumbers(List<Number> numbers)
  {
    this.numbers = numbers;
  }

  @Override
  public List<Link> getLinks()
  {
    return links;
  }

  @Override
  public void setLinks(List<Link> links)
  {
    this.links = links;
  }

  @Override
  public List<Email> getEmails()
  {
    return emails;
  }

  @Override
  public void setEmails(List<Email> emails)
  {
    this.emails = emails;
  }

  @Override
  public List<Role> getContributors()
  {
    return contributors;
  }

  @Override
  public void setContributors(List<Role> contributors)
  {
    this.contributors = contributors;
  }

  @Override
  public List<Media> getMedia()
  {
    return media;
  }

  @Override
  public void setMedia(List<Media> media)
  {
    this.media = media;
  }

  @Override
  public List<Price> getPrices()
  {
    return prices;
  }

  @Override
  public void setPrices(List<Price> prices)
  {
    this.prices = prices;
  }
}
