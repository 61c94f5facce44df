/*
 * Packages the text store requested by Custom.setText for ShortenAspect: run casts the state kept
 * by the constructor back as self, target, text and join point, in that order, and calls
 * Custom.assignText.
 */
package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Custom$AssignTextClosure
  extends AroundClosure
{
  public Custom$AssignTextClosure(Object[] args)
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

    Custom.assignText(self, target, text, joinPoint);
    return null /*Void TYPE*/;
  }
}
