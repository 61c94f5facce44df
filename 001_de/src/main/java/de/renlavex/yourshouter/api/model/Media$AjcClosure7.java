/*
 * Holds the state of the alt write inside Media.set: owner, target Media, alt string and join
 * point, in that order. run reads only that state, calls Media.alt_aroundBody6, and returns null.
 */
package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Media$AjcClosure7 extends AroundClosure
{
  public Media$AjcClosure7(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Media self = (Media) state[0];
    Media media = (Media) state[1];
    String alt = (String) state[2];
    JoinPoint thisJoinPoint_ShortenAspect_shortenAlt = (JoinPoint) state[3];
    Media.alt_aroundBody6(self, media, alt, thisJoinPoint_ShortenAspect_shortenAlt);
    return null;
  }
}
