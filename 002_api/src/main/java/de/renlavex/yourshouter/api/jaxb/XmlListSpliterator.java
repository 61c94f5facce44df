/*
 * Streams the child elements of a root list element one at a time, handing each consumer the same
 * XMLEventReader view that yields only the events of the current child. The constructor opens a
 * StAX reader with external entities disabled, checks that the root matches LIST, and moves to the
 * first child. The state goes from WAITING to READY in tryAdvance, to READING on the first event
 * read, and back to WAITING or END once the entry's end tag is consumed. A consumer must read its
 * entry through its end tag before the next tryAdvance, or that call throws.
 */
package de.renlavex.yourshouter.api.jaxb;

import java.io.InputStream;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.oxm.UnmarshallingFailureException;

public class XmlListSpliterator implements Spliterator<XMLEventReader>
{
  private static final Logger LOG = LoggerFactory.getLogger(XmlListSpliterator.class);
  /**
   * The root element must match both this namespace URI and the local name.
   */
  private static final QName LIST = new QName("http://events.example/api?v=1.4", "list");


  /**
   * WAITING: a child start tag is next and not yet handed out; READY: handed out, nothing read;
   * READING: inside the entry; END: the list's end tag is consumed.
   */
  enum State
  {
    WAITING,
    READY,
    READING,
    END
  };

  private final XMLEventReader reader;
  private final XMLEventReader delegate;

  private State state;
  /**
   * Element depth inside the current entry; 1 after its start tag, and 0 once its end tag has been
   * read.
   */
  private int level;


  public XmlListSpliterator(InputStream stream) throws XMLStreamException
  {
    XMLInputFactory factory = XMLInputFactory.newFactory();
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    reader = factory.createXMLEventReader(stream);

    XMLEvent event = reader.nextTag();
    StartElement start = event.asStartElement();

    QName name = start.getName();
    if (!name.equals(LIST))
    {
      throw new UnmarshallingFailureException("Found " + start + ", but expecting " + LIST);
    }

    // Exposes only the events of the current list entry to the consumer
    delegate = new XMLEventReader()
    {
      @Override
      public boolean hasNext()
      {
        // WAITING and END report no more events, so a consumer stops at its own entry's end tag.
        switch (state)
        {
          case WAITING:
          case END:
            return false;
          case READY:
          case READING:
            return reader.hasNext();
          default:
            throw new IllegalStateException("Call to delegate.hasNext() while in state " + state);
        }
      }

      @Override
      public XMLEvent peek() throws XMLStreamException
      {
        switch (state)
        {
          case WAITING:
            return null;
          case READY:
          case READING:
            return reader.peek();
          default:
            throw new IllegalStateException("Call to delegate.peek() while in state " + state);
        }
      }

      @Override
      public XMLEvent nextTag() throws XMLStreamException
      {
        XMLEvent event;

        switch (state)
        {
          case READY:
            // In READY the first tag must be the entry's own start tag, which opens depth 1.
            event = reader.nextTag();
            if (event.isStartElement())
            {
              state = State.READING;
              level = 1;
              return event;
            }

            throw new XMLStreamException("Found event " + event + " during a call to delegate.nextEvent() in state " + state);

          case READING:
            event = reader.nextTag();
            switch (event.getEventType())
            {
              case XMLStreamConstants.START_ELEMENT:
                level++;
                break;

              case XMLStreamConstants.END_ELEMENT:
                level--;
                // After the entry's end tag, nextElement skips to the next child or the list end,
                // so hasNext turns false.
                if (level == 0)
                  nextElement();
                break;
            }
            return event;

          default:
            throw new IllegalStateException("Call to delegate.nextTag() while in state " + state);
        }
      }

      @Override
      public XMLEvent nextEvent() throws XMLStreamException
      {
        XMLEvent event;

        switch (state)
        {
          case READY:
            event = reader.nextTag();
            if (event.isStartElement())
            {
              state = State.READING;
              level = 1;
              return event;
            }

            throw new XMLStreamException("Found event " + event + " during a call to delegate.nextEvent() in state " + state);

          case READING:
            // Text and comments pass through unchanged; only element events move the depth. For
            // <a><b/></a>: start a gives 1, start b 2, end b 1, end a 0, which ends the entry.
            event = reader.nextEvent();
            switch (event.getEventType())
            {
              case XMLStreamConstants.START_ELEMENT:
                level++;
                break;

              case XMLStreamConstants.END_ELEMENT:
                level--;
                if (level == 0)
                  nextElement();
                break;
            }
            return event;

          default:
            throw new IllegalStateException("Call to delegate.nextEvent() while in state " + state);
        }
      }

      @Override
      public Object next()
      {
        try
        {
          // Iterator.next cannot throw checked exceptions, so they are wrapped unchecked.
          return nextEvent();
        }
        catch(Exception e)
        {
          throw new RuntimeException(e);
        }
      }

      @Override
      public String getElementText() throws XMLStreamException
      {
        // getElementText reads up to and including the current element's end tag, so the depth
        // drops by one; if that element was the entry itself, the entry is done.
        String text = reader.getElementText();
        // The element's end tag has been consumed along with its text.
        level--;
        if (level == 0)
          nextElement();
        return text;
      }

      @Override
      public Object getProperty(String name) throws IllegalArgumentException
      {
        return reader.getProperty(name);
      }

      @Override
      public void close() throws XMLStreamException
      {
        // The underlying reader is shared by all entries, so this view offers no way to close it.
        throw new XMLStreamException("The anonymous delegate cannot be closed!");
      }
    };

    // Moves to the first child; an empty list goes straight to END, so the first tryAdvance
    // returns false.
    nextElement();
  }

  private final void nextElement() throws XMLStreamException
  {
    while (true)
    {
      // Peeking leaves a start tag in the reader so the delegate can read it for the next entry.
      XMLEvent event = reader.peek();

      if (event.isStartElement())
      {
        state = State.WAITING;
        return;
      }

      event = reader.nextEvent();

      switch (event.getEventType())
      {
        // Each entry's end tag is consumed by the delegate, so an end tag here closes the list.
        case XMLStreamConstants.END_ELEMENT:
          state = State.END;
          return;

        case XMLStreamConstants.COMMENT:
          LOG.debug("ignoring comment: " + event);
          break;

        case XMLStreamConstants.SPACE:
          LOG.debug("ignoring whitespaces");
          break;

        case XMLStreamConstants.CHARACTERS:
        case XMLStreamConstants.CDATA:
          // Whitespace-only text is skipped; any other text falls through to the default case and
          // fails.
          if (event.asCharacters().getData().matches("^\\s*$"))
          {
            break;
          }

        default:
          throw new XMLStreamException("Found unexpected event " + event + " while looking for next element!");
      }
    }
  }

  @Override
  public boolean tryAdvance(Consumer<? super XMLEventReader> action)
  {
    switch (state)
    {
      case WAITING:
        // The same delegate instance is handed out for every entry.
        state = State.READY;
        action.accept(delegate);
        return true;
      case END:
        return false;
      default:
        // READY or READING here means the previous consumer stopped before its entry's end tag.
        throw new IllegalStateException("Request to XmlListSpliterator.tryAdvance() while in state " + state);
    }
  }

  @Override
  public Spliterator<XMLEventReader> trySplit()
  {
    // Cannot split, so the stream runs sequentially.
    return null;
  }

  @Override
  public long estimateSize()
  {
    // The entry count is unknown until the end tag is reached.
    return Long.MAX_VALUE;
  }

  @Override
  public int characteristics()
  {
    return IMMUTABLE;
  }
}
