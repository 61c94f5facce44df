/*
 * Holds one scheduled date of an event as a mutable model node: the event, the day, state, type,
 * start and end times, texts, location, subunit, a link and six lists of attached items. The
 * no-arg constructor marks the node as a date and creates empty lists. The copy constructor runs
 * it and then calls set, which copies every field from another DateData. Outside set, fields
 * change only through plain getters and setters.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.LinkedList;
import java.util.List;

/**
 * Binds each type parameter of DateData to this package's model classes, so the copy constructor
 * and set take any DateData built over those same classes.
 */
public class Date
    extends Node
  implements
    DateData
	<
		Feature,
		Type,
		Nodes,
		Event,
		Place,
		Number,
		Link,
		Email,
		Role,
		Media,
		Price,
                NodeState,
                Subunit
	>
{
  Event event;
  LocalDate date;
  NodeState state;
  Type type;
  ZonedDateTime start;
  ZonedDateTime end;
  // Assignments to after, teaser, text and uri are advised by ShortenAspect
  String after;
  String teaser;
  String text;
  Place location;
  Subunit subunit;
  URI uri;
  List<Number> numbers;
  List<Link> links;
  List<Email> emails;
  List<Role> contributors;
  List<Media> media;
  List<Price> prices;


  public Date()
  {
    super();

    // nodeType is inherited from Node.
    this.nodeType = DataEntry.NodeType.DATE;
    this.numbers = new LinkedList<>();
    this.links = new LinkedList<>();
    this.emails = new LinkedList<>();
    this.contributors = new LinkedList<>();
    this.media = new LinkedList<>();
    this.prices = new LinkedList<>();
  }

  public Date(
      DateData<
        Feature,
	Type,
	Nodes,
	Event,
	Place,
	Number,
	Link,
	Email,
	Role,
	Media,
	Price,
        NodeState,
        Subunit
      > data)
  {
    // Runs the no-arg constructor first so the node type and the empty lists exist before set
    // copies the data.
    this();
    set(data);
  }


  @Override
  public final void set(
      DateData
        <
          Feature,
	  Type,
          Nodes,
	  Event,
	  Place,
	  Number,
	  Link,
	  Email,
	  Role,
	  Media,
	  Price,
          NodeState,
          Subunit
        > data)
  {
    // Without this guard, copying from itself would clear each list and then refill it from that
    // now-empty list, so every list would lose its items.
    if (data == this)
      return;

    // Node copies the fields it holds itself before this class copies its own.
    super.set(data);

    this.event = data.getEvent();
    this.date = data.getDate();
    this.state = data.getNodeState();
    this.type = data.getType();
    this.start = data.getStart();
    this.end = data.getEnd();
    this.after = data.getAfter();
    this.teaser = data.getTeaser();
    this.text = data.getText();
    this.location = data.getLocation();
    this.subunit = data.getSubunit();
    // The URI comes from getLink, the accessor paired with setLink.
    this.uri = data.getLink();

    // Each list is refilled the same way. A null list, which the list setters allow, is replaced
    // by a new one; otherwise it is cleared and keeps its identity, so a list obtained earlier
    // from a getter shows the new content. Items are added one by one, so the source list object
    // is not shared, but its items are. Example: this has [c], data has [a, b], result is [a, b];
    // a null source leaves an empty list.
    if (this.numbers == null)
      this.numbers = new LinkedList<>();
    else
      this.numbers.clear();
    if (data.getNumbers() != null)
      data.getNumbers().stream().forEach(n -> this.numbers.add(n));

    if (this.links == null)
      this.links = new LinkedList<>();
    else
      this.links.clear();
    if (data.getLinks() != null)
      data.getLinks().stream().forEach(l -> this.links.add(l));

    if (this.emails == null)
      this.emails = new LinkedList<>();
    else
      this.emails.clear();
    if (data.getEmails() != null)
      data.getEmails().stream().forEach(e -> this.emails.add(e));

    if (this.contributors == null)
      this.contributors = new LinkedList<>();
    else
      this.contributors.clear();
    if (data.getContributors() != null)
      data.getContributors().stream().forEach(c -> this.contributors.add(c));

    if (this.media == null)
      this.media = new LinkedList<>();
    else
      this.media.clear();
    if (data.getMedia()!= null)
      data.getMedia().stream().forEach(m -> this.media.add(m));

    if (this.prices == null)
      this.prices = new LinkedList<>();
    else
      this.prices.clear();
    if (data.getPrices()!= null)
      data.getPrices().stream().forEach(p -> this.prices.add(p));
  }


  public Event getEvent()
  {
    return event;
  }

  public void setEvent(Event event)
  {
    this.event = event;
  }

  public LocalDate getDate()
  {
    return date;
  }

  public void setDate(LocalDate date)
  {
    this.date = date;
  }

  public Type getType()
  {
    return type;
  }

  public void setType(Type type)
  {
    this.type = type;
  }


  public NodeState getNodeState()
  {
    return state;
  }

  public void setNodeState(NodeState state)
  {
    this.state = state;
  }

  public ZonedDateTime getStart()
  {
    return start;
  }

  public void setStart(ZonedDateTime start)
  {
    this.start = start;
  }

  public ZonedDateTime getEnd()
  {
    return end;
  }

  public void setEnd(ZonedDateTime end)
  {
    this.end = end;
  }


  public String getAfter()
  {
    return after;
  }

  public void setAfter(String after)
  {
    this.after = after;
  }

  public void setTeaser(String teaser)
  {
    this.teaser = teaser;
  }


  public String getTeaser()
  {
    return teaser;
  }

  public void setText(String text)
  {
    this.text = text;
  }


  public String getText()
  {
    return text;
  }

  public Place getLocation()
  {
    return location;
  }

  public void setLocation(Place location)
  {
    this.location = location;
  }

  public Subunit getSubunit()
  {
    return subunit;
  }

  public void setSubunit(Subunit subunit)
  {
    this.subunit = subunit;
  }

  @Override
  public void setLink(URI uri)
  {
    this.uri = uri;
  }

  public URI getLink()
  {
    return uri;
  }

  /**
   * Returns the live list, so changes by the caller alter this node directly.
   */
  public List<Number> getNumbers()
  {
    return numbers;
  }

  /**
   * Stores the caller's list itself, not a copy, and accepts null; a later set clears and refills
   * that same caller list.
   */
  public void setNumbers(List<Number> numbers)
  {
    this.numbers = numbers;
  }

  public List<Link> getLinks()
  {
    return links;
  }

  public void setLinks(List<Link> links)
  {
    this.links = links;
  }

  public List<Email> getEmails()
  {
    return emails;
  }

  public void setEmails(List<Email> emails)
  {
    this.emails = emails;
  }

  public List<Role> getContributors()
  {
    return contributors;
  }

  public void setContributors(List<Role> contributors)
  {
    this.contributors = contributors;
  }

  public List<Media> getMedia()
  {
    return media;
  }

  public void setMedia(List<Media> media)
  {
    this.media = media;
  }

  public List<Price> getPrices()
  {
    return prices;
  }

  public void setPrices(List<Price> prices)
  {
    this.prices = prices;
  }
}
