/*
 * Adapts Country.setNameFieldBody to an AroundClosure. run unpacks the captured caller, target,
 * name and join point, then performs the actual Node.name write.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CountryNameFieldSetClosure extends AroundClosure
{

    public CountryNameFieldSetClosure(Object[] args) { super(args); }

    public Object run(Object[] args) {
        Object[] state = this.state;
        Country.setNameFieldBody((Country)state[0], (Country)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
