/*
 * Adapts Jackson to Spring's OXM Marshaller and Unmarshaller interfaces for node data. The
 * constructor fixes the node base class from Factory and prebuilds a single-node type and a
 * list-of-nodes type. unmarshal peeks at the first non-whitespace character to choose between
 * those two types, then rewinds and lets the mapper read the whole stream.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.Factory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.List;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.springframework.oxm.GenericMarshaller;
import org.springframework.oxm.GenericUnmarshaller;
import org.springframework.oxm.Marshaller;
import org.springframework.oxm.Unmarshaller;
import org.springframework.oxm.XmlMappingException;

public class JacksonMarshaller
	implements Marshaller, Unmarshaller, GenericMarshaller, GenericUnmarshaller
{
	/**
	 * Snapshot of Factory.getNodeClass at construction; later changes in Factory do not affect
	 * this instance.
	 */
	public final Class<? extends NodeData> base;
	public final JavaType single;
	public final JavaType list;
	/**
	 * May be null, in which case the mapper has no injectable source.
	 */
	public final URI source;
	public final ObjectMapper mapper;

	public JacksonMarshaller() { this(null); }

	public JacksonMarshaller(URI source)
	{
		this.source = source;
		this.mapper = JacksonConfiguration.getMapper(source);
		this.base = Factory.getNodeClass();
		this.single = mapper.getTypeFactory().constructType(base);
		this.list = mapper.getTypeFactory().constructCollectionType(List.class, base);
	}

	public URI getSource()
	{
		return this.source;
	}

	@Override
	public boolean supports(Class<?> clazz)
	{
		return base.isAssignableFrom(clazz);
	}

	@Override
	public boolean supports(Type type)
	{
		// Only raw classes qualify; a parameterized type such as List<NodeData> is not a Class and
		// is rejected.
		return type instanceof Class && base.isAssignableFrom((Class<?>)type);
	}

	@Override
	public void marshal(Object object, Result result) throws IOException
	{
		// Only the output stream of the StreamResult is used; a writer-based StreamResult passes
		// this check but yields a null stream.
		if (!(result instanceof StreamResult))
			throw new IllegalArgumentException("Only instances of StreamResult are supported as input!");
		StreamResult stream = (StreamResult)result;
		mapper.writeValue(stream.getOutputStream(), object);
	}

	@Override
	public Object unmarshal(Source source) throws IOException, XmlMappingException
	{
		if (!(source instanceof StreamSource))
			throw new IllegalArgumentException("Only instances of StreamSource are supported as input!");
		BufferedInputStream is = new BufferedInputStream(((StreamSource)source).getInputStream());
		// The mark lets reset rewind the stream after the peek so Jackson parses from the first
		// byte.
		is.mark(1024);
		Reader reader = new InputStreamReader(is, Charset.forName("UTF-8"));
		char[] buf = new char[1];
		JavaType type = single;
		// skip leading whitespace: a '[' as first character selects the list type
		while (true)
		{
			int read = reader.read(buf);
			if (read == 1)
			{
				// Example: input "  [{...}]" skips two spaces, hits '[' and picks the list type;
				// "{...}" picks single; an empty stream returns -1 and keeps single.
				switch (buf[0])
				{
					case ' ':
					case '\t':
					case '\n':
					case '\r':
						// This continue applies to the enclosing while, while the breaks below
						// only leave the switch and fall through to the loop's break.
						continue;
					case '[':
						type = list;
						break;
					default:
						break;
				}
			}
			break;
		}
		is.reset();
		return mapper.readValue(is, type);
	}
}
