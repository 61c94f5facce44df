/*
 * Lets ShortenAspect advice carry out a deferred uri assignment: run takes the target Event and
 * URI from the state captured at construction, not from its parameter, and calls
 * Event.uri_aroundBody10.
 */
package de.renlavex.yourshouter.api.model.full;

import java.net.URI;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Event$AjcClosure11
  extends AroundClosure
{
  public Event$AjcClosure11(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    Event.uri_aroundBody10((Event)closureState[0], (Event)closureState[1], (URI)closureState[2], (JoinPoint)closureState[3]);return null;
  }
}
