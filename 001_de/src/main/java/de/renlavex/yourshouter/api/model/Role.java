/*
 * Mutable role that links a type, a free text and a contributing legal person, copyable from any
 * RoleInfo. Equality accepts any RoleInfo with equal type, contributor and text. Its result
 * therefore also depends on how the contributor's own equals is defined.
 */
package de.renlavex.yourshouter.api.model;

import java.util.Objects;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Value object for a role. Equality and hash use type, contributor and text.
 */
@NoArgsConstructor
public class Role
  implements RoleInfo<Type, LegalPerson>
{
  @Getter
  @Setter
  Type type;
  @Getter
  @Setter
  String text;
  @Getter
  @Setter
  LegalPerson contributor;


  public Role(RoleInfo<Type, LegalPerson> data)
  {
    this.type = data.getType();
    this.text = data.getText();
    // The contributor reference is shared with the source, not copied.
    this.contributor = data.getContributor();
  }


  @Override
  public int hashCode()
  {
    int hash = 7;
    hash = 59 * hash + Objects.hashCode(type);
    // Fields are mixed in the order type, contributor, text, starting at 7 with multiplier 59.
    hash = 59 * hash + Objects.hashCode(contributor);
    hash = 59 * hash + Objects.hashCode(text);
    return hash;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    if (!(o instanceof RoleInfo))
      return false;
    RoleInfo<?, ?> other = (RoleInfo<?, ?>) o;
    if (!Objects.equals(type, other.getType()))
      return false;
    if (!Objects.equals(contributor, other.getContributor()))
      return false;
    return Objects.equals(text, other.getText());
  }
}
