/*
 * Holds a copy-constructor name write for shortenInfoName: run casts the four captured entries and
 * calls Email.assignNameFromInfo, returning null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Email$AjcClosure7 extends AroundClosure {
   public Email$AjcClosure7(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      Email.assignNameFromInfo((Email)state[0], (Email)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
