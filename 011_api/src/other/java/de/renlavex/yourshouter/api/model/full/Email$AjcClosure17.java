/*
 * Holds a setName write for shortenName. Its run calls Email.assignNameFromSetterWithShortening,
 * so the name meets a second nonEmptyString check and possibly shortenInfoName.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Email$AjcClosure17 extends AroundClosure {
   public Email$AjcClosure17(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      Email.assignNameFromSetterWithShortening((Email)state[0], (Email)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
