/*
 * Converts prices between PriceInfo objects and the Price proxy that JAXB reads and writes, and
 * passes null through unchanged in both directions. Reading copies the proxy's seven properties
 * into a price made by Factory and hands over its number, link and email lists as they are.
 * Writing builds a proxy from a price's getters. The proxy writes type and currency through
 * TypeAdapter. Each list entry becomes its own number, link or email element through the matching
 * adapter, in the order given by propOrder.
 */
package de.renlavex.yourshouter.api.model.ref;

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

public class PriceAdapter
extends XmlAdapter<PriceAdapter.Price, PriceInfo>
{
	@Override
	public PriceInfo unmarshal(Price proxy)
			throws Exception
	{
		if (proxy == null)
		{
			return null;
		}

		PriceInfo price = Factory.createPrice();

		price.setType(proxy.type);
		price.setValue(proxy.value);
		price.setText(proxy.text);
		price.setCurrency(proxy.currency);
		// The proxy's list objects themselves are passed to the setters, not new lists built from
		// their entries.
		price.setNumbers(proxy.numbers);
		price.setLinks(proxy.links);
		price.setEmails(proxy.emails);

		return price;
	}


	@Override
	public Price marshal(PriceInfo price)
			throws Exception
	{
		if (price == null)
		{
			return null;
		}

		return new Price(price);
	}


	@XmlType(propOrder = { "type", "value", "currency", "text", "numbers", "links", "emails" })
	public static class Price
	implements
		PriceInfo<
			TypeInfo,
			NumberInfo,
			LinkInfo,
			EmailInfo>
	{
		TypeInfo type;
		Double value;
		TypeInfo currency;
		String text;
		// The lists start empty, so a proxy made by the no-argument constructor never returns a
		// null list. The copy constructor replaces them.
		List<NumberInfo> numbers = new LinkedList<NumberInfo>();
		List<LinkInfo> links = new LinkedList<LinkInfo>();
		List<EmailInfo> emails = new LinkedList<EmailInfo>();


		public Price()
		{
		}


		// Stores the list objects returned by the info's getters rather than copies of them, so
		// the proxy and the info hold the same lists.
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


		// Each entry becomes a separate number element, converted by NumberAdapter. There is no
		// wrapper annotation, so the entries appear directly inside the price element.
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
