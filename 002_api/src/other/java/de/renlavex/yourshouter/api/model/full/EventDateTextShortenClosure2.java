/*
 * Around closure for the setText path; its run reads the stored state and calls
 * EventDate.setTextShortenBody2.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EventDateTextShortenClosure2 extends AroundClosure {
 public EventDateTextShortenClosure2(Object[] args) { super(args); }
 public Object run(Object[] args) {
   Object[] state = super.state;
   EventDate.setTextShortenBody2((EventDate) state[0],(EventDate) state[1],(String) state[2],(JoinPoint) state[3]);
  return null;
 }
}
