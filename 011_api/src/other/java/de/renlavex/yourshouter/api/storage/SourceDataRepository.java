package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.SourceData;

/**
 * Narrows the storage contract to one concrete Source type. The current source is read and written
 * as plain SourceData, while get, store and remove by uri work on the concrete type.
 */
public interface SourceDataRepository<Source extends SourceData> extends Storage.SourceDataRepository
{
	/**
	 * Sets the current source.
	 *
	 * @param source	The {@link SourceData} object to set the current source to.
	 */
	@Override
	void set(SourceData source);
	
	/**
	 * Returns the current source, or <TT>NULL</TT>, if no source is set yet.
	 *
	 * @return	The {@link SourceData} object set or <TT>NULL</TT>.
	 */
	@Override
	SourceData get();
	
	/**
	 * Retrieves a source from an implementation specific identifier.
	 *
	 * @param uri	The URI to identify the source
	 *
	 * @return		The {@link SourceData} for the given URI or <TT>NULL</TT>, if no such
	 * 							source has been found.
	 */
	@Override
	Source get(String uri);

	/**
	 * Stores the given {@link SourceData} object.
	 *
	 * @param source	The {@link SourceData} object to store into the data-storage.
	 *
	 * @return		The stored {@link SourceData} object.
	 */
	Source store(Source source);

	/**
	 * Removes a source from a storage implementation.
	 *
	 * @param uri	The URI of the {@link SourceData} to be removed
	 *
	 * @return		The {@link SourceData} removed, or <TT>NULL</TT>, if no such source has been found.
	 */
	Source remove(String uri);
}
