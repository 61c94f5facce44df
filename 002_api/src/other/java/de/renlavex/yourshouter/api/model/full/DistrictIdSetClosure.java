/*
 * Around closure whose run takes the outer object, target, id and join point from its stored state
 * and calls District.setIdBody.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DistrictIdSetClosure extends AroundClosure {
 public DistrictIdSetClosure(Object[] args) { super(args); }
 public Object run(Object[] args) {
   Object[] state = super.state;
   District.setIdBody((District) state[0],(District) state[1],(String) state[2],(JoinPoint) state[3]);
  return null;
 }
}
