/*
 * Runs Artist.setUriCopyBody on the artist, target, URI and join point held in its state array,
 * ignoring the arguments passed to run and returning null.
 */
package de.renlavex.yourshouter.api.model.full;

import java.net.URI;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ArtistUriClosure extends AroundClosure {
    public ArtistUriClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        Artist.setUriCopyBody((Artist)state[0], (Artist)state[1], (URI)state[2], (JoinPoint)state[3]);
        return null;
    }
}
