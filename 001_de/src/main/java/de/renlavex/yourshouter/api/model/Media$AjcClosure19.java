/*
 * Holds the state of the text write inside Media.set: owner, target Media, text string and join
 * point, in that order. run reads that state, calls Media.text_aroundBody18 to store it, and
 * returns null.
 */
package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Media$AjcClosure19 extends AroundClosure
{
  public Media$AjcClosure19(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Media self = (Media) state[0];
    Media media = (Media) state[1];
    String text = (String) state[2];
    JoinPoint thisJoinPoint_ShortenAspect_shortenText = (JoinPoint) state[3];
    Media.text_aroundBody18(self, media, text, thisJoinPoint_ShortenAspect_shortenText);
    return null;
  }
}
