/*
 * Adapts Country.setIdFieldBody to an AroundClosure. run unpacks the captured caller, target, id
 * and join point, then performs the actual Node.id write.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CountryIdFieldSetClosure extends AroundClosure
{

    public CountryIdFieldSetClosure(Object[] args) { super(args); }

    public Object run(Object[] args) {
        Object[] state = this.state;
        Country.setIdFieldBody((Country)state[0], (Country)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
