/*
 * Wraps the street assignment of the Address copy constructor for ShortenAspect's advice; run
 * casts the four captured state slots and calls street_aroundBody6 to store street.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Address$AjcClosure7 extends AroundClosure {

    public Address$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        Address.street_aroundBody6((Address)state[0], (Address)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
