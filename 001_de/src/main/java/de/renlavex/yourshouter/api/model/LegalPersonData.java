package de.renlavex.yourshouter.api.model;

/**
 * What persons, organizations and locations have in common: a link, categories, an address,
 * contact data and media.
 *
 * @param <Feature> Implementierung des {@link FeatureInfo}
 * @param <Type> Implementierung des {@link TypeInfo}
 * @param <Nodes> Implementierung der {@link NodesInfo}
 * @param <Category> Implementierung der {@link CategoryData}
 * @param <Address> Implementierung der {@link AddressInfo}
 * @param <Number> Implementierung der {@link NumberInfo}
 * @param <Link> Implementierung der {@link LinkInfo}
 * @param <Email> Implementierung der {@link EmailInfo}
 * @param <Media> Implementierung der {@link MediaData}
 */
public interface LegalPersonData<
				Feature extends FeatureInfo,
				Type extends TypeInfo,
				Nodes extends NodesInfo,
				Category extends CategoryData,
				Address extends AddressInfo,
				Number extends NumberInfo,
				Link extends LinkInfo,
				Email extends EmailInfo,
				Media extends MediaData>
				extends
					NodeData<Feature, Type, Nodes>,
					WithLink,
					WithCategory<Category>,
					WithAddress<Address>,
					WithContact<Number, Link, Email>,
					WithMedia<Media>
{
}
