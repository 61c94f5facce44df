/*
 * Runs Artist.setNameBody on the artist, target, name and join point held in its state array,
 * ignoring the arguments passed to run and returning null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ArtistInfoNameClosure extends AroundClosure {
    public ArtistInfoNameClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        Artist.setNameBody((Artist)state[0], (Artist)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
