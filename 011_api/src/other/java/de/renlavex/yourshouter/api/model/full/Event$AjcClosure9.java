/*
 * Lets ShortenAspect.shortenText carry out the text assignment from the copying constructor: run
 * reads the captured state array and calls Event.text_aroundBody8 with target and value.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Event$AjcClosure9
  extends AroundClosure
{
  public Event$AjcClosure9(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    Event.text_aroundBody8((Event)closureState[0], (Event)closureState[1], (String)closureState[2], (JoinPoint)closureState[3]);return null;
  }
}
