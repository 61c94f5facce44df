/*
 * Mixin for a list of media items. MediaDataDeserializer reads each element and
 * UntypedUriSerializer writes each element, since contentUsing targets the contents. An empty or
 * null list is not written.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.MediaDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.util.List;

public interface WithMedia<Media extends MediaData>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(contentUsing=UntypedUriSerializer.class)
	@JsonDeserialize(contentUsing=MediaDataDeserializer.class)
	public List<Media> getMedia();
	public void setMedia(List<Media> media);
}
