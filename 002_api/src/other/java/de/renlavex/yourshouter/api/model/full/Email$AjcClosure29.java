/*
 * Passes its four state entries, two Emails, a String and a JoinPoint, to Email.assignExtra28,
 * which stores the String as the second Email's extra; shortenExtra30 builds it.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Email$AjcClosure29
extends AroundClosure
{
	public Email$AjcClosure29(Object[] args)
	{
		super(args);
	}

	public Object run(Object[] args)
	{
		Object[] state = (Object[]) this.state;
		Email.assignExtra28(
				((Email) state[0]),
				((Email) state[1]),
				((String) state[2]),
				((JoinPoint)state[3])
		);
		return null;
	}
}
