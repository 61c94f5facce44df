/*
 * Defers a plain Category id assignment for the three-argument constructor. run unpacks the four
 * saved slots and calls id_aroundBody6 to store the id.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Category$AjcClosure7 extends AroundClosure {
   public Category$AjcClosure7(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      Category.id_aroundBody6((Category)state[0], (Category)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
