package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Region$AjcClosure9 extends AroundClosure {
  public Region$AjcClosure9(Object[] args) {
    super(args);
  }

  /**
   * Reads state by position (two Regions, a String, a JoinPoint); args is unused and null is
   * returned.
   */
  public Object run(Object[] args) {
    Object[] state = this.state;
    Region.name_aroundBody8((Region) state[0], (Region) state[1] , 
                                    (String) state[2] , (JoinPoint) state[3] );
    return null;
  }
}
