/*
 * Holds an exhibition's own data on top of the node data: a link, a start and end day, texts, and
 * lists of groups, media, prices, opening hours, contributors and contact entries. The constructor
 * fixes the node type and creates every list. set copies another exhibition into this one, node
 * part first, then the scalar fields, then each list. The opening hours live in the hours field
 * but are reached only through getOpen and setOpen.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.time.LocalDate;
import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * An exhibition, open from start to end during its opening hours. It can be the generator of
 * events. Every list starts as an empty LinkedList, so the getters return non-null lists until a
 * setter stores null.
 */
@Getter
@Setter
public class Exhibition
  extends Node
  implements ExhibitionData<Feature, Type, Nodes, Group, OpeningHours, Number, Link, Email, Role, Media, Price>
{
  // Assignments to teaser, text and link are advised by ShortenAspect
  URI link;
  /**
   * Start and end are LocalDate, days without time or zone.
   */
  LocalDate start;
  LocalDate end;
  String teaser;
  String text;
  List<Group> groups;
  List<Media> media;
  List<Price> prices;
  // Exposed as getOpen/setOpen below, not through lombok.
  @Getter(lombok.AccessLevel.NONE)
  @Setter(lombok.AccessLevel.NONE)
  List<OpeningHours> hours;
  List<Role> contributors;
  List<Number> numbers;
  List<Link> links;
  List<Email> emails;


  /**
   * The node type is set before anything can read it, so a fresh exhibition already reports
   * EXHIBITION.
   */
  public Exhibition()
  {
    super();

    this.nodeType = DataEntry.NodeType.EXHIBITION;
    this.groups = new LinkedList<>();
    this.media = new LinkedList<>();
    this.prices = new LinkedList<>();
    this.hours = new LinkedList<>();
    this.contributors = new LinkedList<>();
    this.numbers = new LinkedList<>();
    this.links = new LinkedList<>();
    this.emails = new LinkedList<>();
  }


  /**
   * Replaces the content of this exhibition with that of data. Lists are refilled in place with
   * the same elements, and a null list in data leaves an empty list here.
   */
  @Override
  public final void set(ExhibitionData<Feature, Type, Nodes, Group, OpeningHours, Number, Link, Email, Role, Media, Price> data)
  {
    // Copying onto itself would clear each list before reading it and lose every entry.
    if (data == this)
      return;

    // The inherited part is copied by the superclass before the exhibition's own fields.
    super.set(data);

    this.link = data.getLink();
    this.start = data.getStart();
    this.end = data.getEnd();
    this.teaser = data.getTeaser();
    this.text = data.getText();

    // A setter may have stored null, so the list is recreated in that case; otherwise it is
    // cleared and keeps its identity, and any holder of the old list sees the change.
    if (this.groups == null)
      this.groups = new LinkedList<>();
    else
      this.groups.clear();
    // Elements are added as the same objects, not copies, so this exhibition and data share every
    // group afterwards; the same holds for the lists below.
    if (data.getGroups() != null)
      data.getGroups().stream().forEach(group -> this.groups.add(group));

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

    if (this.hours == null)
      this.hours = new LinkedList<>();
    else
      this.hours.clear();
    // Opening hours are read through getOpen, the accessor mapped to the hours field.
    if (data.getOpen() != null)
      data.getOpen().stream().forEach(h -> this.hours.add(h));

    if (this.contributors == null)
      this.contributors = new LinkedList<>();
    else
      this.contributors.clear();
    if (data.getContributors() != null)
      data.getContributors().stream().forEach(role -> this.contributors.add(role));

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
      data.getLinks().stream().forEach(entry -> this.links.add(entry));

    if (this.emails == null)
      this.emails = new LinkedList<>();
    else
      this.emails.clear();
    if (data.getEmails() != null)
      data.getEmails().stream().forEach(email -> this.emails.add(email));
  }

  /**
   * Returns the stored list itself, so changes made through it alter this exhibition.
   */
  @Override
  public List<OpeningHours> getOpen()
  {
    return hours;
  }

  @Override
  public void setOpen(List<OpeningHours> hours)
  {
    // Stores the given list as it is, null included; the next set call replaces a null with a new
    // empty list.
    this.hours = hours;
  }
}
