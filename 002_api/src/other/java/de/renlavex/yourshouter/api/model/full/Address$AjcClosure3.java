/*
 * Defers the constructor's plain street shortening step: run calls streetShortenInit with the
 * self, target, value and join point held in state.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Address$AjcClosure3 extends AroundClosure {

	public Address$AjcClosure3(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] props = super.state;
		Address.streetShortenInit((Address) props[0],(Address) props[1],(String) props[2],(JoinPoint) props[3]);
		return null;
	}
}
