/*
 * Passes its four state entries, two Emails, a String and a JoinPoint, to Email.assignValue24,
 * which stores the String as the second Email's value; shortenValue26 builds it.
 */
package de.renlavex.yourshouter.api.model.full;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Email$AjcClosure25
extends AroundClosure
{
	public Email$AjcClosure25(Object[] args)
	{
		super(args);
	}

	public Object run(Object[] args)
	{
		Object[] state = (Object[]) this.state;
		Email.assignValue24(
				((Email) state[0]),
				((Email) state[1]),
				((String) state[2]),
				((JoinPoint)state[3])
		);
		return null;
	}
}
