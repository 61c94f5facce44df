/*
 * Holds a setName write for ShortenAspect's shortenInfoName: run casts the four captured entries
 * and calls Email.assignNameFromSetter, returning null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Email$AjcClosure15 extends AroundClosure {
   public Email$AjcClosure15(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      Email.assignNameFromSetter((Email)state[0], (Email)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
