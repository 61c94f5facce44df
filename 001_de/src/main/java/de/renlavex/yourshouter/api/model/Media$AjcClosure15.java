/*
 * Holds the state of the credit write inside Media.set: owner, target Media, credit string and
 * join point, in that order. run reads that state, calls Media.credit_aroundBody14 to store it,
 * and returns null.
 */
package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Media$AjcClosure15 extends AroundClosure
{
  public Media$AjcClosure15(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Media self = (Media) state[0];
    Media media = (Media) state[1];
    String credit = (String) state[2];
    JoinPoint thisJoinPoint_ShortenAspect_shortenCredit = (JoinPoint) state[3];
    Media.credit_aroundBody14(self, media, credit, thisJoinPoint_ShortenAspect_shortenCredit);
    return null;
  }
}
