/*
 * AspectJ around-closure whose run calls Venue.name_aroundBody6 with its stored venue, target,
 * name and join point, leading the outer shorten advice into the inner one; returns null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Venue$AjcClosure7 extends AroundClosure { 
   public Venue$AjcClosure7(Object[] args){ 
     super(args);
   } 
   public Object run(Object[] args){ 
     Object[] state = (Object[]) this.state; 
     Venue.name_aroundBody6(
            (Venue) state[0],
            (Venue) state[1],
            (String) state[2],
            (JoinPoint)state[3]);
     return null;
   } 
 }
