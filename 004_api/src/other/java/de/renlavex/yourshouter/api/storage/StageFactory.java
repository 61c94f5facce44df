package de.renlavex.yourshouter.api.storage;

/** This is a factory-class for {@link Stage} instances. */
public class StageFactory
{
	/**
	 * Shared by every stage this factory creates. Each create call passes the same repository and
	 * service.
	 */
	private final Storage.NodeRepository repo;
	private final Storage.NodeService service;

	/** This is the constructor for the class. */
	public StageFactory(Storage.NodeRepository repo, Storage.NodeService service)
	{
		this.repo = repo;
		this.service = service;
	}

	public Storage.NodeRepository getRepository()
	{
		return repo;
	}

	/**
	 * This factory-method creates a new instance of {@link Stage}
	 * with the given configuration, handlers and notifier.
	 *
	 * @param config The configuration-data for the stage.
	 * @param handler The handler for the data-nodes.
	 * @param filter The error-handler used as filter.
	 * @param logger The error-handler used as logger.
	 * @param notifier The notifier for the stage.
	 */
	public Stage create(
			Storage.Configuration config,
			NodeHandler handler,
			ErrorHandler filter,
			ErrorHandler logger,
			Storage.Notifier notifier)
	{
		// Returns a new Stage on every call; nothing is cached or reused.
		return new Stage(config, repo, service, handler, filter, logger, notifier);
	}
}
