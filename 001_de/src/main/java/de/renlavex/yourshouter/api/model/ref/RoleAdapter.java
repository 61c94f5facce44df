/*
 * Converts RoleInfo values to and from a plain Role proxy that JAXB can bind. Writing copies type,
 * contributor and text into a new Role. Reading takes a RoleInfo from Factory and sets the same
 * three fields from the proxy. A null on either side gives null, so an absent role stays absent.
 * The proxy adapts its type through TypeAdapter. Its contributor is written as a person or
 * organization reference through NodeRefAdapter.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.jaxb.TypeAdapter;
import de.renlavex.yourshouter.api.model.LegalPersonData;
import de.renlavex.yourshouter.api.model.RoleInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class RoleAdapter
    extends XmlAdapter<RoleAdapter.Role, RoleInfo>
{
  @Override
  public RoleInfo unmarshal(Role proxy) throws Exception
  {
    if (proxy == null)
      return null;

    // Builds the result through Factory instead of returning the proxy, so callers get the
    // storage-side role type.
    RoleInfo role = Factory.createRole();
    role.setType(proxy.type);
    role.setContributor(proxy.contributor);
    role.setText(proxy.text);
    return role;
  }

  @Override
  public Role marshal(RoleInfo role) throws Exception
  {
    if (role == null)
      return null;

    return new Role(role);
  }



  /**
   * Writes type, then contributor, then text. The fields are package-private, so JAXB binds them
   * through the public getter and setter pairs.
   */
  @XmlType(propOrder = {"type", "contributor", "text"})
  public static class Role
      implements RoleInfo<TypeInfo, LegalPersonData>
  {
    TypeInfo type;
    LegalPersonData contributor;
    String text;

    // Needed by JAXB to create the proxy while reading.
    public Role() {}

    // Copies the three values by reference; the objects behind them are not copied.
    public Role(RoleInfo<TypeInfo, LegalPersonData> role)
    {
      this.type = role.getType();
      this.contributor = role.getContributor();
      this.text = role.getText();
    }

    @Override
    @XmlJavaTypeAdapter(TypeAdapter.class)
    public TypeInfo getType()
    {
      return type;
    }
    @Override
    public void setType(TypeInfo type)
    {
      this.type = type;
    }

    @Override
    @XmlElements({
        @XmlElement(name="person", type= PersonRef.class),
        @XmlElement(name="organization", type= OrganizationRef.class)
    })
    @XmlJavaTypeAdapter(NodeRefAdapter.class)
    public LegalPersonData getContributor()
    {
      return contributor;
    }
    @Override
    public void setContributor(LegalPersonData contributor)
    {
      this.contributor = contributor;
    }

    @Override
    public String getText()
    {
      return text;
    }
    @Override
    public void setText(String text)
    {
      this.text = text;
    }
  }
}
