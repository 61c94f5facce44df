/*
 * A NodeRef that can carry a Uri and always reports the COUNTRY node type.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class CountryRef extends NodeRef
{
  public CountryRef()
  {
  }

  CountryRef(Uri uri)
  {
    super(uri);
  }


  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.COUNTRY;
  }
}
