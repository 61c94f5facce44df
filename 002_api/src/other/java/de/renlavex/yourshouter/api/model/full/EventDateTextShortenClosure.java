/*
 * Around closure for the constructor's text path; its run reads the stored state and calls
 * EventDate.setTextShortenBody.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EventDateTextShortenClosure extends AroundClosure {
 public EventDateTextShortenClosure(Object[] args) { super(args); }
 public Object run(Object[] args) {
   Object[] state = super.state;
   EventDate.setTextShortenBody((EventDate) state[0],(EventDate) state[1],(String) state[2],(JoinPoint) state[3]);
  return null;
 }
}
