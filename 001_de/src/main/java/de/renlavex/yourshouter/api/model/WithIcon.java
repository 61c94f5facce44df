/*
 * Mixin for a single icon typed as MediaData. It is serialized with UntypedUriSerializer and
 * deserialized with MediaDataDeserializer, and it is skipped on output when null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.MediaDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

public interface WithIcon<Media extends MediaData>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(using=UntypedUriSerializer.class)
	@JsonDeserialize(using=MediaDataDeserializer.class)
	public Media getIcon();
	public void setIcon(Media icon);
}
