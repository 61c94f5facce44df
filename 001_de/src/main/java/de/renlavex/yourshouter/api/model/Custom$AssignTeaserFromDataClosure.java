/*
 * Packages the teaser store made while Custom.set copies another data object: run casts the state
 * kept by the constructor back as self, target, teaser and join point, in that order, and calls
 * Custom.assignTeaserFromData.
 */
package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Custom$AssignTeaserFromDataClosure
  extends AroundClosure
{
  public Custom$AssignTeaserFromDataClosure(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Object[] argsArray  = this.state;
    Custom self = (Custom) argsArray[0];
    Custom target = (Custom) argsArray[1];
    String teaser = (String) argsArray[2];
    JoinPoint joinPoint = (JoinPoint) argsArray[3];

    Custom.assignTeaserFromData(self, target, teaser, joinPoint);
    return null /*Void TYPE*/;
  }
}
