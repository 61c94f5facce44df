/*
 * Holds the state of the mediaType write in Media.setMediaType: owner, target Media, the string
 * and join point, in that order. run ignores its args, calls Media.mediaType_aroundBody24 to store
 * it, and returns null.
 */
package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Media$AjcClosure25 extends AroundClosure
{
  public Media$AjcClosure25(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Media self = (Media) state[0];
    Media media = (Media) state[1];
    String mediaType = (String) state[2];
    JoinPoint thisJoinPoint_ShortenAspect_shortenMediaType = (JoinPoint) state[3];
    Media.mediaType_aroundBody24(self, media, mediaType, thisJoinPoint_ShortenAspect_shortenMediaType);
    return null;
  }
}
