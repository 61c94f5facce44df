/*
 * Around closure whose run takes outer, target, name and join point from stored state and calls
 * District.setNameShortenBody, the middle step.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DistrictNameShortenClosure extends AroundClosure {
 public DistrictNameShortenClosure(Object[] args) { super(args); }
 public Object run(Object[] args) {
   Object[] state = super.state;
   District.setNameShortenBody((District) state[0],(District) state[1],(String) state[2],(JoinPoint) state[3]);
  return null;
 }
}
