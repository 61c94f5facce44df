/*
 * Closure that Number.setName hands to ShortenAspect.shortenName. Its run unpacks the four-slot
 * state and calls Number.name_aroundBody16, which then offers the name to shortenInfoName before
 * the field write, and returns null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Number$AjcClosure17
    extends AroundClosure
{
  public Number$AjcClosure17(
                             Object[] args)
  {
    super (args);
  }

  @Override
  public Object run(
                    Object[] args)
  {
    Object[] state = ((Object[]) this.state);
    Number.name_aroundBody16
            ((Number) state[0],
             (Number) state[1],
             (String) state[2],
             (JoinPoint) state[3]);
    return null;
  }
}
