/*
 * Closure that the NumberInfo-copying Number constructor hands to ShortenAspect.shortenInfoExtra.
 * Its run reads the captured four-slot state and writes the extra field through
 * Number.extra_aroundBody12, then returns null because the assignment yields no result.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Number$AjcClosure13
    extends AroundClosure
{
  public Number$AjcClosure13(
                             Object[] args)
  {
    super (args);
  }

  @Override
  public Object run(
                    Object[] args)
  {
    Object[] state = ((Object[]) this.state);
    Number.extra_aroundBody12
            ((Number) state[0],
             (Number) state[1],
             (String) state[2],
             (JoinPoint) state[3]);
    return null;
  }
}
