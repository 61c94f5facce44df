/*
 * Contract for an event node with a picture, a teaser, text, parent events, categories, dates and
 * artists. Jackson writes its properties in the listed order and ignores unknown ones when
 * reading. Null texts and empty lists are left out. Categories and artists go element by element
 * through DataEntrySerializer on write and NodeDataDeserializer on read.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.DataEntrySerializer;
import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;

import java.util.List;

@JsonPropertyOrder({
	"id",
	"source",
	"locale",
	"type",
	"name",
	"teaser",
	"text",
	"parents",
	"categories",
	"dates",
	"artists",
	"pictures",
	"created",
	"modified",
	"version"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface EventData<
			Source extends SourceData,
			Category extends CategoryData,
			EventDate extends EventDateData,
			Picture extends PictureData,
			Artist extends ArtistData
>
extends
		NodeData<Source>,
		WithPicture<Picture>
{
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getTeaser();
	public void setTeaser(String text);

	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getText();
	public void setText(String text);

	// Parents accept a list of any EventData subtype, so a parent need not share this event's type
	// parameters.
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public List<? extends EventData> getParents();
	public void setParents(List<? extends EventData> parents);

	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(contentUsing = DataEntrySerializer.class)
	@JsonDeserialize(contentUsing = NodeDataDeserializer.class)
	public List<Category> getCategories();
	public void setCategories(List<Category> category);

	// Unlike categories and artists, dates have no custom serializer or deserializer, so Jackson
	// handles each date by its default rules.
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public List<EventDate> getDates();
	public void setDates(List<EventDate> dates);

	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(contentUsing = DataEntrySerializer.class)
	@JsonDeserialize(contentUsing = NodeDataDeserializer.class)
	public List<Artist> getArtists();
	public void setArtists(List<Artist> artists);
}
