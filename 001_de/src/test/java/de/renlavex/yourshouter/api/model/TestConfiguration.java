/*
 * Extends the storage configuration with test hooks that create and register features and types by
 * name, and that clear them.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.Storage;

public interface TestConfiguration extends Storage.Configuration
{
	FeatureInfo createFeature(String name);
	FeatureInfo putFeature(FeatureInfo feature);
	TypeInfo createType(String name);
	TypeInfo putType(TypeInfo type);
	void clear();
}
