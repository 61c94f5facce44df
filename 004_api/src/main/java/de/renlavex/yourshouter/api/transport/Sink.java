/*
 * Writes incoming XML into the node repository: put stores a single node, and replace, update and
 * remove work on whole lists, while delete removes one node by URI with no parsing. Each of the
 * other methods builds a storage handler whose lambda does the actual repository write and records
 * the URI in the TransportResult. It then opens the static Storage stage with that handler and a
 * ResultErrorHandler, consumes the parser's output while the stage is open, and closes the stage.
 * The stage must be closed on every path, so each method closes it again on failure before
 * rethrowing.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.Notifier;
import de.renlavex.yourshouter.api.persistence.PersistenceHandler;
import de.renlavex.yourshouter.api.persistence.PersistenceHandlerFactory;
import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.Identifier;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.persistence.FlushModeType;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Sink
{
	private final static Logger LOG = LoggerFactory.getLogger(Sink.class);

	private final PersistenceHandlerFactory factory;
	private final StreamParser parser;
	private final NodeRepository repository;
	private final NodeService service;
	private final Notifier notifier;


	public Sink(
					PersistenceHandlerFactory factory,
					StreamParser parser,
					NodeRepository repository,
					NodeService service,
					Notifier notifier)
	{
		this.factory = factory;
		this.parser = parser;
		this.repository = repository;
		this.service = service;
		this.notifier = notifier;
	}


	/**
	 * Stores one node named by type and id, and rejects data that does not match them unless the
	 * result already lists incomplete nodes.
	 */
	public void put(
					final TransportConfiguration config,
					final DataEntry.NodeType type,
					final String id,
					final InputStream is,
					final TransportResult result)
					throws ParserConfigurationException, XMLStreamException
	{
		LOG.info("PUT source={}, type={}, id={}", config.getSource(), type, id);

		StorageHandler handler =
						factory.create(
										PersistenceHandler.Mode.STORE,
										node ->
										{
											repository.store(node);
											result.created.add(node.getUri());
										},
										notifier);
		ErrorHandler logger = new ResultErrorHandler(result);

		Storage.openStage(
						repository,
						service,
						config,
						handler,
						config.getFilter(),
						logger);
		try
		{
			boolean valid;
			// In active mode the parser gets the expected URI and yields a stream of nodes; the
			// data counts as valid if any node carries the requested type and id.
			if (config.isActive())
			{
				valid =
								parser
								.readXmlNode(
												Uri.get(
																config.getSource(),
																type,
																id),
												is)
								.map(node ->
								{
									Uri uri = node.getUri();
									if (uri.getType() == type && uri.getId().equals(id))
										return true;
									else
										return false;
								})
								.reduce(false, (a, b) -> a || b);
			}
			else
			{
				NodeData node = parser.readXmlNode(is);
				// A document with no id of its own takes the requested id, so the check below then
				// only compares the type.
				if (node.getId() == null)
					node.setId(id);
				valid =
								type == node.getNodeType()
												&&
												node.getId().equals(id);
			}
			// This throw happens before closeStage, so the catch block below is what closes the
			// stage in this case.
			if (result.incomplete.isEmpty() && !valid)
				throw new IllegalArgumentException(
								"Presented data did not add up with " +
												"supplied TYPE and/or ID");
			Storage.closeStage();
		}
		catch (Throwable t)
		{
			try
			{
				if (Storage.isStageOpen())
					Storage.closeStage();
			}
			catch (Throwable ti)
			{
				LOG.error(
								"follow-up error while closing stage after " +
												"unexpecte exception",
								ti);
			}
			// Rethrowing a Throwable compiles because Java treats it as only the checked
			// exceptions the try block can throw.
			throw t;
		}
	}

	/**
	 * Removes the node at once, with no stage and no result bookkeeping, and returns what the
	 * repository returns.
	 */
	public NodeData delete(URI source, DataEntry.NodeType type, String id)
					throws ParserConfigurationException, XMLStreamException
	{
		LOG.info("DELETE source={}, type={}, id={}", source, type, id);

		Uri uri = Uri.get(source, type, id);

		return repository.remove(uri);
	}

	/**
	 * Makes the stored nodes of the given types match the input: nodes read are stored, and stored
	 * nodes of those types missing from the input are removed. An empty type list means all types.
	 */
	public void replace(
					TransportConfiguration config,
					InputStream is,
					Consumer<? super NodeData> action,
					TransportResult result,
					DataEntry.NodeType... types)
					throws ParserConfigurationException, XMLStreamException
	{
		if (types.length == 0)
			types = DataEntry.NodeType.values();

		Stream<NodeData> stream = parser.readXmlList(is);

		final Set<Uri> model = new HashSet<>();
		// Starts with every stored URI of the selected types; each stored node is taken out again,
		// so what remains was not in the input. For stored A, B, C and input A, C, only B remains
		// and is removed.
		model.addAll(repository.stored(types));

		final Set<DataEntry.NodeType> replace = new HashSet<>();
		replace.addAll(Arrays.asList(types));

		StorageHandler handler =
						factory.create(
										PersistenceHandler.Mode.STORE,
										node ->
										{
											// Nodes of unselected types are neither stored nor
											// taken out of model, so they never protect a stored
											// node from removal.
											if (!replace.contains(node.getNodeType()))
											{
												LOG.info("ignoring node {}", node);
												return;
											}
											repository.store(node);
											result.created.add(node.getUri());
											model.remove(node.getUri());
										},
										notifier);
		ErrorHandler logger = new ResultErrorHandler(result);

		// The action only observes nodes, and the handler lambda makes the writes; a null action
		// is replaced by logging.
		if (action == null)
			action = node -> LOG.info("seen: {}", node);

		Storage.openStage(
						repository,
						service,
						config,
						handler,
						config.getFilter(),
						logger);
		try
		{
			// The leftover set is only complete after the whole stream has been consumed inside
			// the open stage, so the removals must come after this line.
			stream.forEach(action);
			// With JPA's COMMIT mode, the queries run during the removals do not force a flush
			// first.
			repository.setFlushMode(FlushModeType.COMMIT);
			for (Uri uri : model)
			{
				LOG.info("removing node {}", uri);
				repository.remove(uri);
				result.removed.add(uri);
			}
			Storage.closeStage();
		}
		catch (Throwable t)
		{
			try
			{
				if (Storage.isStageOpen())
					Storage.closeStage();
			}
			catch (Throwable ti)
			{
				LOG.error(
								"follow-up error while closing stage after " +
												"unexpecte exception",
								ti);
			}
			throw t;
		}
	}

	/**
	 * Works like replace but only adds or overwrites nodes of the selected types; stored nodes
	 * missing from the input are kept.
	 */
	public void update(
					TransportConfiguration config,
					InputStream is,
					Consumer<? super NodeData> action,
					TransportResult result,
					DataEntry.NodeType... types)
					throws ParserConfigurationException, XMLStreamException
	{
		if (types.length == 0)
			types = DataEntry.NodeType.values();

		Stream<NodeData> stream = parser.readXmlList(is);

		final Set<DataEntry.NodeType> update = new HashSet<>();
		update.addAll(Arrays.asList(types));

		StorageHandler handler =
						factory.create(
										PersistenceHandler.Mode.STORE,
										node ->
										{
											if (!update.contains(node.getNodeType()))
											{
												LOG.warn("ignoring node {}", node);
												return;
											}
											repository.store(node);
											result.created.add(node.getUri());
										},
										notifier);
		ErrorHandler logger = new ResultErrorHandler(result);

		if (action == null)
			action = node -> LOG.info("seen: {}", node);

		Storage.openStage(
						repository,
						service,
						config,
						handler,
						config.getFilter(),
						logger);
		try
		{
			stream.forEach(action);
			Storage.closeStage();
		}
		catch (Throwable t)
		{
			try
			{
				if (Storage.isStageOpen())
					Storage.closeStage();
			}
			catch (Throwable ti)
			{
				LOG.error(
								"follow-up error while closing stage after " +
												"unexpecte exception",
								ti);
			}
			throw t;
		}
	}

	/**
	 * Removes every node read from the input whose type is selected; the stage runs in REMOVE
	 * mode, and the handler deletes by URI and records it as removed.
	 */
	public void remove(
					TransportConfiguration config,
					InputStream is,
					Consumer<? super NodeData> action,
					TransportResult result,
					DataEntry.NodeType... types)
					throws ParserConfigurationException, XMLStreamException
	{
		if (types.length == 0)
			types = DataEntry.NodeType.values();

		Stream<NodeData> stream = parser.readXmlList(is);

		final Set<DataEntry.NodeType> remove = new HashSet<>();
		remove.addAll(Arrays.asList(types));

		StorageHandler handler =
						factory.create(
										PersistenceHandler.Mode.REMOVE,
										node ->
										{
											if (!remove.contains(node.getNodeType()))
											{
												LOG.warn("ignoring node {}", node);
												return;
											}
											Uri uri = node.getUri();
											repository.remove(uri);
											result.removed.add(uri);
										},
										notifier);
		ErrorHandler logger = new ResultErrorHandler(result);
		// This filter is passed instead of config.getFilter(); it returns true from notFound and
		// takes its other answers from FilterNone.
		ErrorHandler filter =
						new ErrorHandler.FilterNone()
						{
							@Override
							public boolean notFound(Identifier i)
							{
								return true;
							}
						};

		if (action == null)
			action = node -> LOG.info("seen: {}", node);

		Storage.openStage(
						repository,
						service,
						config,
						handler,
						filter,
						logger);
		// COMMIT is set before any node is read, so no removal triggers an automatic flush of the
		// others.
		repository.setFlushMode(FlushModeType.COMMIT);
		try
		{
			stream.forEach(action);
			Storage.closeStage();
		}
		catch (Throwable t)
		{
			try
			{
				if (Storage.isStageOpen())
					Storage.closeStage();
			}
			catch (Throwable ti)
			{
				LOG.error(
								"follow-up error while closing stage after " +
												"unexpecte exception",
								ti);
			}
			throw t;
		}
	}
}
