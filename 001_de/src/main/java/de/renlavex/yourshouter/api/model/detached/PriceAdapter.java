/*
 * Maps a price between its interface form and the Price proxy that JAXB reads and writes.
 * Unmarshalling copies every proxy field into a new price from Factory. Marshalling wraps the
 * price in a proxy through the copy constructor. The proxy fixes the child order and sends type
 * and currency through TypeAdapter, and each list entry through its own adapter.
 */
package de.renlavex.yourshouter.api.model.detached;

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
	public PriceInfo unmarshal(Price proxy) throws Exception
	{
		if (proxy == null)
			return null;

		// Factory picks the concrete PriceInfo class, so callers get the storage's own type and
		// never the proxy itself.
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
	 * The names here must match the property names. When written, the children appear in this
	 * order, with the three lists after the scalar values.
	 */
	@XmlType(
			propOrder =
					{
							"type",
							"value",
							"currency",
							"text",
							"numbers",
							"links",
							"emails",
					})
	public static class Price
		  implements PriceInfo<TypeInfo, NumberInfo, LinkInfo, EmailInfo>
	{
		TypeInfo type;
		// A boxed Double, so a price with no value element stays null instead of becoming 0.0.
		Double value;
		TypeInfo currency;
		String text;
		// A proxy built with the no-argument constructor starts with empty lists, so one read
		// without number, link or email children holds empty lists rather than null.
		List<NumberInfo> numbers = new LinkedList<>();
		List<LinkInfo> links = new LinkedList<>();
		List<EmailInfo> emails = new LinkedList<>();


		public Price()
		{
		}

		// The lists are whatever the source's getters return; no copy is made here, so the proxy
		// and the source refer to the same list objects.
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


		@Override
		@XmlElement(name = "number")
		@XmlJavaTypeAdapter(NumberAdapter.class)
		final public List<NumberInfo> getNumbers()
		{
			return numbers;
		}

		@Override
		final public void setNumbers(List<NumberInfo> numbers)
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
		final public List<EmailInfo> getEmails()
		{
			return emails;
		}

		@Override
		final public void setEmails(List<EmailInfo> emails)
		{
			this.emails = emails;
		}
	}
}
