/*
 * Closure that Number.setValue hands to ShortenAspect.shortenInfoValue. Its run unpacks the
 * four-slot state (object, target, string, join point), writes the value field through
 * Number.value_aroundBody18 and returns null.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Number$AjcClosure19
    extends AroundClosure
{
  public Number$AjcClosure19(
                             Object[] args)
  {
    super (args);
  }

  @Override
  public Object run(
                    Object[] args)
  {
    Object[] state = ((Object[]) this.state);
    Number.value_aroundBody18
            ((Number) state[0],
             (Number) state[1],
             (String) state[2],
             (JoinPoint) state[3]);
    return null;
  }
}
