/*
 * AspectJ around-closure whose run unpacks its stored venue, target, name string and join point
 * and calls Venue.name_aroundBody4, which assigns the name; always returns null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Venue$AjcClosure5 extends AroundClosure { 
   public Venue$AjcClosure5(Object[] args){ 
     super(args);
   } 
   public Object run(Object[] args){ 
     Object[] state = (Object[]) this.state; 
     Venue.name_aroundBody4(
            (Venue) state[0],
            (Venue) state[1],
            (String) state[2],
            (JoinPoint)state[3]);
     return null;
   } 
 }
