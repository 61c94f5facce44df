/*
 * Price holds one price entry: an optional type, a numeric value, a currency type, a free text and
 * contact lists of numbers, links and emails. The copy constructor copies the scalars and refills
 * fresh lists from any PriceInfo. Equality and hashing look only at type, value and currency, so
 * two prices with different text, contacts or dbid still count as equal.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class Price
implements PriceInfo<Type, Number, Link, Email>
{
  private Long dbid;
  private Type type;
  private Double value;
  private Type currency;
  /** Every assignment of this field is shortened by the ShortenAspect. */
  private String text;
  List<Number> numbers;
  List<Link> links;
  List<Email> emails;


  public Price()
  {
    numbers = new LinkedList<>();
    links = new LinkedList<>();
    emails = new LinkedList<>();
  }

  /**
   * Because the lists have no field initializers, they are null on entry, so each one is created
   * new and filled element by element. Later changes to the lists of data therefore do not reach
   * this Price, though the elements themselves are shared. The dbid is not copied and stays null.
   */
  public Price(PriceInfo<Type, Number, Link, Email> data)
  {
    this.type = data.getType();
    this.value = data.getValue();
    this.currency = data.getCurrency();
    this.text = data.getText();
    if (numbers == null)
      numbers = new LinkedList<>();
    else
      numbers.clear();
    if (data.getNumbers() != null)
      data.getNumbers().stream().forEach(number -> numbers.add(number));
    if (links == null)
      links = new LinkedList<>();
    else
      links.clear();
    if (data.getLinks() != null)
      data.getLinks().stream().forEach(link -> links.add(link));
    if (emails == null)
      emails = new LinkedList<>();
    else
      emails.clear();
    if (data.getEmails() != null)
      data.getEmails().stream().forEach(email -> emails.add(email));
  }


  @JsonIgnore
  public Long getDbId()
  {
    return dbid;
  }

  @Override
  public Type getType()
  {
    return type;
  }

  @Override
  public void setType(Type type)
  {
    this.type = type;
  }

  @Override
  public Double getValue()
  {
    return value;
  }

  @Override
  public void setValue(Double value)
  {
    this.value = value;
  }

  @Override
  public Type getCurrency()
  {
    return currency;
  }

  @Override
  public void setCurrency(Type currency)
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
  public List<Number> getNumbers()
  {
    // Returns the live list, so callers that add to it change this Price.
    return numbers;
  }

  @Override
  public void setNumbers(List<Number> numbers)
  {
    // Stores the caller's list as is, without copying, and null is accepted, so getNumbers can
    // then return null.
    this.numbers = numbers;
  }

  @Override
  public List<Link> getLinks()
  {
    return links;
  }

  @Override
  public void setLinks(List<Link> links)
  {
    this.links = links;
  }

  @Override
  public List<Email> getEmails()
  {
    return emails;
  }

  @Override
  public void setEmails(List<Email> emails)
  {
    this.emails = emails;
  }


  /**
   * Uses the same three fields as equals, so prices that are equal also hash alike.
   */
  @Override
  public int hashCode()
  {
    int hash = 7;
    hash = 59 * hash + Objects.hashCode(type);
    hash = 59 * hash + Objects.hashCode(value);
    hash = 59 * hash + Objects.hashCode(currency);
    return hash;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    // Any PriceInfo implementation can be equal to a Price, because the comparison goes through
    // the interface getters.
    if (!(o instanceof PriceInfo))
      return false;
    PriceInfo<?, ?, ?, ?> other = (PriceInfo<?, ?, ?, ?>) o;
    if (!Objects.equals(type, other.getType()))
      return false;
    if (!Objects.equals(value, other.getValue()))
      return false;
    return Objects.equals(currency, other.getCurrency());
  }

  /**
   * The currency follows the value with no separator. With no type, value 5.0 and no currency the
   * result is "5.0", and a null value prints as "null".
   */
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    if (type != null)
    {
      builder.append(type);
      builder.append(": ");
    }
    builder.append(value);
    builder.append(currency == null ? "" : currency);
    return builder.toString();
  }
}
