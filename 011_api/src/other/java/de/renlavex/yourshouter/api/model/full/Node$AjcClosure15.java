package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Node$AjcClosure15 extends AroundClosure {

  public Node$AjcClosure15(Object[] args) {
    super(args);
  }

  /**
   * Lets the advice proceed: ignores the passed arguments and calls storeId14 with the captured
   * node, target, id and join point.
   */
  public Object run(Object[] args) {
    Object[] state = (Object[]) ((Object[]) this.state);
    Node.storeId14((Node) state[0], (Node) state[1], (String) state[2], (JoinPoint) state[3]);
    return null;
  }
}
