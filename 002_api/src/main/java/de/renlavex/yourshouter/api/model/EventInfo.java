package de.renlavex.yourshouter.api.model;

/**
 * The content an event shares with groups, exhibitions and dates: link, teaser and text, contact
 * data, contributors, media and prices.
 */
public interface EventInfo<
  Feature extends FeatureInfo,
  Type extends TypeInfo,
  Nodes extends NodesInfo,
  Number extends NumberInfo,
  Link extends LinkInfo,
  Email extends EmailInfo,
  Role extends RoleInfo,
  Media extends MediaData,
  Price extends PriceInfo
>
  extends
    NodeData<Feature, Type, Nodes>,
    WithLink,
    WithText,
    WithContact<Number, Link, Email>,
    WithContributors<Role>,
    WithMedia<Media>,
    WithEntryFee<Price>
{
}
