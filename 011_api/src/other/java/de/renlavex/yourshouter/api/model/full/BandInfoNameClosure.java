/*
 * Runs Band.setNameBody on the band, target, name and join point held in its state array, ignoring
 * the arguments passed to run and returning null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BandInfoNameClosure extends AroundClosure {
    public BandInfoNameClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        Band.setNameBody((Band)state[0], (Band)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
