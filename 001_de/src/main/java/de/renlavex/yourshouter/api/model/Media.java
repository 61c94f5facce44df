package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.persistence.normalizer.ShortenAspect;

import java.net.URI;

import lombok.NoArgsConstructor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NoArgsConstructor
public class Media
	extends Node
	implements MediaData<Feature, Type, Nodes, Dimensions, Person>
{

  /**
   * Assigned only through uri_aroundBody0, 4 and 20, and only when ignoreUri runs the closure it
   * is handed.
   */
  URI link;
  String alt;
  String mediaType;
  Dimensions dimensions;
  Long size;
  String file;
  String copyright;
  String credit;
  Person photographer;
  String teaser;
  String text;

  // Static join points of the field-set pointcuts handled by the ShortenAspect
  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;
  private static JoinPoint.StaticPart ajc$tjp_2;
  private static JoinPoint.StaticPart ajc$tjp_3;
  private static JoinPoint.StaticPart ajc$tjp_4;
  private static JoinPoint.StaticPart ajc$tjp_5;
  private static JoinPoint.StaticPart ajc$tjp_6;
  private static JoinPoint.StaticPart ajc$tjp_7;
  private static JoinPoint.StaticPart ajc$tjp_8;
  private static JoinPoint.StaticPart ajc$tjp_9;
  private static JoinPoint.StaticPart ajc$tjp_10;
  private static JoinPoint.StaticPart ajc$tjp_11;
  private static JoinPoint.StaticPart ajc$tjp_12;
  private static JoinPoint.StaticPart ajc$tjp_13;
  private static JoinPoint.StaticPart ajc$tjp_14;
  private static JoinPoint.StaticPart ajc$tjp_15;
  private static JoinPoint.StaticPart ajc$tjp_16;
  private static JoinPoint.StaticPart ajc$tjp_17;

  /**
   * Runs ajc$preClinit once, before any instance exists, so every static part is non-null by the
   * time a constructor or setter passes it to Factory.makeJP; link alone has three of them,
   * ajc$tjp_0, _2 and _10, for the constructor, set and setLink.
   */
  static
  {
    ajc$preClinit();
  }

  { nodeType = DataEntry.NodeType.MEDIA; }

  /**
   * this() runs the no-argument constructor and with it the instance initializer that sets
   * nodeType to MEDIA, so the node type is fixed before the link is handed to ignoreUri.
   */
  public Media(URI link)
  {
    this();
    try
    {
      URI uri = link;
      Media media = this;
      // The join point records this instance as both source and target plus the new value, so the
      // aspect sees exactly what would be written.
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, media, uri);
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] args = new Object[4];
      args[0] = this;
      args[1] = media;
      args[2] = uri;
      args[3] = point;
      // The closure carries the write; link stays unset unless the aspect runs it, so a null or
      // any other URI is subject to the aspect alone.
      aspect.ignoreUri(new Media$AjcClosure1(args).linkClosureAndJoinPoint(4113), uri, media);
    }
    catch (Throwable undeclared$)
    {
      // rethrow$ throws the caught throwable itself, so checked exceptions from the aspect leave
      // the constructor unwrapped although it declares none.
      throw rethrow$(undeclared$);
    }
  }

  public Media(URI link, String credit)
  {
    // Delegating to Media(URI) first means the link is handled, and nodeType set, before the
    // credit.
    this(link);
    try
    {
      String s = credit;
      Media media = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_1, this, media, s);
      // Only values nonEmptyString accepts reach shortenCredit; any other value is stored as given
      // by credit_aroundBody2 without entering the aspect.
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] args = new Object[4];
        args[0] = this;
        args[1] = media;
        args[2] = s;
        args[3] = point;
        aspect.shortenCredit(new Media$AjcClosure3(args).linkClosureAndJoinPoint(4113), s, media);
      }
      else
      {
        credit_aroundBody2(this, media, s, point);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * set is final, so calling it from this constructor cannot reach a subclass override that would
   * see half-built state.
   */
  public Media(MediaData<Feature, Type, Nodes, Dimensions, Person> data)
  {
    this();
    set(data);
  }

	@Override
	public final void set(MediaData<Feature, Type, Nodes, Dimensions, Person> data)
	{
		try
		{
			// Copying an instance onto itself returns at once, so no field is rewritten from its
			// own value and the aspect is not run again on it.
			if (data == this)
				return;

			super.set(data);

			// data must not be null here: getLink is called on it with no check; link itself goes
			// to ignoreUri whatever its value.
			URI uri = data.getLink();
			Media media = this;
			JoinPoint point = Factory.makeJP(ajc$tjp_2, this, media, uri);
			ShortenAspect aspect = ShortenAspect.aspectOf();
			Object[] args = new Object[4];
			args[0] = this;
			args[1] = media;
			args[2] = uri;
			args[3] = point;
			aspect.ignoreUri(new Media$AjcClosure5(args).linkClosureAndJoinPoint(4113), uri, media);

			String alt = data.getAlt();
			Media media1 = this;
			JoinPoint point1 = Factory.makeJP(ajc$tjp_3, this, media1, alt);
			// Each string field follows the same split as the setters: the join point is built
			// before the test, an accepted value reaches the aspect with a new closure, and a
			// rejected one is stored as given by its aroundBody method.
			if (ShortenAspect.nonEmptyString(alt))
			{
				ShortenAspect aspect1 = ShortenAspect.aspectOf();
				Object[] args1 = new Object[4];
				args1[0] = this;
				args1[1] = media1;
				args1[2] = alt;
				args1[3] = point1;
				aspect1.shortenAlt(new Media$AjcClosure7(args1).linkClosureAndJoinPoint(4113), alt, media1);
			}
			else
			{
				alt_aroundBody6(this, media1, alt, point1);
			}

			String mediaType = data.getMediaType();
			Media media2 = this;
			JoinPoint point2 = Factory.makeJP(ajc$tjp_4, this, media2, mediaType);
			if (ShortenAspect.nonEmptyString(mediaType))
			{
				ShortenAspect aspect1 = ShortenAspect.aspectOf();
				Object[] args1 = new Object[4];
				args1[0] = this;
				args1[1] = media2;
				args1[2] = mediaType;
				args1[3] = point2;
				aspect1.shortenMediaType(new Media$AjcClosure9(args1).linkClosureAndJoinPoint(4113), mediaType, media2);
			}
			else
			{
				mediaType_aroundBody8(this, media2, mediaType, point2);
			}

			// Dimensions and size are assigned straight from data, outside the aspect and without
			// any check.
			this.dimensions = data.getDimensions();
			this.size = data.getSize();

			String file = data.getFile();
			Media media3 = this;
			JoinPoint point3 = Factory.makeJP(ajc$tjp_5, this, media3, file);
			if (ShortenAspect.nonEmptyString(file))
			{
				ShortenAspect aspect1 = ShortenAspect.aspectOf();
				Object[] args1 = new Object[4];
				args1[0] = this;
				args1[1] = media3;
				args1[2] = file;
				args1[3] = point3;
				aspect1.shortenFilename(new Media$AjcClosure11(args1).linkClosureAndJoinPoint(4113), file, media3);
			}
			else
			{
				file_aroundBody10(this, media3, file, point3);
			}

			String copyright = data.getCopyright();
			Media media4 = this;
			JoinPoint point4 = Factory.makeJP(ajc$tjp_6, this, media4, copyright);
			if (ShortenAspect.nonEmptyString(copyright))
			{
				ShortenAspect aspect1 = ShortenAspect.aspectOf();
				Object[] args1 = new Object[4];
				args1[0] = this;
				args1[1] = media4;
				args1[2] = copyright;
				args1[3] = point4;
				aspect1.shortenCopyright(new Media$AjcClosure13(args1).linkClosureAndJoinPoint(4113), copyright, media4);
			}
			else
			{
				copyright_aroundBody12(this, media4, copyright, point4);
			}

			String credit = data.getCredit();
			Media media5 = this;
			JoinPoint point5 = Factory.makeJP(ajc$tjp_7, this, media5, credit);
			if (ShortenAspect.nonEmptyString(credit))
			{
				ShortenAspect aspect1 = ShortenAspect.aspectOf();
				Object[] args1 = new Object[4];
				args1[0] = this;
				args1[1] = media5;
				args1[2] = credit;
				args1[3] = point5;
				aspect1.shortenCredit(new Media$AjcClosure15(args1).linkClosureAndJoinPoint(4113), credit, media5);
			}
			else
			{
				credit_aroundBody14(this, media5, credit, point5);
			}

			// Photographer is likewise assigned directly, between credit and teaser.
			this.photographer = data.getPhotographer();

			String teaser = data.getTeaser();
			Media media6 = this;
			JoinPoint point6 = Factory.makeJP(ajc$tjp_8, this, media6, teaser);
			if (ShortenAspect.nonEmptyString(teaser))
			{
				ShortenAspect aspect1 = ShortenAspect.aspectOf();
				Object[] args1 = new Object[4];
				args1[0] = this;
				args1[1] = media6;
				args1[2] = teaser;
				args1[3] = point6;
				aspect1.shortenTeaser(new Media$AjcClosure17(args1).linkClosureAndJoinPoint(4113), teaser, media6);
			}
			else
			{
				teaser_aroundBody16(this, media6, teaser, point6);
			}

			String text = data.getText();
			Media media7 = this;
			JoinPoint point7 = Factory.makeJP(ajc$tjp_9, this, media7, text);
			if (ShortenAspect.nonEmptyString(text))
			{
				ShortenAspect aspect1 = ShortenAspect.aspectOf();
				Object[] args1 = new Object[4];
				args1[0] = this;
				args1[1] = media7;
				args1[2] = text;
				args1[3] = point7;
				aspect1.shortenText(new Media$AjcClosure19(args1).linkClosureAndJoinPoint(4113), text, media7);
			}
			else
			{
				text_aroundBody18(this, media7, text, point7);
			}
		}
		catch (Throwable undeclared$)
		{
			// Any throwable from super.set, a getter or an aspect method leaves set as is; fields
			// already written before it stay written.
			throw rethrow$(undeclared$);
		}
	}

  @Override
  public URI getLink()
  {
    return link;
  }

  @Override
  public void setLink(URI uri)
  {
    // Unlike the string setters there is no nonEmptyString test: every URI, null included, is
    // passed to ignoreUri with the static part ajc$tjp_10.
    try
    {
      URI uri1 = uri;
      Media media = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_10, this, media, uri1);
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] args = new Object[4];
      args[0] = this;
      args[1] = media;
      args[2] = uri1;
      args[3] = point;
      aspect.ignoreUri(new Media$AjcClosure21(args).linkClosureAndJoinPoint(4113), uri1, media);
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public String getAlt()
  {
    return alt;
  }

  @Override
  public void setAlt(String alt)
  {
    try
    {
      String s = alt;
      Media media = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_11, this, media, s);
      // For example, a value nonEmptyString rejects skips shortenAlt and is stored unchanged by
      // alt_aroundBody22; an accepted one is stored only if shortenAlt runs Media$AjcClosure23.
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] args = new Object[4];
        args[0] = this;
        args[1] = media;
        args[2] = s;
        args[3] = point;
        aspect.shortenAlt(new Media$AjcClosure23(args).linkClosureAndJoinPoint(4113), s, media);
      }
      else
      {
        alt_aroundBody22(this, media, s, point);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public String getMediaType()
  {
    return mediaType;
  }

  @Override
  public void setMediaType(String mediaType)
  {
    try
    {
      String s = mediaType;
      Media media = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_12, this, media, s);
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] args = new Object[4];
        args[0] = this;
        args[1] = media;
        args[2] = s;
        args[3] = point;
        aspect.shortenMediaType(new Media$AjcClosure25(args).linkClosureAndJoinPoint(4113), s, media);
      }
      else
      {
        mediaType_aroundBody24(this, media, s, point);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public Dimensions getDimensions()
  {
    return dimensions;
  }

  @Override
  public void setDimensions(Dimensions dimensions)
  {
    // No aspect applies to dimensions; the value is assigned as given, null included.
    this.dimensions = dimensions;
  }

  @Override
  public Long getSize()
  {
    return size;
  }

  @Override
  public void setSize(Long size)
  {
    // Size is a Long, so null can be stored; no aspect or range check applies.
    this.size = size;
  }

  @Override
  public String getFile()
  {
    return file;
  }

  @Override
  public void setFile(String file)
  {
    try
    {
      String s = file;
      Media media = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_13, this, media, s);
      // Same split as setAlt: shortenFilename with Media$AjcClosure27, or file_aroundBody26 for
      // rejected values.
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] args = new Object[4];
        args[0] = this;
        args[1] = media;
        args[2] = s;
        args[3] = point;
        aspect.shortenFilename(new Media$AjcClosure27(args).linkClosureAndJoinPoint(4113), s, media);
      }
      else
      {
        file_aroundBody26(this, media, s, point);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public String getCopyright()
  {
    return copyright;
  }

  @Override
  public void setCopyright(String copyright)
  {
    try
    {
      String s = copyright;
      Media media = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_14, this, media, s);
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] args = new Object[4];
        args[0] = this;
        args[1] = media;
        args[2] = s;
        args[3] = point;
        aspect.shortenCopyright(new Media$AjcClosure29(args).linkClosureAndJoinPoint(4113), s, media);
      }
      else
      {
        copyright_aroundBody28(this, media, s, point);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public String getCredit()
  {
    return credit;
  }

  @Override
  public void setCredit(String credit)
  {
    try
    {
      String s = credit;
      Media media = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_15, this, media, s);
      // Same split: shortenCredit with Media$AjcClosure31, or credit_aroundBody30 for rejected
      // values.
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] args = new Object[4];
        args[0] = this;
        args[1] = media;
        args[2] = s;
        args[3] = point;
        aspect.shortenCredit(new Media$AjcClosure31(args).linkClosureAndJoinPoint(4113), s, media);
      }
      else
      {
        credit_aroundBody30(this, media, s, point);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public Person getPhotographer()
  {
    return photographer;
  }

  @Override
  public void setPhotographer(Person photographer)
  {
    // Photographer is assigned as given, outside the aspect.
    this.photographer = photographer;
  }

  @Override
  public String getTeaser()
  {
    return teaser;
  }

  @Override
  public void setTeaser(String teaser)
  {
    try
    {
      String s = teaser;
      Media media = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_16, this, media, s);
      // Same split: shortenTeaser with Media$AjcClosure33, or teaser_aroundBody32 for rejected
      // values.
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] args = new Object[4];
        args[0] = this;
        args[1] = media;
        args[2] = s;
        args[3] = point;
        aspect.shortenTeaser(new Media$AjcClosure33(args).linkClosureAndJoinPoint(4113), s, media);
      }
      else
      {
        teaser_aroundBody32(this, media, s, point);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public String getText()
  {
    return text;
  }

  @Override
  public void setText(String text)
  {
    try
    {
      String s = text;
      Media media = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_17, this, media, s);
      // Same split: shortenText with Media$AjcClosure35, or text_aroundBody34 for rejected values.
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] args = new Object[4];
        args[0] = this;
        args[1] = media;
        args[2] = s;
        args[3] = point;
        aspect.shortenText(new Media$AjcClosure35(args).linkClosureAndJoinPoint(4113), s, media);
      }
      else
      {
        text_aroundBody34(this, media, s, point);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * The first argument is not used; the second is the instance written. Together with its siblings
   * below, these are the only methods in this class that assign link and the eight string fields,
   * each reached either by a closure's run or by a rejected string.
   */
  static final void uri_aroundBody0(Media media, Media media1, URI uri, JoinPoint point)
  {
    media1.link = uri;
  }

  /**
   * Stores the credit for Media(URI, String), via Media$AjcClosure3 or directly when
   * nonEmptyString rejects it.
   */
  static final void credit_aroundBody2(Media media, Media media1, String credit, JoinPoint point)
  {
    media1.credit = credit;
  }

  /**
   * Stores the link for set, reached only through Media$AjcClosure5.
   */
  static final void uri_aroundBody4(Media media, Media media1, URI uri, JoinPoint point)
  {
    media1.link = uri;
  }

  static final void alt_aroundBody6(Media media, Media media1, String alt, JoinPoint point)
  {
    media1.alt = alt;
  }

  static final void mediaType_aroundBody8(Media media, Media media1, String mediaType, JoinPoint point)
  {
    media1.mediaType = mediaType;
  }

  static final void file_aroundBody10(Media media, Media media1, String file, JoinPoint point)
  {
    media1.file = file;
  }

  static final void copyright_aroundBody12(Media media, Media media1, String copyright, JoinPoint point)
  {
    media1.copyright = copyright;
  }

  static final void credit_aroundBody14(Media media, Media media1, String credit, JoinPoint point)
  {
    media1.credit = credit;
  }

  static final void teaser_aroundBody16(Media media, Media media1, String teaser, JoinPoint point)
  {
    media1.teaser = teaser;
  }

  static final void text_aroundBody18(Media media, Media media1, String text, JoinPoint point)
  {
    media1.text = text;
  }

  /**
   * Stores the link for setLink, reached only through Media$AjcClosure21.
   */
  static final void uri_aroundBody20(Media media, Media media1, URI uri, JoinPoint point)
  {
    media1.link = uri;
  }

  /**
   * The aroundBody methods from here on serve the individual setters, one per field and closure.
   */
  static final void alt_aroundBody22(Media media, Media media1, String alt, JoinPoint point)
  {
    media1.alt = alt;
  }

  static final void mediaType_aroundBody24(Media media, Media media1, String mediaType, JoinPoint point)
  {
    media1.mediaType = mediaType;
  }

  static final void file_aroundBody26(Media media, Media media1, String file, JoinPoint point)
  {
    media1.file = file;
  }

  static final void copyright_aroundBody28(Media media, Media media1, String copyright, JoinPoint point)
  {
    media1.copyright = copyright;
  }

  static final void credit_aroundBody30(Media media, Media media1, String credit, JoinPoint point)
  {
    media1.credit = credit;
  }

  static final void teaser_aroundBody32(Media media, Media media1, String teaser, JoinPoint point)
  {
    media1.teaser = teaser;
  }

  static final void text_aroundBody34(Media media, Media media1, String text, JoinPoint point)
  {
    media1.text = text;
  }

  /**
   * Builds the eighteen field-set static parts, one per write site in this class: index 0 is the
   * Media(URI) link, 1 the Media(URI, String) credit, 2 to 9 the writes in set, and 10 to 17 the
   * setters, in field order.
   */
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("Media.java", Media.class);
    ajc$tjp_0 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "link", "de.renlavex.yourshouter.api.model.Media", "java.net.URI"), 38);
    ajc$tjp_1 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "credit", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 44);
    ajc$tjp_10 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "link", "de.renlavex.yourshouter.api.model.Media", "java.net.URI"), 82);
    ajc$tjp_11 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "alt", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 94);
    ajc$tjp_12 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "mediaType", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 106);
    ajc$tjp_13 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "file", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 142);
    ajc$tjp_14 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "copyright", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 154);
    ajc$tjp_15 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "credit", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 166);
    ajc$tjp_16 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "teaser", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 190);
    ajc$tjp_17 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "text", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 202);
    ajc$tjp_2 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "link", "de.renlavex.yourshouter.api.model.Media", "java.net.URI"), 60);
    ajc$tjp_3 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "alt", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 61);
    ajc$tjp_4 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "mediaType", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 62);
    ajc$tjp_5 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "file", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 65);
    ajc$tjp_6 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "copyright", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 66);
    ajc$tjp_7 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "credit", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 67);
    ajc$tjp_8 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "teaser", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 69);
    ajc$tjp_9 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "text", "de.renlavex.yourshouter.api.model.Media", "java.lang.String"), 70);
  }

  // Rethrows any throwable unchecked, without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    // The cast is unchecked and T is erased, so nothing is converted or wrapped: the original
    // throwable propagates, and the RuntimeException return type only lets callers write throw
    // rethrow$(...) to end their flow.
    throw (T) thrown;
  }
}
