/*
 * Lets around-advice on the name assignment proceed to it: run unpacks the two Venue references,
 * the name and the join point held in its state and passes them to Venue.name_aroundBody2.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Venue$AjcClosure3 extends AroundClosure {

	public Venue$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = ((Object[]) (this.state));
		Venue.name_aroundBody2(
			((Venue) state[0]), 
			((Venue) state[1]), 
			((String) state[2]),
			(JoinPoint) state[3]);
		return null;
	}
}
