/*
 * Packages a pending name assignment for ShortenAspect: the constructor keeps the four-element
 * state built in Custom, and run casts it back as self, target, name and join point, in that
 * order, then calls Custom.assignName.
 */
package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Custom$AssignNameClosure
  extends AroundClosure
{
  public Custom$AssignNameClosure(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Object[] argsArray  = this.state;
    Custom self = (Custom) argsArray[0];
    Custom target = (Custom) argsArray[1];
    String name = (String) argsArray[2];
    JoinPoint joinPoint = (JoinPoint) argsArray[3];

    Custom.assignName(self, target, name, joinPoint);
    return null /*Void TYPE*/;
  }
}
