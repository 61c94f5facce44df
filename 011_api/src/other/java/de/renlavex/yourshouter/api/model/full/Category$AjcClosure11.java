/*
 * Defers one assignment of a Category name. ShortenAspect receives this closure, and run unpacks
 * the four saved slots to call name_aroundBody10.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Category$AjcClosure11 extends AroundClosure {
   public Category$AjcClosure11(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      Category.name_aroundBody10((Category)state[0], (Category)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
