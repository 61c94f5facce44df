/*
 * Converts role entries between the model's RoleInfo and a proxy class that JAXB binds, which
 * holds a type, a contributor and a text. marshal copies the three fields into a new Role, and
 * unmarshal copies them into an object made by Factory. Both return null for null input. The type
 * passes through TypeAdapter, and the contributor passes through LegalPersonAdapter and is then
 * written as either a person or an organization element.
 */
package de.renlavex.yourshouter.api.model.flat;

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

public class RoleAdapter extends XmlAdapter<RoleAdapter.Role, RoleInfo>
{
	@Override
	public RoleInfo unmarshal(RoleAdapter.Role proxy) throws Exception
	{
		if (proxy == null)
			return null;
		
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

	
	@XmlType(propOrder =
		{
			"type",
			"contributor",
			"text"
		})
	public static class Role implements RoleInfo<TypeInfo,LegalPersonData>
	{
		TypeInfo type;
		LegalPersonData contributor;
		String text;
		
		public Role()
		{
		}
		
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


		// XmlElements lets the contributor appear under two element names. A FlatPerson value is
		// written as person and a FlatOrganization as organization, and reading either name
		// produces the matching class, which LegalPersonAdapter then converts.
		@Override
		@XmlElements(
						{
							@XmlElement(name = "person", type = FlatPerson.class),
							@XmlElement(name = "organization", type = FlatOrganization.class)
						})
		@XmlJavaTypeAdapter(LegalPersonAdapter.class)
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
