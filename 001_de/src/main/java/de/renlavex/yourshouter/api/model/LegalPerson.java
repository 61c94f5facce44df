/*
 * Holds what persons and organizations share beyond the node data: a link, an address, categories,
 * media and contact lists. Subclass constructors run this one first, so the lists exist before any
 * subclass code runs, while link and address start null. set is final, so subclasses cannot change
 * how these fields are copied.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Common base of Person and Organization. Every list starts as an empty LinkedList, so the getters
 * return non-null lists until a setter stores null.
 */
@Getter
@Setter
public abstract class LegalPerson
  extends Node
  implements LegalPersonData<Feature, Type, Nodes, Category, Address, Number, Link, Email, Media>
{
  URI link;
  List<Category> categories;
  Address address;
  List<Media> media;
  List<Number> numbers;
  List<Link> links;
  List<Email> emails;


  public LegalPerson()
  {
    super();

    this.categories = new LinkedList<>();
    this.media = new LinkedList<>();
    this.numbers = new LinkedList<>();
    this.links = new LinkedList<>();
    this.emails = new LinkedList<>();
  }


  /**
   * Copies the node data and the legal-person data of data into this object. The lists are
   * refilled in place with the same elements; a null list in data leaves an empty list here.
   */
  public final void set(LegalPersonData<Feature, Type, Nodes, Category, Address, Number, Link, Email, Media> data)
  {
    // Copying onto itself would clear each list before reading it and lose every entry.
    if (data == this)
      return;

    // Node data is copied first, as in Exhibition.set.
    super.set(data);

    this.link = data.getLink();
    // The address object is shared with data, not copied.
    this.address = data.getAddress();

    // Recreated if a setter left null, cleared otherwise, so the list object stays the same while
    // its entries are replaced by the same element objects that data holds.
    if (this.categories == null)
      this.categories = new LinkedList<>();
    else
      this.categories.clear();
    if (data.getCategories() != null)
      data.getCategories().stream().forEach(category -> this.categories.add(category));

    if (this.media == null)
      this.media = new LinkedList<>();
    else
      this.media.clear();
    if (data.getMedia() != null)
      data.getMedia().stream().forEach(entry -> this.media.add(entry));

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
