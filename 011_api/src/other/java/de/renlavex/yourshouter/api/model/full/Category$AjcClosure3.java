/*
 * Defers a plain Category name assignment. run unpacks the saved object, target, value and join
 * point, then calls name_aroundBody2 to store the name.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Category$AjcClosure3 extends AroundClosure {
   public Category$AjcClosure3(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      Category.name_aroundBody2((Category)state[0], (Category)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
