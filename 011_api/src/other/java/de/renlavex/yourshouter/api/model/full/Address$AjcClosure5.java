/*
 * Wraps the city assignment of the three-argument Address constructor for ShortenAspect; run
 * ignores its own arguments and uses the captured state to call city_aroundBody4.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Address$AjcClosure5 extends AroundClosure {

    public Address$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        Address.city_aroundBody4((Address)state[0], (Address)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
