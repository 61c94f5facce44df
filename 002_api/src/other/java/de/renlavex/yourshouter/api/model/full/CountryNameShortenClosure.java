/*
 * Adapts Country.setNameShortenBody to an AroundClosure. run unpacks the captured caller, target,
 * name and join point, starting the inner shorten step for Node.name.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CountryNameShortenClosure extends AroundClosure
{

    public CountryNameShortenClosure(Object[] args) { super(args); }

    public Object run(Object[] args) {
        Object[] state = this.state;
        Country.setNameShortenBody((Country)state[0], (Country)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
