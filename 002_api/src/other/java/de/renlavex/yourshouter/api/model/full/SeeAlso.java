package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
import de.renlavex.yourshouter.api.jaxb.UntypedUriEventDataAdapter;
import de.renlavex.yourshouter.api.model.SeeAlsoInfo;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Implementierung von {@link SeeAlsoInfo} mit allen Features.
 * Kann für Eingaben verwendet werden und hält die Maximallänge des Feldes
 * {@link #text} auf dem Sinnvollen Bereich -
 * siehe {@link de.renlavex.yourshouter.api.aspects.Shorten}!
 */

@XmlType(propOrder = { "text", "event" })

public class SeeAlso implements SeeAlsoInfo<Event>
{
  // The propOrder entries "text" and "event" must match these property names, so renaming a getter
  // or setter breaks the XML mapping. Constructors and setters assign text directly, so any length
  // limit comes only from the aspect on this field.
  @Shorten
  String text;

  Event event;


  /**
   * Standard-Konstruktor
   */
  public SeeAlso() {}

  /**
   * Erstellt <EM>neuen</EM> Verweis
   *
   * @param text Titel des Verweises
   */
  public SeeAlso(String text)
  {
    this.text = text;
  }

  /**
   * Erstellt <EM>neuen</EM> Verweis
   *
   * @param text  Titel des Verweises
   * @param event Event, auf den verwiesen wird
   */
  public SeeAlso(String text, Event event)
  {
    this.text = text;
    this.event = event;
  }

  /**
   * Kopierkonstruktor, um aus <em>read-only</em>-Objekten,
   * wie z.B. {@link SeeAlsoInfo}-Implementierungen,
   * Objekte zu generieren, die sich für Eingaben eignen.
   *
   * @param info Vorlage für das neue Objekt
   */
  public SeeAlso(SeeAlsoInfo<Event> info)
  {
    // Only references are taken from info; no new Event is built here. A null info throws
    // NullPointerException.
    this.text = info.getText();
    this.event = info.getEvent();
  }



  // === Property <text> =====================================================

  /**
   * Liefert den Titel des Verweises
   *
   * @return Titel
   */
  @Override
  public String getText()
  {
    return text;
  }

  @Override
  public void setText(String text)
  {
    this.text = text;
  }

  // === Property <event> ====================================================

  /**
   * Liefert das Event, auf den verwiesen wird
   *
   * @return Event oder <CODE>null</CODE>, falls kein Event verweisbar ist.
   */
  @Override
  @XmlJavaTypeAdapter(UntypedUriEventDataAdapter.class)
  public Event getEvent()
  {
    // May return null when no event is set, since no constructor requires one.
    return event;
  }

  @Override
  public void setEvent(Event event)
  {
    this.event = event;
  }
}
