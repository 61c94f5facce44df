/*
 * Defines the flat data model: it names its XML namespace and builds exports whose serializer and
 * wrapped nodes depend on the chosen Storage format. An export is an inner ExportFlat that reads
 * the JAXB and Jackson marshallers held by the enclosing ModelFlat, so both must be supplied when
 * the model is built. The serializer uses XmlSerializer with this namespace for XML and
 * JsonSerializer for JSON. The wrap overloads decide, per node kind, whether a Flat proxy replaces
 * the data before it is written.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.jackson.JacksonMarshaller;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.Model;
import de.renlavex.yourshouter.api.model.Models;
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.JsonSerializer;
import de.renlavex.yourshouter.api.storage.Serializer;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.XmlSerializer;

import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ModelFlat extends Model
{
  public final static String NAMESPACE = "http://yourshouter.com/api?v=1.5&flat";
  /**
   * The constant is itself named URI, which hides the java.net.URI type inside this class, so the
   * type has to be written out in full here.
   */
  public final static URI URI = java.net.URI.create(NAMESPACE);

  /**
   * Used only by the serializers that exports create, so every export from one model shares these
   * instances.
   */
  private final ApiJaxb2Marshaller jaxb;
  private final JacksonMarshaller jackson;


  public ModelFlat(ApiJaxb2Marshaller jaxb, JacksonMarshaller jackson)
  {
    this.jaxb = jaxb;
    this.jackson = jackson;
  }

  @Override
  public URI getUri()
  {
    return URI;
  }

  /**
   * Each call returns a new ExportFlat bound to the given format.
   */
  @Override
  public Export export(
      Storage.Format format, DataEntry.NodeType... types)
  {
    return new ExportFlat(format);
  }


  /**
   * Not static, so its serializers can reach the enclosing model's jaxb and jackson marshallers.
   */
  class ExportFlat extends Model.Export
  {
    ExportFlat(
        Storage.Format format)
    {
      super(format);
    }


    @Override
    public Serializer serializer(
        Storage.Format format, OutputStream os)
    {
      // Only XML and JSON are handled; any other format throws IllegalArgumentException with that
      // format in the message.
      switch (format)
      {
        case XML:
          return new XmlSerializer(NAMESPACE, jaxb, os);
        case JSON:
          return new JsonSerializer(jackson, os);
        default:
          throw new IllegalArgumentException("The FLAT-model does not support the format "+format);
      }
    }

    @Override
    public CategoryData wrap(
        CategoryData category)
    {
      // For XML the category is wrapped in a FlatCategory proxy; for any other format the original
      // object is returned unchanged. The other overloads that test the export's format follow the
      // same rule.
      return format == Storage.Format.XML ?
        new FlatCategory(category) :
        category;
    }

    @Override
    public CountryData wrap(
        CountryData country)
    {
      return format == Storage.Format.XML ?
        new FlatCountry(country) :
        country;
    }

    @Override
    public StateData wrap(
        StateData state)
    {
      return format == Storage.Format.XML ?
        new FlatState(state) :
        state;
    }

    @Override
    public CityData wrap(
        CityData city)
    {
      return format == Storage.Format.XML ?
        new FlatCity(city) :
        city;
    }

    @Override
    public DistrictData wrap(
        DistrictData district)
    {
      return format == Storage.Format.XML ?
        new FlatDistrict(district) :
        district;
    }

    @Override
    public RegionData wrap(
        RegionData region)
    {
      return format == Storage.Format.XML ?
        new FlatRegion(region) :
        region;
    }

    @Override
    public MediaData wrap(
        MediaData media)
    {
      return format == Storage.Format.XML ?
        new FlatMedia(media) :
        media;
    }

    @Override
    public PersonData wrap(
        PersonData person)
    {
      return format == Storage.Format.XML ?
        new FlatPerson(person) :
        person;
    }

    @Override
    public OrganizationData wrap(
        OrganizationData organization)
    {
      return format == Storage.Format.XML ?
        new FlatOrganization(organization) :
        organization;
    }

    @Override
    public GroupData wrap(
        GroupData group)
    {
      return format == Storage.Format.XML ?
        new FlatGroup(group) :
        group;
    }

    @Override
    public ExhibitionData wrap(
        ExhibitionData exhibition)
    {
      return format == Storage.Format.XML ?
        new FlatExhibition(exhibition) :
        exhibition;
    }

    @Override
    public CustomData wrap(
        CustomData custom)
    {
      return format == Storage.Format.XML ?
        new FlatCustom(custom) :
        custom;
    }

    @Override
    public PlaceData wrap(
        PlaceData place)
    {
      // Unlike most overloads, places, venues and locations are wrapped whatever the format, so
      // JSON output also receives the Flat proxy.
      return new FlatPlace(place);
    }

    @Override
    public VenueData wrap(
        VenueData venue)
    {
      return new FlatVenue(venue);
    }

    @Override
    public LocationData wrap(
        LocationData location)
    {
      return new FlatLocation(location);
    }

    @Override
    public SubunitData wrap(
        SubunitData subunit)
    {
      return format == Storage.Format.XML ?
          new FlatSubunit(subunit) :
          subunit;
    }

    @Override
    public EventData wrap(
        EventData event)
    {
      // Events are always wrapped in a FlatEvent; only for JSON are its dates set as below.
      FlatEvent flat = new FlatEvent(event);

      if (format == Storage.Format.JSON)
      {
        // Collects the event's dates, wraps each in a FlatDate in the same order, and sets that
        // list on the proxy. The list is sized to the date count, so an event with three dates
        // yields exactly three wrappers.
        List<DateData> dates = Models.findDates(event);
        List<DateData> flatdates = new ArrayList<DateData>(dates.size());
        for (DateData date : dates)
          flatdates.add(new FlatDate(date));
        flat.setDates(flatdates);
      }

      return flat;
    }
  }
}
