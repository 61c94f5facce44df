package de.renlavex.yourshouter.api.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A natural person. Besides the inherited name it keeps first and last name separately.
 */
public class Person
  extends LegalPerson
  implements PersonData<Feature, Type, Nodes, Category, Address, Number, Link, Email, Media>
{
  // Assignments to firstName and lastName are advised by ShortenAspect
  @Getter
  @Setter
  String firstName;
  @Getter
  @Setter
  String lastName;


  public Person()
  {
    super();

    this.nodeType = DataEntry.NodeType.PERSON;
  }


  // Final like the set methods of the other nodes; copying onto itself is skipped.
  @Override
  public final void set(PersonData<Feature, Type, Nodes, Category, Address, Number, Link, Email, Media> data)
  {
    if (data == this)
      return;

    super.set(data);

    this.firstName = data.getFirstName();
    this.lastName = data.getLastName();
  }
}
