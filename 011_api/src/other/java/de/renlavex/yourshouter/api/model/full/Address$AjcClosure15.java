/*
 * Carries the arguments of Address.setPostalCode into ShortenAspect's around advice; run reads the
 * target and value from the state array given at construction and stores postalCode.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Address$AjcClosure15 extends AroundClosure {

    public Address$AjcClosure15(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        Address.postalCode_aroundBody14((Address)state[0], (Address)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
