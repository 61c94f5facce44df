/*
 * Around advice on field writes in the model classes keeps String values within per-field UTF-8
 * byte limits and drops overlong java.net.URI values. The nonEmptyString pointcut lets null and
 * blank strings pass untouched, so the shorten methods only see real text. Each advice passes its
 * field's limit and, where the pointcut binds one, the target object to shorten or ignore. These
 * measure the value, log a warning through Storage.getStage() when it is too long, and proceed
 * with a cut string or null. The aspectOf method hands out one shared instance, so charset and the
 * limits are common to all advice.
 */
package de.renlavex.yourshouter.api.persistence.normalizer;

import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ShortenAspect
{
	/**
	 * The singleton that the woven model classes call. The build compiles this class with plain
	 * javac, so ajc does not generate aspectOf(); it is written out here.
	 */
	private static final ShortenAspect INSTANCE = new ShortenAspect();

	public static ShortenAspect aspectOf()
	{
		return INSTANCE;
	}

	/**
	 * The same charset both measures a value in shorten and decodes the cut bytes in cut, so the
	 * length check and the truncation count the same bytes.
	 */
	Charset charset = Charset.forName("UTF-8");

	/**
	 * The String limits are maximum byte counts of the UTF-8 form, not character counts. lenUri is
	 * compared with the character length of the URI's ASCII form instead.
	 */
	static final int lenSourceUri = 191;
	static final int lenId = 255;
	static final int lenName = 255;
	static final int lenExtra = 255;
	static final int lenState = 255;
	static final int lenType = 255;
	static final int lenFeature = 255;
	static final int lenUri = 511;
	static final int lenKey = 31;
	static final int lenTeaser = 1023;
	static final int lenText = 4095;
	static final int lenTextAfter = 255;
	static final int lenFirstName = 127;
	static final int lenLastName = 127;
	static final int lenDescription = 255;
	static final int lenAlt = 31;
	static final int lenMediaType = 15;
	static final int lenFilename = 127;
	static final int lenCopyright = 255;
	static final int lenCredit = 255;
	static final int lenStreet = 255;
	static final int lenPostalCode = 31;
	static final int lenCity = 127;
	static final int lenValue = 255;

	/**
	 * This is an if() pointcut, so the check runs each time a matching field is set. Null, "" and
	 * whitespace-only values such as "   " return false, so no advice runs and the value is stored
	 * as given.
	 */
	@Pointcut("args(string) && if()")
	public static boolean nonEmptyString(String string)
	{
		if (string == null)
			return false;
		else
			return !(string.trim().equals(""));
	}

	/**
	 * The bound target is passed on to shorten so that proceed can be given the target and the new
	 * value together.
	 */
	@Around(
			"set(String de.renlavex.yourshouter.api.model.Uri.id) && " +
			"nonEmptyString(string) && " +
			"target(uri)"
	)
	public Object shortenId(ProceedingJoinPoint jp, String string, Object uri) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenId, uri);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.*.name) && " +
			"nonEmptyString(string) && " +
			"target(object)"
	)
	public Object shortenName(ProceedingJoinPoint jp, String string, Object object) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenName, object);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.*.extra) && " +
			"nonEmptyString(string) && " +
			"target(object)"
	)
	public Object shortenExtra(ProceedingJoinPoint jp, String string, Object object) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenExtra, object);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.*.after) && " +
			"nonEmptyString(string) && " +
			"target(date)"
	)
	public Object shortenAfter(ProceedingJoinPoint jp, String string, DateData date)
			throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenTextAfter, date);
	}

	/**
	 * There is no target(...) here, so the two-argument shorten is used and proceed receives only
	 * the value.
	 */
	@Around(
			"set(String de.renlavex.yourshouter.api.model.NodeState.text) && " +
			"nonEmptyString(string)"
	)
	public Object shortenStateDescription(ProceedingJoinPoint jp, String string) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenDescription);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Price.text) && " +
			"nonEmptyString(string)"
	)
	public Object shortenPriceDescription(ProceedingJoinPoint jp, String string) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenDescription);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Role.text) && " +
					"nonEmptyString(string)"
	)
	public Object shortenRoleDescription(ProceedingJoinPoint jp, String string) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenDescription);
	}

	/**
	 * No nonEmptyString filter applies here, so ignore must handle a null URI itself.
	 */
	@Around(
			"set (java.net.URI de.renlavex.yourshouter.api.model.*.*) && " +
			"args(uri) && " +
			"target(object)"
	)
	public Object ignoreUri(ProceedingJoinPoint jp, URI uri, Object object) throws Throwable
	{
		return ignore(jp, uri, object, ShortenAspect.lenUri);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.*.teaser) && " +
			"nonEmptyString(string) && " +
			"target(node)"
	)
	public Object shortenTeaser(ProceedingJoinPoint jp, String string, NodeData node) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenTeaser, node);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.*.text) && " +
			"nonEmptyString(string) && " +
			"target(node)"
	)
	public Object shortenText(ProceedingJoinPoint jp, String string, NodeData node) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenText, node);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Person.firstName) && " +
			"nonEmptyString(string) && " +
			"target(person)"
	)
	public Object shortenFirstName(ProceedingJoinPoint jp, String string, PersonData person) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenFirstName, person);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Person.lastName) && " +
			"nonEmptyString(string) && " +
			"target(person)"
	)
	public Object shortenLastName(ProceedingJoinPoint jp, String string, PersonData person) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenLastName, person);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Venue.key) && " +
			"nonEmptyString(string) && " +
			"target(venue)"
	)
	public Object shortenKey(ProceedingJoinPoint jp, String string, VenueData venue) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenKey, venue);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Media.alt) && " +
			"nonEmptyString(string) && " +
			"target(media)"
	)
	public Object shortenAlt(ProceedingJoinPoint jp, String string, MediaData media) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenAlt, media);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Media.mediaType) && " +
			"nonEmptyString(string) && " +
			"target(media)"
	)
	public Object shortenMediaType(ProceedingJoinPoint jp, String string, MediaData media) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenMediaType, media);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Media.file) && " +
			"nonEmptyString(string) && " +
			"target(media)"
	)
	public Object shortenFilename(ProceedingJoinPoint jp, String string, MediaData media) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenFilename, media);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Media.copyright) && " +
			"nonEmptyString(string) && " +
			"target(media)"
	)
	public Object shortenCopyright(ProceedingJoinPoint jp, String string, MediaData media) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenCopyright, media);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Media.credit) && " +
			"nonEmptyString(string) && " +
			"target(media)"
	)
	public Object shortenCredit(ProceedingJoinPoint jp, String string, MediaData media) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenCredit, media);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Address.street) && " +
			"nonEmptyString(string)"
	)
	public Object shortenStreet(ProceedingJoinPoint jp, String string) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenStreet);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Address.postalCode) && " +
			"nonEmptyString(string)"
	)
	public Object shortenPostalCode(ProceedingJoinPoint jp, String string) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenPostalCode);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.Address.city) && " +
			"nonEmptyString(string)"
	)
	public Object shortenCity(ProceedingJoinPoint jp, String string) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenCity);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.*.value) && " +
			"nonEmptyString(string)"
	)
	public Object shortenValue(ProceedingJoinPoint jp, String string) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenValue);
	}

	@Around(
			"set(String de.renlavex.yourshouter.api.model.NodeState.text) && " +
					"nonEmptyString(string)"
	)
	public Object shortenState(ProceedingJoinPoint jp, String string) throws Throwable
	{
		return shorten(jp, string, ShortenAspect.lenState);
	}


	/**
	 * Takes the byte length of the UTF-8 form, not String.length(). For example, a 250-character
	 * name containing 10 two-byte umlauts is 260 bytes, which is more than lenName 255, so it gets
	 * cut.
	 */
	public Object shorten(ProceedingJoinPoint jp, String string, int max, Object target)
			throws Throwable
	{
		byte bytes[] = string.getBytes(charset);
		int len = bytes.length;
		if (len > max)
		{
			// The warning names the target through its toString(), and unlike the two-argument
			// overload it leaves out the overlong text.
			Storage
					.getStage()
					.warning(target + ": shortening overlong string (length is " + len + ", allowed is " + max + ")");
			// the overlong value is replaced by its first max bytes
			return jp.proceed(new Object[] { target, cut(bytes, max) });
		}
		else
		{
			// Within the limit, proceed() with no arguments stores the original value unchanged.
			return jp.proceed();
		}
	}

	/**
	 * Works like the four-argument shorten for pointcuts that bind no target. The warning ends
	 * with the full original string instead.
	 */
	public Object shorten(ProceedingJoinPoint jp, String string, int max)
			throws Throwable
	{
		byte bytes[] = string.getBytes(charset);
		int len = bytes.length;
		if (len > max)
		{
			Storage
					.getStage()
					.warning("shortening overlong string (length is " + len + ", allowed is " + max + "): " + string);
			// The argument array holds only the new value, matching a pointcut that binds no
			// target.
			return jp.proceed(new Object[] { cut(bytes, max) });
		}
		else
		{
			return jp.proceed();
		}
	}

	/**
	 * The first max bytes of a UTF-8 form, less a character that the cut would split.
	 */
	String cut(byte[] bytes, int max) throws CharacterCodingException
	{
		// ByteBuffer.wrap(bytes, 0, max) limits decoding to the first max bytes. IGNORE drops an
		// incomplete multi-byte sequence at the cut. For example, "aé" is the bytes 61 C3 A9; with
		// max 2 the bytes 61 C3 remain, the lone C3 is dropped, and the result is "a", which is
		// one byte under max.
		return charset
				.newDecoder()
				.onMalformedInput(CodingErrorAction.IGNORE)
				.decode(ByteBuffer.wrap(bytes, 0, max))
				.toString();
	}

	public Object ignore(ProceedingJoinPoint jp, URI uri, Object object, int max)
			throws Throwable
	{
		// A null URI is stored as given, with no length check.
		if (uri == null)
			return jp.proceed();

		// toASCIIString percent-encodes non-ASCII characters, so its character count equals its
		// byte count. For example, a URI of 600 ASCII characters exceeds lenUri 511 and is
		// replaced.
		String ascii = uri.toASCIIString();
		int len = ascii.length();
		if (len > max)
		{
			Storage
					.getStage()
					.warning(object + ": ignoring overlong URI (length is " + len + ", allowed is " + max + ")");
			// an overlong URI is set to null instead
			return jp.proceed(new Object[] { object, null });
		}
		else
		{
			return jp.proceed();
		}
	}

	/**
	 * Works like the four-argument ignore for pointcuts that bind no target. The warning ends with
	 * the whole URI, and proceed gets only the null value.
	 */
	public Object ignore(ProceedingJoinPoint jp, URI uri, int max)
			throws Throwable
	{
		if (uri == null)
			return jp.proceed();

		String ascii = uri.toASCIIString();
		int len = ascii.length();
		if (len > max)
		{
			Storage
					.getStage()
					.warning("ignoring overlong URI (length is " + len + ", allowed is " + max + "): " + uri);
			return jp.proceed(new Object[] { null });
		}
		else
		{
			return jp.proceed();
		}
	}
}
