/*
 * Converts between full nodes and the flat references written in their place. Writing picks the
 * NodeRef subclass that matches the node's type. Reading first checks the reference's Uri. A valid
 * one is made absolute and looked up on the stage; otherwise the name goes to the Storage finder
 * for that type. The result is then set as the stage's current node.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class NodeRefAdapter
    extends XmlAdapter<NodeRef, NodeData>
{
  @Override
  public NodeData unmarshal(
      NodeRef ref)
      throws Exception
  {
    if (ref == null)
      return null;

    NodeData node;

    // The Uri is built from the reference's type, id, locale and version; when it is not valid,
    // the name becomes the only key.
    Uri uri = ref.getUri();
    if (!uri.isValid())
    {
      switch (uri.getType())
      {
        case CATEGORY:
          node = Storage.findCategory(ref.name);
          break;
        case COUNTRY:
          node = Storage.findCountry(ref.name);
          break;
        case STATE:
          node = Storage.findState(ref.name);
          break;
        case CITY:
          node = Storage.findCity(ref.name);
          break;
        case DISTRICT:
          node = Storage.findDistrict(ref.name);
          break;
        case REGION:
          node = Storage.findRegion(ref.name);
          break;
        case PLACE:
          node = Storage.findPlace(ref.name);
          break;
        case VENUE:
          node = Storage.findVenue(ref.name);
          break;
        case LOCATION:
          node = Storage.findLocation(ref.name);
          break;
        case PERSON:
          node = Storage.findPerson(ref.name);
          break;
        case ORGANIZATION:
          node = Storage.findOrganization(ref.name);
          break;
        case MEDIA:
          // MediaRef stores the media link as the name, so the name is parsed back into a URI
          // here; URI.create throws IllegalArgumentException for a string that is not a valid URI.
          node = Storage.findMedia(URI.create(ref.name));
          break;
        case GROUP:
          node = Storage.findGroup(ref.name);
          break;
        case EXHIBITION:
          node = Storage.findExhibition(ref.name);
          break;
        // These types have no lookup by name here, so an invalid reference to one of them yields
        // null and leaves the stage's current node untouched.
        case EVENT:
        case DATE:
        case CUSTOM:
        case SUBUNIT:
          return null;
        default:
          // Any type not listed above fails instead of returning an unresolved node.
          throw new RuntimeException("This cannot happen");
      }
    }
    else
    {
      // A reference carries no source, so the Uri is made absolute against the source in the stage
      // configuration before it is used as the key.
      node = Storage.getStage().get(uri.absolute(Storage.getStage().getConfig().getSource()));
    }

    // Runs after both lookup paths, even when the lookup returned null.
    Storage.getStage().setCurrent(node);

    return node;
  }

  @Override
  public NodeRef marshal(
      NodeData node)
      throws Exception
  {
    if (node == null)
      return null;

    // Each cast relies on the node type matching the node's Java class; a mismatch throws
    // ClassCastException. Unlike reading, event, date, custom and subunit nodes also get
    // references here.
    switch (node.getNodeType())
    {
      case CATEGORY:
        return new CategoryRef((CategoryData)node);
      case COUNTRY:
        return new CountryRef((CountryData)node);
      case STATE:
        return new StateRef((StateData)node);
      case CITY:
        return new CityRef((CityData)node);
      case DISTRICT:
        return new DistrictRef((DistrictData)node);
      case REGION:
        return new RegionRef((RegionData)node);
      case PLACE:
        return new PlaceRef((PlaceData)node);
      case VENUE:
        return new VenueRef((VenueData)node);
      case LOCATION:
        return new LocationRef((LocationData)node);
      case PERSON:
        return new PersonRef((PersonData)node);
      case ORGANIZATION:
        return new OrganizationRef((OrganizationData)node);
      case MEDIA:
        return new MediaRef((MediaData)node);
      case GROUP:
        return new GroupRef((GroupData)node);
      case EXHIBITION:
        return new ExhibitionRef((ExhibitionData)node);
      case EVENT:
        return new EventRef((EventData)node);
      case DATE:
        return new DateRef((DateData)node);
      case CUSTOM:
        return new CustomRef((CustomData)node);
      case SUBUNIT:
        return new SubunitRef((SubunitData)node);
      default:
        throw new RuntimeException("This cannot happen");
    }
  }
}
