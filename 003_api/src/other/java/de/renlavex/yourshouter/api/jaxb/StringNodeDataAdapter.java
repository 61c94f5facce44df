package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.util.NodeDataService;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Deserialisiert einen String zu einem Objekt vom Typ {@link NodeData} .
 * Der String muss eine ID (oder "null") mit optionaler Locale enthalten, z.B. "47" oder "47/de".
 * ID und Locale werden verwendet, um über den {@link NodeDataService} die zugehörige
 * {@link NodeData} zu ermitteln.
 */
public class StringNodeDataAdapter extends XmlAdapter<String, NodeData>
{
  /**
   * Group 1 is a numeric ID or "null", and group 2 is an optional locale tag or "null". matches()
   * requires the whole string to fit.
   */
  public static final Pattern PATTERN = Pattern.compile("([0-9]+|null)(?:/([-_0-9a-zA-Z]+|null))?$");


  public static NodeData get(String ref) throws Exception
  {
    Matcher matcher = PATTERN.matcher(ref);
    // A non-matching string returns null instead of failing, so the typed adapters can fall back
    // to a name lookup.
    if (!matcher.matches())
      return null;

    // The literal "null" means absent: "null/de" gives no ID with locale de.
    String id = matcher.group(1).equals("null") ? null : matcher.group(1);
    Locale locale =
      (matcher.group(2) == null || matcher.group(2).equals("null"))
      ? null
      : Locale.forLanguageTag(matcher.group(2));
    return NodeDataService.INSTANCE.get(id, locale);
  }


  @Override
  public NodeData unmarshal(String ref) throws Exception
  {
    NodeData nodeData = get(ref);

    // Null covers both a malformed reference and a reference with no node behind it.
    if (nodeData == null)
      throw new IllegalArgumentException("Invalid XML-ID: " + ref);

    return nodeData;
  }


  @Override
  public String marshal(NodeData node) throws Exception
  {
    return buildReference(node);
  }


  /**
   * Produces the form get parses: "47" or "47/de". A null ID is written as "null".
   */
  public static String buildReference(NodeData node)
  {
    StringBuilder sb = new StringBuilder();

    sb.append(node.getId());

    if (node.getLocale() != null)
    {
      sb.append('/');
      sb.append(node.getLocale().toLanguageTag());
    }

    return sb.toString();
  }
}
