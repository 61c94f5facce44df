package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.ArtistDataDeserializer;
import de.renlavex.yourshouter.api.jackson.CategoryDataDeserializer;
import de.renlavex.yourshouter.api.jackson.EventSeriesDataDeserializer;
import de.renlavex.yourshouter.api.jackson.RelativeUriSerializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;
import de.renlavex.yourshouter.api.jackson.UriDeserializer;

import java.net.URI;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@JsonPropertyOrder(
{
  "id",
  "source",
  "locale",
  "type",

  "name",
  "teaser",
  "text",
  "groups",
  "series",
  "categories",

  "dates",
  "uri",
  "seeAlso",
  "artists",
  "pictures",
  "state",

  "generator",

  "created",
  "modified",
  "version"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface EventData<
  Source extends SourceData,
  Category extends CategoryData,
  Group extends GroupData,
  EventSeries extends EventSeriesData,
  EventDate extends EventDateData,
  SeeAlso extends SeeAlsoInfo,
  Picture extends PictureData,
  Artist extends ArtistData,
  Generator extends GeneratorData
>
    extends
    NodeData<Source>,
    EventInfo<Source, Group>,
    WithPicture<Picture>
{
  // Written as "@uri" and left out when absent.
  @JsonProperty("@uri")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public URI getUri();
  public void setUri(URI uri);

  // Each category is written by UntypedUriSerializer and read by CategoryDataDeserializer. The
  // list is omitted when null or empty.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(contentUsing=UntypedUriSerializer.class)
  @JsonDeserialize(contentUsing=CategoryDataDeserializer.class)
  public List<Category> getCategories();
  public void setCategories(List<Category> categories);

  // The series is written and read as a single reference through the EventSeries deserializer.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(using=UntypedUriSerializer.class)
  @JsonDeserialize(using=EventSeriesDataDeserializer.class)
  public EventSeries getSeries();
  public void setSeries(EventSeries series);

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<EventDate> getDates();
  public void setDates(List<EventDate> dates);

  // The JSON field is "see", not "seeAlso", so input must use "see".
  @JsonProperty("see")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<SeeAlso> getSeeAlso();
  public void setSeeAlso(List<SeeAlso> seeAlso);

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(contentUsing=UntypedUriSerializer.class)
  @JsonDeserialize(contentUsing=ArtistDataDeserializer.class)
  public List<Artist> getArtists();
  public void setArtists(List<Artist> artists);

  // There is no inclusion rule here, so an unset state is written as "@state": null.
  @JsonProperty("@state")
  public EventState getState();
  public void setState(EventState state);

  // Unlike the other references, the generator is written by RelativeUriSerializer and read by
  // UriDeserializer. A null value is still written.
  @JsonSerialize(using=RelativeUriSerializer.class)
  @JsonDeserialize(using=UriDeserializer.class)
  public Generator getGenerator();
  public void setGenerator(Generator generator);

  // Values are written by constant name. In XML the root element is "eventstate".
  @XmlRootElement(name = "eventstate")
  public enum EventState
  {
    CANCELED,
    DELETED,
    RELOCATED,
    POSTPONED,
    SOLD_OUT,
    UPDATED,
    REVISED
  }
}
