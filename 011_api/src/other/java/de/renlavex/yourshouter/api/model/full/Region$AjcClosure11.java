package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Region$AjcClosure11 extends AroundClosure {
  public Region$AjcClosure11(Object[] args) {
    super(args);
  }

  /**
   * Unpacks captured state by position (two Regions, a String, a JoinPoint); args is ignored and
   * the result is always null.
   */
  public Object run(Object[] args) {
    Object[] state = this.state;
    Region.name_aroundBody10((Region) state[0], (Region) state[1] , 
                                    (String) state[2] , (JoinPoint) state[3] );
    return null;
  }
}
