package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * An event node. Its dates are separate Date nodes that refer to the event. Every list starts as
 * an empty LinkedList, so the getters return non-null lists until a setter stores null.
 */
@Getter
@Setter
public class Event
  extends Node
  implements EventData<
    Feature,
    Type,
    Nodes,
    Category,
    Group,
    Media,
    Price,
    Number,
    Link,
    Email,
    Role,
    GeneratorData<Feature, Type, Nodes, OpeningHours>>
{
  // Assignments to teaser, text and link are advised by ShortenAspect
  URI link;
  String teaser;
  String text;
  GeneratorData<Feature, Type, Nodes, OpeningHours> generator;
  List<Category> categories;
  List<Group> groups;
  List<Media> media;
  List<Price> prices;
  List<Role> contributors;
  List<Number> numbers;
  List<Link> links;
  List<Email> emails;


  public Event()
  {
    super();

    this.nodeType = DataEntry.NodeType.EVENT;
    this.categories = new LinkedList<>();
    this.groups = new LinkedList<>();
    this.media = new LinkedList<>();
    this.prices = new LinkedList<>();
    this.contributors = new LinkedList<>();
    this.numbers = new LinkedList<>();
    this.links = new LinkedList<>();
    this.emails = new LinkedList<>();
  }


  /**
   * Replaces the content of this event with that of data. Lists are refilled in place with the
   * same elements, and a null list in data leaves an empty list here. The generator is shared.
   */
  @Override
  public final void set(
      EventData<
        Feature,
        Type,
        Nodes,
        Category,
        Group,
        Media,
        Price,
        Number,
        Link,
        Email,
        Role,
        GeneratorData<Feature, Type, Nodes, OpeningHours>> data)
  {
    // Copying onto itself would clear each list before reading it and lose every entry.
    if (data == this)
      return;

    super.set(data);

    this.link = data.getLink();
    this.teaser = data.getTeaser();
    this.text = data.getText();
    this.generator = data.getGenerator();

    if (this.categories == null)
      this.categories = new LinkedList<>();
    else
      this.categories.clear();
    if (data.getCategories() != null)
      data.getCategories().stream().forEach(category -> this.categories.add(category));

    if (this.groups == null)
      this.groups = new LinkedList<>();
    else
      this.groups.clear();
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
}
