/*
 * Defers one assignment of postalCode made by setPostalCode: run calls postalCodeAssignSet with
 * the four values stored in state, returning null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Address$AjcClosure29 extends AroundClosure {

	public Address$AjcClosure29(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] props = super.state;
		Address.postalCodeAssignSet((Address) props[0],(Address) props[1],(String) props[2],(JoinPoint) props[3]);
		return null;
	}
}
