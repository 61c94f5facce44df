/*
 * Defers the plain city shortening step of setCity: run calls cityShortenSet with the self,
 * target, value and join point held in state.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Address$AjcClosure35 extends AroundClosure {

	public Address$AjcClosure35(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] props = super.state;
		Address.cityShortenSet((Address) props[0],(Address) props[1],(String) props[2],(JoinPoint) props[3]);
		return null;
	}
}
