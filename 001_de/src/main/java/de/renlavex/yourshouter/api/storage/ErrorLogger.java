/*
 * Declares an ErrorHandler subtype that adds no methods of its own.
 */
package de.renlavex.yourshouter.api.storage;

public interface ErrorLogger
	extends ErrorHandler
{
}
