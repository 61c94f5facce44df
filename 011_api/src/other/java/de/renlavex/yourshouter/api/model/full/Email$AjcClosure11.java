/*
 * Holds a copy-constructor value write for ShortenAspect: run casts the four captured entries and
 * calls Email.assignValueFromInfo, returning null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Email$AjcClosure11 extends AroundClosure {
   public Email$AjcClosure11(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      Email.assignValueFromInfo((Email)state[0], (Email)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
