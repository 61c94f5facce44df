/*
 * Carries the state of the link write in the Media(URI) constructor: owner, target Media, new URI
 * and join point, in that order. run ignores its own args, unpacks state, calls
 * Media.uri_aroundBody0 and returns null.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Media$AjcClosure1 extends AroundClosure
{
  public Media$AjcClosure1(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Media self = (Media) state[0];
    Media media = (Media) state[1];
    URI link = (URI) state[2];
    JoinPoint thisJoinPoint_ShortenAspect_ignoreUri = (JoinPoint) state[3];
    Media.uri_aroundBody0(self, media, link, thisJoinPoint_ShortenAspect_ignoreUri);
    return null;
  }
}
