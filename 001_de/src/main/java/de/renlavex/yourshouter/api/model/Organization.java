/*
 * Concrete organization node: a LegalPerson plus a type and a list of Role entries. The
 * constructor stamps the node type ORGANIZATION. set copies another organization onto this one,
 * first letting the superclass copy the legal-person fields and then taking the type and the
 * contributors.
 */
package de.renlavex.yourshouter.api.model;

import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * An organization with a type. Its contributors are persons or organizations, each in a role.
 */
public class Organization
  extends LegalPerson
  implements OrganizationData<Feature, Type, Nodes, Category, Address, Number, Link, Email, Media, Role>
{
  @Getter
  @Setter
  Type type;
  @Getter
  @Setter
  List<Role> contributors;


  public Organization()
  {
    super();

    this.nodeType = DataEntry.NodeType.ORGANIZATION;
    this.contributors = new LinkedList<>();
  }


  @Override
  public final void set(OrganizationData<Feature, Type, Nodes, Category, Address, Number, Link, Email, Media, Role> data)
  {
    // Without this check, clearing the contributors below would empty the list being copied.
    if (data == this)
      return;

    super.set(data);

    this.type = data.getType();
    // The existing list object is kept and refilled rather than replaced, so a caller already
    // holding it sees the new contributors. The Role objects themselves are shared with data.
    if (this.contributors == null)
      this.contributors = new LinkedList<>();
    else
      this.contributors.clear();
    if (data.getContributors() != null)
      data.getContributors().stream().forEach(role -> this.contributors.add(role));
  }
}
