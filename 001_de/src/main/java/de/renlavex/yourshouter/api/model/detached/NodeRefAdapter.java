/*
 * Converts between node references in XML and the nodes they point to. Reading resolves a NodeRef
 * through the static Storage: a reference without URI is looked up by name for its node type, one
 * with a URI is fetched from the current stage after making it absolute against the stage's
 * configured source. Writing turns a node into the NodeRef subclass matching its URI's type.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class NodeRefAdapter
	extends XmlAdapter<NodeRef, NodeData>
{
	@Override
	public NodeData unmarshal(NodeRef ref) throws Exception
	{
		if (ref == null)
			return null;

		NodeData node;
		// No URI means setName could not parse the text, so the text is used as a name.
		if (ref.getUri() == null)
		{
			switch (ref.getNodeType())
			{
				case CATEGORY:
					node = Storage.findCategory(ref.getName());
					break;
				case COUNTRY:
					node = Storage.findCountry(ref.getName());
					break;
				case STATE:
					node = Storage.findState(ref.getName());
					break;
				case CITY:
					node = Storage.findCity(ref.getName());
					break;
				case DISTRICT:
					node = Storage.findDistrict(ref.getName());
					break;
				case REGION:
					node = Storage.findRegion(ref.getName());
					break;
				case PLACE:
					node = Storage.findPlace(ref.getName());
					break;
				case VENUE:
					node = Storage.findVenue(ref.getName());
					break;
				case LOCATION:
					node = Storage.findLocation(ref.getName());
					break;
				case PERSON:
					node = Storage.findPerson(ref.getName());
					break;
				case ORGANIZATION:
					node = Storage.findOrganization(ref.getName());
					break;
				case MEDIA:
					// Media are looked up by URI rather than by name; URI.create throws
					// IllegalArgumentException if the text is not a valid URI.
					node = Storage.findMedia(URI.create(ref.getName()));
					break;
				case GROUP:
					node = Storage.findGroup(ref.getName());
					break;
				case EXHIBITION:
					node = Storage.findExhibition(ref.getName());
					break;
				// These types have no lookup by name, so a reference to them by name resolves to
				// null, and the stage's current node is left unchanged.
				case EVENT:
				case DATE:
				case CUSTOM:
				case SUBUNIT:
					return null;
				default:
					throw new RuntimeException("This cannot happen");
			}
		}
		else
		{
			node = Storage
					.getStage()
					.get(ref
							.getUri()
							.absolute(Storage.getStage().getConfig().getSource()));
		}
		// Sets the resolved node, which is null when a lookup found nothing, as the stage's
		// current node on every path that reaches here.
		Storage
				.getStage()
				.setCurrent(node);
		return node;
	}

	@Override
	public NodeRef marshal(NodeData node) throws Exception
	{
		if (node == null)
			return null;

		Uri uri = node.getUri();

		switch (uri.getType())
		{
			case CATEGORY:
				return new CategoryRef(uri);
			case COUNTRY:
				return new CountryRef(uri);
			case STATE:
				return new StateRef(uri);
			case CITY:
				return new CityRef(uri);
			case DISTRICT:
				return new DistrictRef(uri);
			case REGION:
				return new RegionRef(uri);
			case PLACE:
				return new PlaceRef(uri);
			case VENUE:
				return new VenueRef(uri);
			case LOCATION:
				return new LocationRef(uri);
			case PERSON:
				return new PersonRef(uri);
			case ORGANIZATION:
				return new OrganizationRef(uri);
			case MEDIA:
				return new MediaRef(uri);
			case GROUP:
				return new GroupRef(uri);
			case EXHIBITION:
				return new ExhibitionRef(uri);
			case EVENT:
				return new EventRef(uri);
			case DATE:
				return new DateRef(uri);
			case CUSTOM:
				return new CustomRef(uri);
			case SUBUNIT:
				return new SubunitRef(uri);
			default:
				throw new RuntimeException("This cannot happen");
		}
	}
}
