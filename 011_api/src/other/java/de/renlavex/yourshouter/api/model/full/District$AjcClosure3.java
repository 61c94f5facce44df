/*
 * Holds a District name write for ShortenAspect: run reads the captured array, casts its four
 * entries and calls District.assignName, returning null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class District$AjcClosure3 extends AroundClosure {
   public District$AjcClosure3(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      District.assignName((District)state[0], (District)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
