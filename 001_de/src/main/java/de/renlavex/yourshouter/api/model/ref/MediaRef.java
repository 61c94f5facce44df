/*
 * Reference to a MediaData node, reporting MEDIA as its node type.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.MediaData;

public class MediaRef
		extends NodeRef
{
	MediaRef() {}

	MediaRef(MediaData media)
	{
		super(media);
		// After super runs, the name becomes the link's string form; a null link throws.
		this.name = media.getLink().toString();
	}

	@Override
	public DataEntry.NodeType getNodeType() { return DataEntry.NodeType.MEDIA; }
}
