/*
 * Closure that Number.name_aroundBody16, the second name stage of setName, hands to
 * ShortenAspect.shortenInfoName. Its run unpacks the four-slot state, writes the name field
 * through Number.name_aroundBody14 and returns null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Number$AjcClosure15
    extends AroundClosure
{
  public Number$AjcClosure15(
                             Object[] args)
  {
    super (args);
  }

  @Override
  public Object run(
                    Object[] args)
  {
    Object[] state = ((Object[]) this.state);
    Number.name_aroundBody14
            ((Number) state[0],
             (Number) state[1],
             (String) state[2],
             (JoinPoint) state[3]);
    return null;
  }
}
