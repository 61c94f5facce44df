/*
 * Lets ShortenAspect.shortenTeaser carry out the teaser assignment from the copying constructor:
 * run reads the captured state and calls Event.teaser_aroundBody6 with target and value.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Event$AjcClosure7
  extends AroundClosure
{
  public Event$AjcClosure7(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    Event.teaser_aroundBody6((Event)closureState[0], (Event)closureState[1], (String)closureState[2], (JoinPoint)closureState[3]);return null;
  }
}
