/*
 * Turns an XML input into a factory that can hand out a javax.xml.transform Source more than once
 * for the same input. The static create methods pick a subclass: a byte stream wins over a
 * character stream, which wins over a system id, and a DOMSource is reused as is. Stream-backed
 * factories mark the input when built and reset it in each create(), shielding it from the
 * consumer's close. Calling close() on the factory is what finally releases the input.
 */
package de.renlavex.yourshouter.api.storage;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public abstract class SourceFactory
{
  static SourceFactory create(XMLReader reader, InputSource source, int limit) throws IOException
  {
    InputStream is = source.getByteStream();
    Reader cs = source.getCharacterStream();
    String enc = source.getEncoding();
    String sysId = source.getSystemId();
    String pubId = source.getPublicId();

    return create(reader, is, cs, enc, sysId, pubId, limit);
  }

  public static SourceFactory create(XMLReader reader, StreamSource source, int limit) throws IOException
  {
    InputStream is = source.getInputStream();
    Reader cs = source.getReader();
    String sysId = source.getSystemId();
    String pubId = source.getPublicId();

    // StreamSource has no encoding field, hence the null encoding.
    return create(reader, is, cs, null, sysId, pubId, limit);
  }

  public static SourceFactory create(
      XMLReader reader,
      InputStream is,
      Reader cs,
      String enc,
      String sysId,
      String pubId,
      int limit) throws IOException
  {
    // With both streams null the system id is used even if it is null as well; no argument is
    // checked here.
    if (is != null)
      return new InputStreamSAXSourceFactory(reader, is, enc, sysId, pubId, limit);
    else if (cs != null)
      return new ReaderSAXSourceFactory(reader, cs, sysId, pubId, limit);
    else
      return new SystemIdSAXSourceFactory(reader, sysId, enc, pubId);
  }

  public static SourceFactory create(DOMSource source)
  {
    return new DOMSourceFactory(source);
  }

  /**
   * Each call returns a Source that starts at the beginning of the input; for stream-backed
   * factories this works only while no more than the limit has been read since the mark.
   */
  abstract Source create() throws IOException;

  /**
   * Releases the underlying stream or reader, so it belongs after the last create().
   */
  abstract void close() throws IOException;


  static class InputStreamSAXSourceFactory extends SourceFactory
  {
    final XMLReader reader;
    final InputStream is;
    final String enc;
    final String sysId;
    final String pubId;


    InputStreamSAXSourceFactory(
        XMLReader reader,
        InputStream is,
        String enc,
        String sysId,
        String pubId,
        int limit)
    {
      this.reader = reader;
      // mark(limit) lets create() rewind. A stream without mark support is wrapped in a buffer of
      // limit bytes, so with limit 8192 up to 8192 bytes read can be rewound, while reading past
      // that makes reset fail with an IOException.
      if (is.markSupported())
      {
        is.mark(limit);
        this.is = is;
      }
      else
      {
        this.is = new BufferedInputStream(is, limit);
        this.is.mark(limit);
      }
      this.enc = enc;
      this.sysId = sysId;
      this.pubId = pubId;
    }

    @Override
    Source create() throws IOException
    {
      is.reset();
      // The no-op close keeps the parser from closing the shared stream after a parse, so the next
      // create() can still reset it.
      InputSource source = new InputSource(new FilterInputStream(is) {
        @Override
        public void close() {}
      });
      source.setEncoding(enc);
      source.setSystemId(sysId);
      source.setPublicId(pubId);

      return new SAXSource(reader, source);
    }

    @Override
    void close() throws IOException
    {
      is.close();
    }
  }


  static class ReaderSAXSourceFactory extends SourceFactory
  {
    final XMLReader reader;
    final Reader cs;
    final String sysId;
    final String pubId;


    ReaderSAXSourceFactory(
        XMLReader reader,
        Reader cs,
        String sysId,
        String pubId,
        int limit) throws IOException
    {
      this.reader = reader;
      if (cs.markSupported())
      {
        cs.mark(limit);
        this.cs = cs;
      }
      else
      {
        this.cs = new BufferedReader(cs, limit);
        this.cs.mark(limit);
      }
      this.sysId = sysId;
      this.pubId = pubId;
    }

    @Override
    Source create() throws IOException
    {
      cs.reset();
      // The anonymous Reader forwards reads to cs but ignores close, for the same reason as the
      // byte-stream wrapper.
      InputSource source = new InputSource(new Reader() {
        @Override
        public int read(char[] cbuf, int off, int len) throws IOException
        {
          return cs.read(cbuf, off, len);
        }
        @Override
        public void close() {}
      });
      source.setSystemId(sysId);
      source.setPublicId(pubId);

      return new SAXSource(reader, source);
    }

    @Override
    void close() throws IOException
    {
      cs.close();
    }
  }


  static class SystemIdSAXSourceFactory extends SourceFactory
  {
    final XMLReader reader;
    final String sysId;
    final String enc;
    final String pubId;


    SystemIdSAXSourceFactory(
        XMLReader reader,
        String sysId,
        String enc,
        String pubId)
    {
      this.reader = reader;
      this.sysId = sysId;
      this.enc = enc;
      this.pubId = pubId;
    }

    @Override
    Source create()
    {
      // No stream is held, so each Source has the parser open the system id anew, and close() has
      // nothing to release.
      InputSource source = new InputSource(sysId);
      source.setEncoding(enc);
      source.setSystemId(sysId);
      source.setPublicId(pubId);

      return new SAXSource(reader, source);
    }

    @Override
    void close() {}
  }


  static class DOMSourceFactory extends SourceFactory
  {
    final DOMSource source;


    DOMSourceFactory(DOMSource source)
    {
      this.source = source;
    }


    @Override
    Source create()
    {
      // The same DOMSource instance is returned on every call, since a DOM tree can be read again
      // without rewinding.
      return source;
    }

    @Override
    void close() {}
  }
}
