/*
 * Passes its four state entries, two Emails, a String and a JoinPoint, to Email.shortenValue14 and
 * returns null; Email(EmailInfo) builds it when the object is a NodeData.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Email$AjcClosure15
extends AroundClosure
{
	public Email$AjcClosure15(Object[] args)
	{
		super(args);
	}

	public Object run(Object[] args)
	{
		Object[] state = (Object[]) this.state;
		Email.shortenValue14(
				((Email) state[0]),
				((Email) state[1]),
				((String) state[2]),
				((JoinPoint)state[3])
		);
		return null;
	}
}
