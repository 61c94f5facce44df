/*
 * Around advice on field assignments in the model.full classes keeps text and URI values within
 * fixed limits before they are stored. Each advice picks a limit from the fields below and hands
 * the new value to a shorten or ignore helper. Strings are measured in UTF-8 bytes and, when too
 * long, cut back to a whole-character boundary. URIs are measured by their ASCII form and, when
 * too long, replaced by null. Both paths report a warning through Storage.warn and then let the
 * assignment go ahead with the adjusted value.
 */
package de.renlavex.yourshouter.api.aspects;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.nio.charset.Charset;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ShortenAspect {
	/**
	 * Binds with args rather than nonEmptyString, so null needs its own check here and a blank
	 * string reaches shorten, where its length 0 is within the limit.
	 */
	@Around("set (String de.renlavex.yourshouter.api.model.full.Source.uri) && args(string)")
	public Object shortenSourceUri(
			ProceedingJoinPoint jp, String string)
	throws Throwable {
		if (string == null)
			return jp.proceed();
		return shorten(jp, string, lenSourceUri);
	}

	/**
	 * One charset serves both to measure a value and to rebuild the cut bytes, so the count and
	 * the cut agree.
	 */
	Charset charset = Charset.forName("UTF-8");
	/**
	 * String limits count UTF-8 bytes; lenUri, lenPictureLink and lenInfoLink count the characters
	 * of a URI's ASCII form.
	 */
	int lenSourceUri = 191;
	int lenId = 255;
	int lenName = 255;
	int lenUri = 511;
	int lenTeaser = 1023;
	int lenText = 4095;
	int lenDateAfter = 255;
	int lenDateText = 4095;
	int lenSeeAlso = 255;
	int lenCredit = 255;
	int lenPictureLink = 1023;
	int lenStreet = 255;
	int lenPostalCode = 31;
	int lenCity = 127;
	int lenInfoName = 255;
	int lenInfoValue = 255;
	int lenInfoLink = 1023;
	int lenInfoExtra = 255;


	/**
	 * The if() form lets this method's result decide at runtime whether an advice runs; null and
	 * whitespace-only values fail it and are assigned unchanged.
	 */
	@Pointcut("args(string) && if()")
	static public boolean nonEmptyString(String string) {
		if (string == null)
			return false;

		// trim strips characters up to U+0020 at both ends, so "  " counts as empty.
		return !string.trim().equals("");
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.*.id)"
					+ " && nonEmptyString(string) && target(node)")
	public Object shortenId(
			ProceedingJoinPoint jp,
			String string,
			NodeData node)
	throws Throwable {
		return shorten(jp, string, lenId, node);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.*.name)"
					+ " && nonEmptyString(string) && target(node)")
	public Object shortenName(
			ProceedingJoinPoint jp,
			String string,
			NodeData node)
	throws Throwable {
		return shorten(jp, string, lenName, node);
	}

	@Around("set (java.net.URI de.renlavex.yourshouter.api.model.full.*.uri)"
					+ " && args(uri) && target(node)")
	public Object ignoreUri(
			ProceedingJoinPoint jp, URI uri, NodeData node)
	throws Throwable {
		return ignore(jp, uri, node, lenUri);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.*.teaser)"
					+ " && nonEmptyString(string) && target(node)")
	public Object shortenTeaser(
			ProceedingJoinPoint jp,
			String string,
			NodeData node)
	throws Throwable {
		return shorten(jp, string, lenTeaser, node);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.*.text)"
					+ " && nonEmptyString(string) && target(node)")
	public Object shortenText(
			ProceedingJoinPoint jp,
			String string,
			NodeData node)
	throws Throwable {
		return shorten(jp, string, lenText, node);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.EventDate.after)"
					+ " && nonEmptyString(string)")
	public Object shortenDateAfter(ProceedingJoinPoint jp, String string)
	throws Throwable {
		return shorten(jp, string, lenDateAfter);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.EventDate.text)"
					+ " && nonEmptyString(string)")
	public Object shortenDateText(ProceedingJoinPoint jp, String string)
	throws Throwable {
		return shorten(jp, string, lenDateText);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.SeeAlso.text)"
					+ " && nonEmptyString(string)")
	public Object shortenSeeAlso(ProceedingJoinPoint jp, String string)
	throws Throwable {
		return shorten(jp, string, lenSeeAlso);
	}

	@Around("set (java.net.URI de.renlavex.yourshouter.api.model.full.Picture.link)"
					+ " && args(uri) && target(node)")
	public Object ignorePictureLink(
			ProceedingJoinPoint jp, URI uri, NodeData node)
	throws Throwable {
		return ignore(jp, uri, node, lenPictureLink);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.Picture.credit)"
					+ " && nonEmptyString(string)")
	public Object shortenCredit(ProceedingJoinPoint jp, String string)
	throws Throwable {
		return shorten(jp, string, lenCredit);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.*.name)"
					+ " && nonEmptyString(string)")
	public Object shortenInfoName(ProceedingJoinPoint jp, String string)
	throws Throwable {
		return shorten(jp, string, lenInfoName);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.Address.street)"
					+ " && nonEmptyString(string)")
	public Object shortenStreet(ProceedingJoinPoint jp, String string)
	throws Throwable {
		return shorten(jp, string, lenStreet);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.Address.postalCode)"
					+ " && nonEmptyString(string)")
	public Object shortenPostalCode(ProceedingJoinPoint jp, String string)
	throws Throwable {
		return shorten(jp, string, lenPostalCode);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.Address.city)"
					+ " && nonEmptyString(string)")
	public Object shortenCity(ProceedingJoinPoint jp, String string)
	throws Throwable {
		return shorten(jp, string, lenCity);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.*.value)"
					+ " && nonEmptyString(string)")
	public Object shortenInfoValue(ProceedingJoinPoint jp, String string)
	throws Throwable {
		return shorten(jp, string, lenInfoValue);
	}

	@Around("(set (java.net.URI de.renlavex.yourshouter.api.model.full.Link.value))"
					+ " && args(uri)")
	public Object ignoreInfoLink(ProceedingJoinPoint jp, URI uri)
	throws Throwable {
		return ignore(jp, uri, lenInfoLink);
	}

	@Around("set(String de.renlavex.yourshouter.api.model.full.*.extra)"
					+ " && nonEmptyString(string)")
	public Object shortenInfoExtra(ProceedingJoinPoint jp, String string)
	throws Throwable {
		return shorten(jp, string, lenInfoExtra);
	}

	public Object shorten(
			ProceedingJoinPoint jp,
			String string,
			int max,
			NodeData node)
	throws Throwable {
		// Bytes, not chars, are compared: "aä" is 2 chars but 3 UTF-8 bytes. With max 255, a
		// 300-byte value keeps at most its first 255 bytes.
		byte[] bytes = string.getBytes(charset);
		int len = bytes.length;

		// A value of exactly max bytes is kept as is.
		if (len <= max)
			return jp.proceed();

		// The message names the node, not the value.
		Storage.warn(node + ": shortening overlong string (length is " + len
				+ ", allowed is " + max + ")");

		// proceed-arguments: this, target, new value
		return jp.proceed(new Object[] { null, node, cut(bytes, max) });
	}

	/**
	 * Same check as the node variant, for advices that bind no target; here the warning quotes the
	 * whole original value.
	 */
	public Object shorten(
			ProceedingJoinPoint jp, String string, int max)
	throws Throwable {
		byte[] bytes = string.getBytes(charset);
		int len = bytes.length;

		if (len <= max)
			return jp.proceed();

		Storage.warn("shortening overlong string (length is " + len
				+ ", allowed is " + max + "): " + string);

		// Only the new value is passed, as these advices bind no target.
		return jp.proceed(new Object[] { cut(bytes, max) });
	}

	/**
	 * Callers pass max only when bytes.length > max, so bytes[max] exists. UTF-8 continuation
	 * bytes match 10xxxxxx, i.e. (b & 0xC0) == 0x80. Stepping max back past them leaves bytes[max]
	 * as the lead byte of a character, so bytes 0..max-1 end on a whole character. Example: "€" is
	 * E2 82 AC; with max 2, bytes[2] and bytes[1] are continuations, max falls to 0 and the result
	 * is "".
	 */
	private String cut(byte[] bytes, int max) {
		while (max > 0 && (bytes[max] & 0xC0) == 0x80)
			max--;
		return new String(bytes, 0, max, charset);
	}

	public Object ignore(
			ProceedingJoinPoint jp, URI uri, NodeData node, int max)
	throws Throwable {
		if (uri == null)
			return jp.proceed();

		// toASCIIString percent-escapes non-ASCII characters, so each character counted here is
		// one byte.
		String ascii = uri.toASCIIString();
		int len = ascii.length();

		if (len <= max)
			return jp.proceed();

		// An overlong URI is not cut but dropped: the field is assigned null.
		Storage.warn(node + ": ignoring overlong URI (length is " + len
				+ ", allowed is " + max + ")");

		// proceed-arguments: this, target, new value
		return jp.proceed(new Object[] { null, node, null });
	}

	/**
	 * Variant for the Link value advice, which binds no target; the warning quotes the URI, and
	 * the single proceed argument is the new value, null.
	 */
	public Object ignore(
			ProceedingJoinPoint jp, URI uri, int max)
	throws Throwable {
		if (uri == null)
			return jp.proceed();

		String ascii = uri.toASCIIString();
		int len = ascii.length();

		if (len <= max)
			return jp.proceed();

		Storage.warn("ignoring overlong URI (length is " + len + ", allowed is "
				+ max + "): " + uri);

		return jp.proceed(new Object[] { null });
	}
}
