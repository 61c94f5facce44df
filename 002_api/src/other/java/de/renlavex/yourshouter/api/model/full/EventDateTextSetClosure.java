/*
 * Around closure whose run reads outer, target, text and join point from stored state and calls
 * EventDate.setTextBody, ending the constructor path.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EventDateTextSetClosure extends AroundClosure {
 public EventDateTextSetClosure(Object[] args) { super(args); }
 public Object run(Object[] args) {
   Object[] state = super.state;
   EventDate.setTextBody((EventDate) state[0],(EventDate) state[1],(String) state[2],(JoinPoint) state[3]);
  return null;
 }
}
