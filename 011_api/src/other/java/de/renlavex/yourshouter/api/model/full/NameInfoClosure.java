/*
 * Performs an intercepted write to a Location's name field, using the arguments captured when the
 * closure was built.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.runtime.internal.AroundClosure;

public class NameInfoClosure extends AroundClosure {
    public NameInfoClosure(Object[] args) { super(args); }

    public Object run(Object[] args) {
        // Needs at least four captured entries: index 1 is the target Location, index 2 the new
        // name; args is ignored.
        Object[] state = new Object[4];
        Object[] params = super.state;

        state[0] = params[0];
        state[1] = params[1];
        state[2] = params[2];
        state[3] = params[3];
        // Performs the intercepted assignment of the name field
        ((Location)state[1]).name = (String)state[2];
        return null;
    }
}
