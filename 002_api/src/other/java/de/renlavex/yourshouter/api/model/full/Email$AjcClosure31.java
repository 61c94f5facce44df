/*
 * Passes its four state entries, two Emails, a String and a JoinPoint, to Email.shortenExtra30 and
 * returns null; setExtra builds it when the object is a NodeData.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Email$AjcClosure31
extends AroundClosure
{
	public Email$AjcClosure31(Object[] args)
	{
		super(args);
	}

	public Object run(Object[] args)
	{
		Object[] state = (Object[]) this.state;
		Email.shortenExtra30(
				((Email) state[0]),
				((Email) state[1]),
				((String) state[2]),
				((JoinPoint)state[3])
		);
		return null;
	}
}
