/*
 * Packages the link store requested by Custom.setLink for ShortenAspect: run casts the state kept
 * by the constructor back as self, target, URI and join point, in that order, and calls
 * Custom.assignUri.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Custom$AssignUriClosure
  extends AroundClosure
{
  public Custom$AssignUriClosure(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Object[] argsArray  = this.state;
    Custom self = (Custom) argsArray[0];
    Custom target = (Custom) argsArray[1];
    URI uri = (URI) argsArray[2];
    JoinPoint joinPoint = (JoinPoint) argsArray[3];

    Custom.assignUri(self, target, uri, joinPoint);
    return null /*Void TYPE*/;
  }
}
