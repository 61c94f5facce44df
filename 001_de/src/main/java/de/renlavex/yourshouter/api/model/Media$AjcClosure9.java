/*
 * Holds the state of the mediaType write inside Media.set: owner, target Media, the string and
 * join point, in that order. run reads that state, calls Media.mediaType_aroundBody8 to store it,
 * and returns null.
 */
package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Media$AjcClosure9 extends AroundClosure
{
  public Media$AjcClosure9(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Media self = (Media) state[0];
    Media media = (Media) state[1];
    String mediaType = (String) state[2];
    JoinPoint thisJoinPoint_ShortenAspect_shortenMediaType = (JoinPoint) state[3];
    Media.mediaType_aroundBody8(self, media, mediaType, thisJoinPoint_ShortenAspect_shortenMediaType);
    return null;
  }
}
