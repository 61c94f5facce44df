/*
 * Maps a feature name in XML to the FeatureInfo of that name from the current stage's
 * configuration, and maps a feature back to its name.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.storage.FeatureIdentifier;
import de.renlavex.yourshouter.api.storage.Stage;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class FeatureAdapter extends XmlAdapter<String, FeatureInfo>
{
  @Override
  public FeatureInfo unmarshal(String string)
  {
    Stage stage = Storage.getStage();
    FeatureInfo feature = stage.getConfig().getFeature(string);
    // An unknown name is reported through notFound with a FeatureIdentifier, and null is returned.
    if (feature == null)
      stage.notFound(new FeatureIdentifier(string));
    return feature;
  }

  @Override
  public String marshal(FeatureInfo type)
  {
    // A null feature marshals to null.
    return type == null ? null : type.getName();
  }
}
