/*
 * Maps a type name in XML to the TypeInfo of that name from the current stage's configuration, and
 * maps a TypeInfo back to its name.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Stage;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.TypeIdentifier;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class TypeAdapter extends XmlAdapter<String, TypeInfo>
{
  @Override
  public TypeInfo unmarshal(String string)
  {
    Stage stage = Storage.getStage();
    TypeInfo type = stage.getConfig().getType(string);
    // Unknown names are reported through notFound and yield null.
    if (type == null)
      stage.notFound(new TypeIdentifier(string));
    return type;
  }

  @Override
  public String marshal(TypeInfo type)
  {
    return type == null ? null : type.getName();
  }
}
