/*
 * Reads an XML list document with StAX and hands out each child element of the root in turn, as an
 * XMLEventReader view that ends at that child's end tag. One underlying reader is shared. The
 * constructor checks the root and moves to the first child, and tryAdvance passes out the view.
 * The view counts the nesting depth, so that once the child's end tag is read, nextElement skips
 * ahead to the next child or to the list's end tag. The consumer must read its element to the end
 * before tryAdvance is called again.
 */
package de.renlavex.yourshouter.api.transport;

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

/**
 * A {@link java.util.Spliterator Spliterator} for XML-"list"-requests
 */
class XmlListSpliterator implements Spliterator<XMLEventReader>
{
  private static final Logger LOG = LoggerFactory.getLogger(XmlListSpliterator.class);

  /**
   * reader runs over the whole document; delegate is the bounded view given to consumers, and it
   * reads through reader.
   */
  private final XMLEventReader reader, delegate;

  private State state;
  /**
   * Nesting depth inside the current child: 1 after its start tag, and 0 once its own end tag has
   * been read.
   */
  private int level;


  public XmlListSpliterator(InputStream is) throws XMLStreamException
  {
    XMLInputFactory factory = XMLInputFactory.newFactory();
    // External entities are not resolved by this reader.
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
    this.reader = factory.createXMLEventReader(is);

    XMLEvent event = reader.nextTag();
    StartElement start = event.asStartElement();
    QName name = start.getName();
    // The root must be a list element whose namespace begins with the versioned API namespace, so
    // a longer namespace with that prefix also passes.
    if (!name.getNamespaceURI().startsWith("http://yourshouter.com/api?v=1.5") || !"list".equals(name.getLocalPart()))
      throw new UnmarshallingFailureException("Unsupported ROOT-tag: " + start);


    // hasNext() answers false between elements, so a reader of the view stops at the element's
    // end; reading methods called in states that don't allow them throw IllegalStateException.
    this.delegate = new XMLEventReader()
    {
      public boolean hasNext()
      {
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

      public XMLEvent nextTag() throws XMLStreamException
      {
        switch (state)
        {
          case READY:
          {
            XMLEvent event = reader.nextTag();
            if (!event.isStartElement())
              throw new XMLStreamException(
                  "Found event "
                      + event
                      + " during a call to delegate.nextEvent() in state "
                      + state);
            state = State.READING;
            // The start tag read here is the one nextElement() stopped in front of with peek(), so
            // depth starts at 1.
            level = 1;
            return event;
          }
          case READING:
          {
            XMLEvent event = reader.nextTag();
            switch (event.getEventType())
            {
              case XMLStreamConstants.START_ELEMENT:
                level += 1;
                break;
              case XMLStreamConstants.END_ELEMENT:
                level -= 1;
                // level 0 means the element's own end tag was just returned. Like nextEvent(),
                // this moves on to the next sibling or to the list's end tag.
                if (level == 0)
                  nextElement();
                break;
            }
            return event;
          }
          default:
            throw new IllegalStateException("Call to delegate.nextTag() while in state " + state);
        }
      }

      public XMLEvent nextEvent() throws XMLStreamException
      {
        switch (state)
        {
          case READY:
          {
            XMLEvent event = reader.nextTag();
            if (!event.isStartElement())
              throw new XMLStreamException(
                  "Found event "
                      + event
                      + " during a call to delegate.nextEvent() in state "
                      + state);
            state = State.READING;
            level = 1;
            return event;
          }
          case READING:
          {
            XMLEvent event = reader.nextEvent();
            switch (event.getEventType())
            {
              // Example: for <a><b/></a> the depth is 1 at a, 2 at b's start tag, 1 at b's end tag
              // and 0 at a's end tag, which calls nextElement().
              case XMLStreamConstants.START_ELEMENT:
                level += 1;
                break;
              case XMLStreamConstants.END_ELEMENT:
                level -= 1;
                if (level == 0)
                  nextElement();
                break;
            }
            return event;
          }
          default:
            throw new IllegalStateException("Call to delegate.nextEvent() while in state " + state);
        }
      }

      // Iterator form of nextEvent(); a checked StAX error is wrapped in a RuntimeException.
      public Object next()
      {
        try
        {
          return nextEvent();
        }
        catch (XMLStreamException e)
        {
          throw new RuntimeException(e);
        }
      }

      public String getElementText() throws XMLStreamException
      {
        String text = reader.getElementText();
        // getElementText() consumes the end tag of the current element.
        level -= 1;
        if (level == 0)
          nextElement();
        return text;
      }

      public Object getProperty(String name) throws IllegalArgumentException
      {
        return reader.getProperty(name);
      }

      // Closing is refused because the underlying reader is shared with all following list
      // elements.
      public void close() throws XMLStreamException
      {
        throw new XMLStreamException("The anonymous delegate cannot be closed!");
      }
    };

    // Moves to just before the first child, or sets END for an empty list.
    nextElement();
  }


  /**
   * Consumes events up to the next start tag without reading it, leaving WAITING, or through the
   * list's end tag, leaving END. Whitespace-only text, comments and ignorable space are skipped;
   * any other event throws XMLStreamException.
   */
  private void nextElement() throws XMLStreamException
  {
    while (true)
    {
      if (reader.peek().isStartElement())
      {
        state = State.WAITING;
        break;
      }
      else
      {
        XMLEvent event = reader.nextEvent();
        switch (event.getEventType())
        {
          // The closing tag of the list ends the iteration
          case XMLStreamConstants.END_ELEMENT:
            state = State.END;
            break;
          case XMLStreamConstants.CHARACTERS:
          case XMLStreamConstants.CDATA:
            // Text that is not blank falls through to default and throws.
            if (event.asCharacters().getData().matches("^\\s*$"))
              continue;
          default:
            throw new XMLStreamException("Found unexpected event " + event + " while looking for next element!");

          case XMLEvent.COMMENT:
            LOG.trace("ignoring comment: " + event);
            continue;

          case XMLEvent.SPACE:
            LOG.trace("ignoring whitespaces");
            continue;
        }

        break;
      }
    }
  }


  /**
   * Each call hands out the same delegate and succeeds only from WAITING, so the previous element
   * must have been read to its end tag first.
   */
  @Override
  public boolean tryAdvance(Consumer<? super XMLEventReader> action)
  {
    switch (state)
    {
      case WAITING:
        state = State.READY;
        action.accept(delegate);
        return true;

      case END:
        return false;

      default:
        throw new IllegalStateException("Request to XmlListSpliterator.tryAdvance() while in state " + state);
    }
  }

  @Override
  public Spliterator<XMLEventReader> trySplit()
  {
    // No splitting, because one shared reader forces sequential reading.
    return null;
  }

  @Override
  public long estimateSize()
  {
    // The number of list elements is unknown in advance.
    return Long.MAX_VALUE;
  }

  @Override
  public int characteristics()
  {
    return Spliterator.IMMUTABLE;
  }

  /**
   * WAITING: the next child's start tag is ahead but not handed out; READY: handed out, start tag
   * not yet read; READING: inside the child; END: list end tag consumed.
   */
  private static enum State
  {
    WAITING,
    READY,
    READING,
    END;
  }
}
