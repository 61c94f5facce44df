/*
 * Packages a pending id assignment for ShortenAspect: the constructor keeps the four-element state
 * built in Custom, and run casts it back as self, target, id and join point, in that order, then
 * calls Custom.assignId.
 */
package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Custom$AssignIdClosure
  extends AroundClosure
{
  public Custom$AssignIdClosure(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Object[] argsArray  = this.state;
    Custom self = (Custom) argsArray[0];
    Custom target = (Custom) argsArray[1];
    String id = (String) argsArray[2];
    JoinPoint joinPoint = (JoinPoint) argsArray[3];

    Custom.assignId(self, target, id, joinPoint);
    return null /*Void TYPE*/;
  }
}
