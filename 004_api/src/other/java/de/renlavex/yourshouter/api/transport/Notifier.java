/*
 * Declares callbacks announcing that a URI was created, updated or removed.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.storage.Uri;

public interface Notifier
{
    void created(Uri uri);
    void updated(Uri uri);
    void  removed(Uri uri);
}
