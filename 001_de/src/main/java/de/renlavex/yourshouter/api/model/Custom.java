/*
 * Holds a miscellaneous node whose single values and whose lists of categories, regions, contacts,
 * media, contributors, prices and opening hours are filled either one by one or by copying another
 * CustomData in set. Writes to id, name, link, teaser and text are not plain stores: each builds a
 * JoinPoint from a prebuilt StaticPart and, for any link and for a teaser, text, id or name that
 * ShortenAspect.nonEmptyString accepts, hands ShortenAspect a closure that performs the store. The
 * static assign methods are the only places in this class that write those five fields, shared by
 * the closures and by the direct path taken for other values. Throwables from the aspect calls
 * leave unchanged through rethrow.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.persistence.normalizer.ShortenAspect;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.reflect.Factory;

/**
 * A Custom-Node to store miscellaneous data.
 */
public class Custom
  extends Node
  implements    CustomData<Feature, Type, Nodes, Place, Subunit, Coordinates, Address, OpeningHours, Country, State, City, District, Region, Category, Number, Link, Email, Role, Media, Price>
{
  /**
   * Written only by assignUri and assignUriFromData, so both setLink and set route every link
   * through ShortenAspect.ignoreUri; lombok supplies only the getter.
   */
  @Getter
  URI link;
  @Getter
  @Setter
  Type type;
  /**
   * Written only by assignTeaser and assignTeaserFromData; setTeaser below is written by hand and
   * stands where a lombok setter would be.
   */
  @Getter
  String teaser;
  /**
   * Follows the same write path as teaser, through assignText and assignTextFromData.
   */
  @Getter
  String text;
  /**
   * Starts as an empty list, but the lombok setter accepts any list, null included; set then
   * replaces null with a new empty list before copying.
   */
  @Getter
  @Setter
  List<Category> categories;
  // Named by the JPA metamodel only; no caller reads or writes it, so it gets no accessors.
  Integer order;
  @Getter
  @Setter
  Country country;
  @Getter
  @Setter
  State state;
  @Getter
  @Setter
  City city;
  @Getter
  @Setter
  District district;
  @Getter
  @Setter
  Place location;
  @Getter
  @Setter
  Subunit subunit;
  @Getter
  @Setter
  List<Region> regions;
  @Getter
  @Setter
  List<Price> prices;
  // Exposed as getOpen/setOpen below, not through lombok.
  List<OpeningHours> hours;
  @Getter
  @Setter
  Coordinates coordinates;
  @Getter
  @Setter
  Address address;
  @Getter
  @Setter
  List<Media> media;
  @Getter
  @Setter
  List<Role> contributors;
  @Getter
  @Setter
  List<Number> numbers;
  @Getter
  @Setter
  List<Link> links;
  @Getter
  @Setter
  List<Email> emails;

  /**
   * Each StaticPart describes one field write for the JoinPoint handed to ShortenAspect; link,
   * teaser and text have one part for the set(data) path and one for the setter path.
   */
  private static StaticPart idStaticPart;
  private static StaticPart nameStaticPart;
  private static StaticPart dataUriStaticPart;
  private static StaticPart dataTeaserStaticPart;
  private static StaticPart dataTextStaticPart;
  private static StaticPart uriStaticPart;
  private static StaticPart teaserStaticPart;
  private static StaticPart textStaticPart;

  /**
   * Runs once at class initialization, so every StaticPart exists before any constructor or setter
   * passes it to Factory.makeJP.
   */
  static
  {
    initStaticParts();
  }


  /**
   * Gives every list field an empty LinkedList, so a fresh node returns no null lists; link,
   * teaser, text, type and the single references stay null. The other constructors call this one
   * first.
   */
  public Custom()
  {
    // DataEntry
    this.nodeType = NodeType.CUSTOM;

    // WithCategory
    categories = new LinkedList<>();

    // WithGeoLocation
    regions = new LinkedList<>();

    // WithEntryFee
    prices = new LinkedList<>();

    // Opening hours
    hours = new LinkedList<>();

    // WithMedia
    media = new LinkedList<>();

    // WithContributors
    contributors = new LinkedList<>();

    // WithContact
    numbers = new LinkedList<>();
    links = new LinkedList<>();
    emails = new LinkedList<>();
  }

  /**
   * Sets id before name, each by the same steps: build the JoinPoint, then hand a value accepted
   * by ShortenAspect.nonEmptyString to the aspect with a closure, or store any other value, null
   * included, directly.
   */
  public Custom(String id, String name)
  {
    this();
    try
    {
      // Non-empty values are handed to the ShortenAspect, which decides what is stored
      JoinPoint idPoint = Factory.makeJP(idStaticPart, this, this, id);
      if (ShortenAspect.nonEmptyString(id))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        // The order this, this, value, join point must match the casts in the closure's run, or it
        // fails with ClassCastException; the aspect also receives the raw id and this.
        Object[] state = new Object[] { this, this, id, idPoint };
        aspect.shortenId(new Custom$AssignIdClosure(state).linkClosureAndJoinPoint(4113), id, this);
      }
      else
        assignId(this, this, id, idPoint);

      // The name step runs only after the id step has returned normally.
      JoinPoint namePoint = Factory.makeJP(nameStaticPart, this, this, name);
      if (ShortenAspect.nonEmptyString(name))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[] { this, this, name, namePoint };
        aspect.shortenName(new Custom$AssignNameClosure(state).linkClosureAndJoinPoint(4113), name, this);
      }
      else
        assignName(this, this, name, namePoint);
    }
    catch (Throwable thrown)
    {
      // A throwable from either aspect call, checked or not, leaves the constructor as it is; the
      // throw keyword here only tells the compiler this path ends.
      throw rethrow(thrown);
    }
  }

  /**
   * Starts from the no-argument defaults and then copies everything from data, so lists that are
   * null in data still end up as empty lists here.
   */
  public Custom(CustomData<Feature, Type, Nodes, Place, Subunit, Coordinates, Address, OpeningHours, Country, State, City, District, Region, Category, Number, Link, Email, Role, Media, Price> data)
  {
    this();
    set(data);
  }

  @Override
  public final void set(CustomData<Feature, Type, Nodes, Place, Subunit, Coordinates, Address, OpeningHours, Country, State, City, District, Region, Category, Number, Link, Email, Role, Media, Price> data)
  {
    try
    {
      // Copying from itself would clear each own list and then read back the emptied list, losing
      // its content, so the self case returns before anything changes.
      if (data == this)
        return;

      // The inherited fields are copied first; if that throws, no Custom field below has been
      // touched yet.
      super.set(data);

      // Unlike teaser and text, the link skips the nonEmptyString check, so even a null link is
      // handed to ShortenAspect.ignoreUri.
      URI dataUri = data.getLink();
      JoinPoint uriPoint = Factory.makeJP(dataUriStaticPart, this, this, dataUri);
      ShortenAspect uriAspect = ShortenAspect.aspectOf();
      Object[] uriState = new Object[] { this, this, dataUri, uriPoint };
      uriAspect.ignoreUri(new Custom$AssignUriFromDataClosure(uriState).linkClosureAndJoinPoint(4113), dataUri, this);

      // The type is taken over directly, without the aspect.
      type = data.getType();

      // Teaser and text follow the constructor's steps but use the FromData StaticParts and
      // closures, so their join points differ from those built by setTeaser and setText.
      String dataTeaser = data.getTeaser();
      JoinPoint teaserPoint = Factory.makeJP(dataTeaserStaticPart, this, this, dataTeaser);
      if (ShortenAspect.nonEmptyString(dataTeaser))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[] { this, this, dataTeaser, teaserPoint };
        aspect.shortenTeaser(new Custom$AssignTeaserFromDataClosure(state).linkClosureAndJoinPoint(4113), dataTeaser, this);
      }
      else
        assignTeaserFromData(this, this, dataTeaser, teaserPoint);

      String dataText = data.getText();
      JoinPoint textPoint = Factory.makeJP(dataTextStaticPart, this, this, dataText);
      if (ShortenAspect.nonEmptyString(dataText))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[] { this, this, dataText, textPoint };
        aspect.shortenText(new Custom$AssignTextFromDataClosure(state).linkClosureAndJoinPoint(4113), dataText, this);
      }
      else
        assignTextFromData(this, this, dataText, textPoint);

      // Each list is cleared in place, or created when a setter left it null, and then refilled
      // element by element from data's list. Example: with data categories [a, b] and own [c], the
      // same list object that held [c] ends as [a, b], and anyone else holding it sees the change;
      // a null list in data leaves an empty list.
      if (categories == null)
        categories = new LinkedList<>();
      else
        categories.clear();
      if (data.getCategories() != null)
        data.getCategories().stream().forEach(category -> categories.add(category));

      // These references now point to the same objects as in data; they are not duplicated.
      location = data.getLocation();
      subunit = data.getSubunit();
      coordinates = data.getCoordinates();
      address = data.getAddress();
      country = data.getCountry();
      state = data.getState();
      city = data.getCity();
      district = data.getDistrict();

      if (regions == null)
        regions = new LinkedList<>();
      else
        regions.clear();
      if (data.getRegions() != null)
        data.getRegions().stream().forEach(region -> regions.add(region));

      // Opening hours are read through getOpen and written into hours, the field behind getOpen
      // and setOpen.
      if (hours == null)
        hours = new LinkedList<>();
      else
        hours.clear();
      if (data.getOpen() != null)
        data.getOpen().stream().forEach(h -> hours.add(h));

      if (numbers == null)
        numbers = new LinkedList<>();
      else
        numbers.clear();
      if (data.getNumbers() != null)
        data.getNumbers().stream().forEach(number -> numbers.add(number));

      if (links == null)
        links = new LinkedList<>();
      else
        links.clear();
      if (data.getLinks() != null)
        data.getLinks().stream().forEach(link -> links.add(link));

      if (emails == null)
        emails = new LinkedList<>();
      else
        emails.clear();
      if (data.getEmails() != null)
        data.getEmails().stream().forEach(email -> emails.add(email));

      if (contributors == null)
        contributors = new LinkedList<>();
      else
        contributors.clear();
      if (data.getContributors() != null)
        data.getContributors().stream().forEach(role -> contributors.add(role));

      if (media == null)
        media = new LinkedList<>();
      else
        media.clear();
      if (data.getMedia() != null)
        data.getMedia().stream().forEach(entry -> media.add(entry));

      if (prices == null)
        prices = new LinkedList<>();
      else
        prices.clear();
      if (data.getPrices() != null)
        data.getPrices().stream().forEach(price -> prices.add(price));
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the live list, so changes made by the caller change this node; the value is null after
   * setOpen(null).
   */
  @Override
  public List<OpeningHours> getOpen()
  {
    return hours;
  }

  /**
   * Keeps the caller's list object itself, which a later set call clears and refills in place.
   */
  @Override
  public void setOpen(List<OpeningHours> hours)
  {
    this.hours = hours;
  }

  /**
   * Every URI, null included, goes to ShortenAspect.ignoreUri; within this class the field changes
   * only when the closure runs assignUri.
   */
  public void setLink(URI uri)
  {
    try
    {
      JoinPoint point = Factory.makeJP(uriStaticPart, this, this, uri);
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] state = new Object[] { this, this, uri, point };
      aspect.ignoreUri(new Custom$AssignUriClosure(state).linkClosureAndJoinPoint(4113), uri, this);
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  /**
   * A value accepted by ShortenAspect.nonEmptyString goes to shortenTeaser with a closure that can
   * store it; any other value, null included, is stored as given through assignTeaser.
   */
  public void setTeaser(String teaser)
  {
    try
    {
      JoinPoint point = Factory.makeJP(teaserStaticPart, this, this, teaser);
      if (ShortenAspect.nonEmptyString(teaser))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[] { this, this, teaser, point };
        aspect.shortenTeaser(new Custom$AssignTeaserClosure(state).linkClosureAndJoinPoint(4113), teaser, this);
      }
      else
        assignTeaser(this, this, teaser, point);
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  /**
   * Same steps as setTeaser, using shortenText, AssignTextClosure and assignText.
   */
  public void setText(String text)
  {
    try
    {
      JoinPoint point = Factory.makeJP(textStaticPart, this, this, text);
      if (ShortenAspect.nonEmptyString(text))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[] { this, this, text, point };
        aspect.shortenText(new Custom$AssignTextClosure(state).linkClosureAndJoinPoint(4113), text, this);
      }
      else
        assignText(this, this, text, point);
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  /**
   * Writes the id field inherited from Node into target; it is static and package-visible so the
   * closure classes in this package can call it, and every caller passes this as both self and
   * target.
   */
  static final void assignId(Custom self, Custom target, String id, JoinPoint point)
  {
    target.id = id;
  }

  static final void assignName(Custom self, Custom target, String name, JoinPoint point)
  {
    target.name = name;
  }

  /**
   * Stores the URI on the set(data) path; assignUri does the same store for the setter path, and
   * the two are paired with different StaticParts.
   */
  static final void assignUriFromData(Custom self, Custom target, URI uri, JoinPoint point)
  {
    target.link = uri;
  }

  /**
   * Like assignTeaser, but reached from set(data); assignTextFromData below stands to assignText
   * in the same way.
   */
  static final void assignTeaserFromData(Custom self, Custom target, String teaser, JoinPoint point)
  {
    target.teaser = teaser;
  }

  static final void assignTextFromData(Custom self, Custom target, String text, JoinPoint point)
  {
    target.text = text;
  }

  static final void assignUri(Custom self, Custom target, URI uri, JoinPoint point)
  {
    target.link = uri;
  }

  static final void assignTeaser(Custom self, Custom target, String teaser, JoinPoint point)
  {
    target.teaser = teaser;
  }

  static final void assignText(Custom self, Custom target, String text, JoinPoint point)
  {
    target.text = text;
  }

  // Describes the field-assignments, that are handed to the ShortenAspect
  private static void initStaticParts()
  {
    // The Factory is created for Custom, and each part built from it is a field-set signature
    // naming the field, the class that declares it and the field's value type.
    Factory factory = new Factory("Custom.java", Custom.class);
    // id and name are declared in Node, so their signatures name Node, not Custom.
    idStaticPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.Node", "java.lang.String"), 58);
    nameStaticPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.Node", "java.lang.String"), 59);
    // link, teaser and text each get two parts, one for set(data) and one for the setter, which
    // differ only in their final argument.
    dataUriStaticPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "link", "de.renlavex.yourshouter.api.model.Custom", "java.net.URI"), 101);
    dataTeaserStaticPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "teaser", "de.renlavex.yourshouter.api.model.Custom", "java.lang.String"), 103);
    dataTextStaticPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "text", "de.renlavex.yourshouter.api.model.Custom", "java.lang.String"), 104);
    uriStaticPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "link", "de.renlavex.yourshouter.api.model.Custom", "java.net.URI"), 155);
    teaserStaticPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "teaser", "de.renlavex.yourshouter.api.model.Custom", "java.lang.String"), 179);
    textStaticPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "text", "de.renlavex.yourshouter.api.model.Custom", "java.lang.String"), 191);
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased, so the original throwable is thrown as it is, checked
    // ones included; at each call site T is inferred as RuntimeException, and since the method
    // never returns normally callers write throw rethrow(thrown).
    throw (T) thrown;
  }
}
