package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Node$AjcClosure9 extends AroundClosure {

  public Node$AjcClosure9(Object[] args) {
    super(args);
  }

  /**
   * Lets the advice proceed: ignores the passed arguments and calls storeName8, which writes the
   * name field directly.
   */
  public Object run(Object[] args) {
    Object[] state = (Object[]) ((Object[]) this.state);
    Node.storeName8((Node) state[0], (Node) state[1], (String) state[2], (JoinPoint) state[3]);
    return null;
  }
}
