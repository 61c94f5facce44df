/*
 * Around closure whose run reads outer, target, value and join point from its stored state and
 * calls EventDate.setAfterBody.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EventDateAfterSetClosure extends AroundClosure {
 public EventDateAfterSetClosure(Object[] args) { super(args); }
 public Object run(Object[] args) {
   Object[] state = super.state;
   EventDate.setAfterBody((EventDate) state[0],(EventDate) state[1],(String) state[2],(JoinPoint) state[3]);
  return null;
 }
}
