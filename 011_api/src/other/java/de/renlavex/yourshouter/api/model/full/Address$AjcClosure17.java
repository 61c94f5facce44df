/*
 * Passes Address.setCity's target, value and join point to ShortenAspect's advice; run casts the
 * captured state back and calls city_aroundBody16 to store city.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Address$AjcClosure17 extends AroundClosure {

    public Address$AjcClosure17(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        Address.city_aroundBody16((Address)state[0], (Address)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
