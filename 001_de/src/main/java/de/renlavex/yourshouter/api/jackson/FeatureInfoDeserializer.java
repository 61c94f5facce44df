/*
 * Reads a feature name from the JSON value and resolves it through the current stage's config, so
 * features are referenced by name rather than written inline.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.storage.FeatureIdentifier;
import de.renlavex.yourshouter.api.storage.Stage;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.IOException;

public class FeatureInfoDeserializer
	extends JsonDeserializer<FeatureInfo>
{
	@Override
	public FeatureInfo deserialize(
			JsonParser parser,
			DeserializationContext context) throws IOException
	{
		Stage stage = Storage.getStage();
		String name = parser.getValueAsString();
		FeatureInfo feature = stage.getConfig().getFeature(name);

		// An unknown name is reported to the stage through notFound; if that call returns
		// normally, null is what gets returned.
		if (feature == null)
			stage.notFound(new FeatureIdentifier(name));

		return feature;
	}
}
