/*
 * Converts price entries between the model's PriceInfo and a proxy class that JAXB binds. marshal
 * copies every field, including the number, link and email lists, into a new Price, and unmarshal
 * copies them back into an object made by Factory. Both directions return null for null input.
 * Nested values go through their own adapters: TypeAdapter for type and currency, and the number,
 * link and email adapters for each list entry.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.jaxb.TypeAdapter;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.PriceInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class PriceAdapter extends XmlAdapter<PriceAdapter.Price, PriceInfo>
{
	@Override
	public PriceInfo unmarshal(PriceAdapter.Price proxy) throws Exception
	{
		if (proxy == null)
			return null;
		
		PriceInfo price = Factory.createPrice();
		price.setType(proxy.type);
		price.setValue(proxy.value);
		price.setText(proxy.text);
		price.setCurrency(proxy.currency);
		price.setNumbers(proxy.numbers);
		price.setLinks(proxy.links);
		price.setEmails(proxy.emails);
		
		return price;
	}

	@Override
	public Price marshal(PriceInfo price) throws Exception
	{
		if (price == null)
			return null;
		
		return new Price(price);
	}

	
	/**
	 * propOrder fixes the element order: type, value, currency and text, then the repeated number,
	 * link and email elements.
	 */
	@XmlType(propOrder =
		{
			"type",
			"value",
			"currency",
			"text",
			"numbers",
			"links",
			"emails"
		})
	public static class Price implements PriceInfo<TypeInfo, NumberInfo, LinkInfo, EmailInfo>
	{
		TypeInfo type;
		// Boxed, so the value can be absent as null.
		Double value;
		TypeInfo currency;
		String text;
		// The lists start empty, so a proxy built by the no-argument constructor returns empty
		// lists, not null, from its list getters until a setter replaces them.
		List<NumberInfo> numbers = new LinkedList<>();
		List<LinkInfo> links = new LinkedList<>();
		List<EmailInfo> emails = new LinkedList<>();
		
		public Price()
		{
		}
		
		// Takes the list references that info's getters return, which replaces the empty defaults.
		public Price(PriceInfo info)
		{
			this.type = info.getType();
			this.value = info.getValue();
			this.currency = info.getCurrency();
			this.text = info.getText();
			this.numbers = info.getNumbers();
			this.links = info.getLinks();
			this.emails = info.getEmails();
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
		public Double getValue()
		{
			return value;
		}
		@Override
		public void setValue(Double price)
		{
			this.value = price;
		}


		@Override
		@XmlJavaTypeAdapter(TypeAdapter.class)
		public TypeInfo getCurrency()
		{
			return currency;
		}
		@Override
		public void setCurrency(TypeInfo currency)
		{
			this.currency = currency;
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


		// Each list entry becomes a separate number element, converted one at a time through
		// NumberAdapter, and links and emails below follow the same pattern.
		@Override
		@XmlElement(name = "number")
		@XmlJavaTypeAdapter(NumberAdapter.class)
		public final List<NumberInfo> getNumbers()
		{
			return numbers;
		}
		@Override
		public final void setNumbers(List<NumberInfo> numbers)
		{
			this.numbers = numbers;
		}


		@Override
		@XmlElement(name = "link")
		@XmlJavaTypeAdapter(LinkAdapter.class)
		public List<LinkInfo> getLinks()
		{
			return links;
		}
		@Override
		public void setLinks(List<LinkInfo> links)
		{
			this.links = links;
		}


		@Override
		@XmlElement(name = "email")
		@XmlJavaTypeAdapter(EmailAdapter.class)
		public final List<EmailInfo> getEmails()
		{
			return emails;
		}
		@Override
		public final void setEmails(List<EmailInfo> emails)
		{
			this.emails = emails;
		}
	}
}
