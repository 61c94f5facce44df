/*
 * Holds a copy-constructor extra write for ShortenAspect: run casts the four captured entries and
 * calls Email.assignExtra, returning null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Email$AjcClosure13 extends AroundClosure {
   public Email$AjcClosure13(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      Email.assignExtra((Email)state[0], (Email)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
