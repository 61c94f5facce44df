/*
 * Holds one e-mail entry of a node: a type, the address, an extra text and an icon. The copy
 * constructor shares the type and icon objects of its source. compareTo, equals and hashCode
 * decide how entries sort and match in collections.
 */
package de.renlavex.yourshouter.api.model;

import java.util.Objects;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Value object for an e-mail address. Equality and hash use type, value and extra; the icon is left out.
 */
@NoArgsConstructor
public class Email
  implements EmailInfo<Type, Media>
{
  @Getter
  @Setter
  Type type;
  @Getter
  @Setter
  String value;
  @Getter
  @Setter
  String extra;
  @Getter
  @Setter
  Media icon;


  public Email(EmailInfo<Type, Media> data)
  {
    this.type = data.getType();
    this.value = data.getValue();
    this.extra = data.getExtra();
    this.icon = data.getIcon();
  }


  /**
   * Orders by type only, a missing type first, like the XML proxies of the models.
   */
  @Override
  public int compareTo(EmailInfo email)
  {
    // Entries of the same type compare as 0 whatever their addresses are.
    if (type == null)
      return email.getType() == null ? 0 : -1;
    if (email.getType() == null)
      return 1;
    return type.compareTo(email.getType());
  }


  @Override
  public int hashCode()
  {
    int hash = 7;
    // Seed 7 and factor 59 combine the three field hashes in order; Objects.hashCode gives 0 for a
    // null field.
    hash = 59 * hash + Objects.hashCode(type);
    hash = 59 * hash + Objects.hashCode(value);
    hash = 59 * hash + Objects.hashCode(extra);
    return hash;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    // Any EmailInfo with the same type, value and extra is equal, whatever its class.
    if (!(o instanceof EmailInfo))
      return false;
    EmailInfo<?, ?> other = (EmailInfo<?, ?>) o;
    if (!Objects.equals(type, other.getType()))
      return false;
    if (!Objects.equals(value, other.getValue()))
      return false;
    return Objects.equals(extra, other.getExtra());
  }
}
