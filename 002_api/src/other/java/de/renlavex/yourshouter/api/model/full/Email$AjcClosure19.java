/*
 * Passes its four state entries, two Emails, a String and a JoinPoint, to Email.shortenExtra18 and
 * returns null; Email(EmailInfo) builds it when the object is a NodeData.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Email$AjcClosure19
extends AroundClosure
{
	public Email$AjcClosure19(Object[] args)
	{
		super(args);
	}

	public Object run(Object[] args)
	{
		Object[] state = (Object[]) this.state;
		Email.shortenExtra18(
				((Email) state[0]),
				((Email) state[1]),
				((String) state[2]),
				((JoinPoint)state[3])
		);
		return null;
	}
}
