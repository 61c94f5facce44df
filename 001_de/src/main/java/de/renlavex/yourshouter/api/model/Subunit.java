/*
 * Concrete subunit node: a part of a place with a teaser, a text, a media list and the place it
 * belongs to. set first lets Node copy the common fields. It then takes over the subunit fields
 * and replaces the content of the existing media list in place.
 */
package de.renlavex.yourshouter.api.model;

import java.util.LinkedList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class Subunit
  extends Node
    implements SubunitData<
      Feature,
      Type,
      Nodes,
      Place,
      Media>
{
  {
    // Runs before any constructor body, so media is never null after construction.
    nodeType = DataEntry.NodeType.SUBUNIT;
    media = new LinkedList<>();
  }

  /**
   * The place this subunit belongs to, read and written as "location".
   */
  Place parent;
  @Getter
  @Setter
  String teaser;
  @Getter
  @Setter
  String text;
  @Getter
  @Setter
  List<Media> media;


  @Override
  public final void set(SubunitData<
    Feature,
    Type,
    Nodes,
    Place,
    Media> data)
  {
    // Copying onto itself would clear the media before they are read.
    if (data == this)
      return;

    super.set(data);

    this.parent = data.getLocation();
    this.teaser = data.getTeaser();
    this.text = data.getText();
    // media is null here only after setMedia(null); in that case it is recreated rather than
    // cleared.
    if (media == null)
      media = new LinkedList<>();
    else
      media.clear();
    if (data.getMedia() != null)
      data.getMedia().stream().forEach(m -> media.add(m));
  }


  /**
   * parent carries no Lombok accessors; these methods expose it as the location property.
   */
  @Override
  public Place getLocation()
  {
    return parent;
  }

  @Override
  public void setLocation(Place location)
  {
    this.parent = location;
  }
}
