/*
 * Around closure whose run takes outer, target, id and join point from stored state and calls
 * District.setIdShortenBody, the middle step.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DistrictIdShortenClosure extends AroundClosure {
 public DistrictIdShortenClosure(Object[] args) { super(args); }
 public Object run(Object[] args) {
   Object[] state = super.state;
   District.setIdShortenBody((District) state[0],(District) state[1],(String) state[2],(JoinPoint) state[3]);
  return null;
 }
}
