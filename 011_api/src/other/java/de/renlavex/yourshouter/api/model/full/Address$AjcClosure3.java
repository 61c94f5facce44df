/*
 * Gives ShortenAspect a way to perform the postalCode assignment of the three-argument Address
 * constructor; run unpacks the stored state and calls postalCode_aroundBody2.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Address$AjcClosure3 extends AroundClosure {

    public Address$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        Address.postalCode_aroundBody2((Address)state[0], (Address)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
