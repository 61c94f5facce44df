/*
 * Registers a ModelRce bean only when the property yourshouter.api.model.rce.uri is set and no
 * other ModelRce bean exists. It binds ModelRceProperties and passes each property straight to the
 * ModelRce constructor. The marshaller, node service and type configuration come from the
 * application context.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Storage;

import java.time.Clock;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

@Configuration
@ConditionalOnProperty(
		prefix = "yourshouter.api.model.rce",
		name = "uri")
@ConditionalOnMissingBean(ModelRce.class)
@EnableConfigurationProperties(ModelRceProperties.class)
public class ModelRceAutoConfiguration
{
	/**
	 * Declared static so Spring can call it without first creating this configuration class.
	 */
	@Bean
	public static ModelRce modelRce(
			Jaxb2Marshaller marshaller,
			Storage.NodeService<NodeData, EventData, DateData> service,
			Storage.Configuration<FeatureInfo, TypeInfo> config,
			ModelRceProperties properties)
	{
		ModelRce model = new ModelRce(
				marshaller,
				service,
				config,
				properties.id,
				properties.mandator,
				properties.title,
				properties.name,
				properties.supply,
				properties.email,
				properties.phone,
				properties.technicalSupport,
				properties.technicalSupportEmail,
				properties.technicalSupportPhone,
				properties.defaultCategory,
				properties.countryMappings,
				properties.pool,
				Clock.systemDefaultZone());

		return model;
	}
}
