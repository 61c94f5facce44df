/*
 * Adapts City.setIdFieldBody to an AroundClosure. run unpacks the captured caller, target, id and
 * join point, then performs the actual Node.id write.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CityIdFieldSetClosure extends AroundClosure
{

    public CityIdFieldSetClosure(Object[] args) { super(args); }

    public Object run(Object[] args) {
        Object[] state = this.state;
        City.setIdFieldBody((City)state[0], (City)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
