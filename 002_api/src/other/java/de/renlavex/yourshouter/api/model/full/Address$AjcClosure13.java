/*
 * Defers one assignment of street made by the AddressInfo copy constructor: run calls
 * streetAssignCopy with the four values stored in state.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Address$AjcClosure13 extends AroundClosure {

	public Address$AjcClosure13(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] props = super.state;
		Address.streetAssignCopy((Address) props[0],(Address) props[1],(String) props[2],(JoinPoint) props[3]);
		return null;
	}
}
