/*
 * Transaction manager used in tests that never commits or rolls back a real transaction.
 * getTransaction hands out a status stamped with its creation time, and commit only logs. rollback
 * deletes from the wrapped repository each node that its stored call lists. All logging goes
 * through RceImportTest's logger.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

import java.time.LocalTime;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.TransactionStatus;

public class PlatformTransactionManagerMock implements PlatformTransactionManager
{
	public final NodeRepository repository;

	public PlatformTransactionManagerMock(NodeRepository repository)
	{
		this.repository=repository;
	}

	@Override
	public TransactionStatus getTransaction(TransactionDefinition definition) throws TransactionException
	{
		// Each call returns a new status and ignores the definition; only isRollbackOnly,
		// isCompleted, flush and toString work, and the others throw
		// UnsupportedOperationException, so code that uses savepoints or marks rollback-only fails
		// here.
		return new TransactionStatus()
		{
			final LocalTime time = LocalTime.now();

			@Override
			public boolean isNewTransaction()
			{
				throw new UnsupportedOperationException("Not supported yet.");
			}

			@Override
			public boolean hasSavepoint()
			{
				throw new UnsupportedOperationException("Not supported yet.");
			}

			@Override
			public void setRollbackOnly()
			{
				throw new UnsupportedOperationException("Not supported yet.");
			}

			@Override
			public boolean isRollbackOnly()
			{
				return false;
			}

			@Override
			public void flush()
			{
				RceImportTest.LOG.debug("flush for {}", time);
			}

			@Override
			public boolean isCompleted()
			{
				return false;
			}

			@Override
			public Object createSavepoint() throws TransactionException
			{
				throw new UnsupportedOperationException("Not supported yet.");
			}

			@Override
			public void rollbackToSavepoint(Object savepoint) throws TransactionException
			{
				throw new UnsupportedOperationException("Not supported yet.");
			}

			@Override
			public void releaseSavepoint(Object savepoint) throws TransactionException
			{
				throw new UnsupportedOperationException("Not supported yet.");
			}

			@Override
			public String toString()
			{
				// The creation time identifies the status in commit and rollback log lines.
				return time.toString();
			}
		};
	}

	@Override
	public void commit(TransactionStatus status) throws TransactionException
	{
		// Nothing is written or discarded here, so data stored during the transaction stays in the
		// repository unless rollback is called.
		RceImportTest.LOG.debug("ignoring commit for transaction {}", status);
	}

	@Override
	public void rollback(TransactionStatus status) throws TransactionException
	{
		RceImportTest.LOG.trace("rolling back faked transaction {}:", status);
		// Nodes are removed one at a time by looking each URI up and passing the fetched node to
		// remove.
		for (Uri uri : repository.stored(new DataEntry.NodeType[0]))
		{
			RceImportTest.LOG.trace(" - removing {}", uri);
			repository.remove(repository.get(uri));
		}
	}
}
