/*
 * Converts between the XML strings yes and no and Boolean values for JAXB attributes.
 */
package de.renlavex.yourshouter.api.model.rce;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BooleanAdapter extends XmlAdapter<String, Boolean>
{
  private static final Logger LOG = LoggerFactory.getLogger(BooleanAdapter.class);


  @Override
  public Boolean unmarshal(String value) throws Exception
  {
    if (value == null)
      return null;

    // Matching ignores case and surrounding spaces, so " YES " reads as true; any other text is
    // logged and read as null.
    switch(value.trim().toLowerCase())
    {
      case "yes":
        return Boolean.TRUE;
      case "no":
        return Boolean.FALSE;
    }
    
    LOG.error("unmapped boolean operator: {}", value);
    return null;
  }

  @Override
  public String marshal(Boolean value) throws Exception
  {
    if (value == null)
      return null;

    return value ? "yes" : "no";
  }
}
