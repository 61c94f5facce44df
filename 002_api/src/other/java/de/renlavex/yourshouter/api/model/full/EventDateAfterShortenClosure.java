/*
 * Around closure whose run reads outer, target, value and join point from stored state and calls
 * EventDate.setAfterShortenBody.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EventDateAfterShortenClosure extends AroundClosure {
 public EventDateAfterShortenClosure(Object[] args) { super(args); }
 public Object run(Object[] args) {
   Object[] state = super.state;
   EventDate.setAfterShortenBody((EventDate) state[0],(EventDate) state[1],(String) state[2],(JoinPoint) state[3]);
  return null;
 }
}
