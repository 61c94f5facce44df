/*
 * Holds the settings of the RCE model as public fields with Lombok getters and setters, which
 * Spring Boot fills from the properties under the prefix, with countryMappings filled as a map
 * from the keys nested below it.
 */
package de.renlavex.yourshouter.api.model.rce;

import lombok.Getter;
import lombok.Setter;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The values of the RCE model, bound from the properties under yourshouter.api.model.rce.
 */
@ConfigurationProperties(prefix = "yourshouter.api.model.rce")
@Getter
@Setter
public class ModelRceProperties
{
	public Long id;
	public Long mandator;
	public String title;
	public String name;
	public String supply;
	public String email;
	public String phone;
	public String technicalSupport;
	public String technicalSupportEmail;
	public String technicalSupportPhone;
	public Long defaultCategory;
	public Map<String, String> countryMappings;
	public Long pool;
}
