package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Node$AjcClosure19 extends AroundClosure {

  public Node$AjcClosure19(Object[] args) {
    super(args);
  }

  /**
   * Lets the advice proceed: ignores the passed arguments and calls storeInfoName18, so the name
   * still faces the second advice.
   */
  public Object run(Object[] args) {
    Object[] state = (Object[]) ((Object[]) this.state);
    Node.storeInfoName18((Node) state[0], (Node) state[1], (String) state[2], (JoinPoint) state[3]);
    return null;
  }
}
