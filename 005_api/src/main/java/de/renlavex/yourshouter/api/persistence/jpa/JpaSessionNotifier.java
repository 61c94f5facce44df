/*
 * Meets the SessionNotifier contract for the JPA persistence layer; it keeps the node repository
 * it is built with, and both callbacks return at once.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.SessionNotifier;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Currently, this class does nothing!
 */
public class JpaSessionNotifier implements SessionNotifier
{
	private static final Logger LOG = LoggerFactory.getLogger(JpaSessionNotifier.class);

	private final JpaNodeRepository repository;


	public JpaSessionNotifier(JpaNodeRepository repository)
	{
		this.repository=repository;
	}


	@Override
	public void clear(){}


	@Override
	public void flush(Set<Uri> unstored){}
}
