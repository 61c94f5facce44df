/*
 * JAXB adapter that stores a Locale as its language tag string.
 */
package de.renlavex.yourshouter.api.jaxb;

import java.util.Locale;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class StringLocaleAdapter extends XmlAdapter<String, Locale>
{
  @Override
  public Locale unmarshal(String languageTag) throws Exception
  {
    // null passes through unchanged in both directions; for example, "en-US" becomes Locale.US.
    return languageTag == null ? null : Locale.forLanguageTag(languageTag);
  }


  @Override
  public String marshal(Locale locale) throws Exception
  {
    return locale == null ? null : locale.toLanguageTag();
  }
}
