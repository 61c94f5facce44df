/*
 * Packages the text store made while Custom.set copies another data object: run casts the state
 * kept by the constructor back as self, target, text and join point, in that order, and calls
 * Custom.assignTextFromData.
 */
package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Custom$AssignTextFromDataClosure
  extends AroundClosure
{
  public Custom$AssignTextFromDataClosure(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Object[] argsArray  = this.state;
    Custom self = (Custom) argsArray[0];
    Custom target = (Custom) argsArray[1];
    String text = (String) argsArray[2];
    JoinPoint joinPoint = (JoinPoint) argsArray[3];

    Custom.assignTextFromData(self, target, text, joinPoint);
    return null /*Void TYPE*/;
  }
}
