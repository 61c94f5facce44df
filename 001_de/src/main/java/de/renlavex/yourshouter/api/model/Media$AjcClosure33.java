/*
 * Holds the state of the teaser write in Media.setTeaser: owner, target Media, teaser string and
 * join point, in that order. run ignores its args, calls Media.teaser_aroundBody32 to store it,
 * and returns null.
 */
package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Media$AjcClosure33 extends AroundClosure
{
  public Media$AjcClosure33(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Media self = (Media) state[0];
    Media media = (Media) state[1];
    String teaser = (String) state[2];
    JoinPoint thisJoinPoint_ShortenAspect_shortenTeaser = (JoinPoint) state[3];
    Media.teaser_aroundBody32(self, media, teaser, thisJoinPoint_ShortenAspect_shortenTeaser);
    return null;
  }
}
