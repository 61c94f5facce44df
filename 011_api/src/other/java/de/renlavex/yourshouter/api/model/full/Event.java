/*
 * Models a full event as a JAXB-mapped Node with teaser, text, URI, state, generator, series and
 * lists of groups, categories, dates, see-also entries, artists and pictures. Writes of id, name,
 * teaser, text and uri are not plain assignments: each builds a JoinPoint from a static part
 * prepared in ajc$preClinit and hands a closure holding the assignment, plus the value and target,
 * to a ShortenAspect advice method. For the strings this happens only when
 * ShortenAspect.nonEmptyString accepts the value; otherwise the matching *_aroundBody method
 * assigns directly. The copying constructor rebuilds each nested list from element copies, while
 * series, generator and state are shared by reference.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.annotations.Shorten;
import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.jaxb.CategoryRefAdapter;
import de.renlavex.yourshouter.api.jaxb.GroupRefAdapter;
import de.renlavex.yourshouter.api.jaxb.RelativeUriNodeDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriEventSeriesDataAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GeneratorData;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@XmlRootElement
@XmlType(propOrder = {"teaser", "text", "groups", "series", "categories", "dates", "uri", "seeAlso", "artists", "pictures", "state", "generator"})
public class Event
	extends Node
	implements EventData<Source, Category, Group, EventSeries, EventDate, SeeAlso, Picture, Artist, GeneratorData<Source, OpeningHours>>
{
	// Assigned through ShortenAspect.shortenTeaser when nonEmptyString accepts the value,
	// otherwise directly by teaser_aroundBody6 or teaser_aroundBody12.
	@Shorten( 1023 )
	String teaser;
	// Assigned through ShortenAspect.shortenText when nonEmptyString accepts the value, otherwise
	// directly by text_aroundBody8 or text_aroundBody14.
	@Shorten( 4095 )
	String text;
	// Starts as an empty LinkedList so the copying constructor can append copies; setGroups
	// replaces the instance with the caller's own list.
	List<Group> groups = new LinkedList<Group>();
	// Shared with the source object in the copying constructor, not copied.
	EventSeries series;
	List<Category> categories = new LinkedList<Category>();
	List<EventDate> dates = new LinkedList<EventDate>();
	// Every write shown goes through ShortenAspect.ignoreUri with no nonEmptyString guard, so even
	// a null URI reaches the aspect.
	@Shorten( 511 )
	URI uri;
	// Exposed to JAXB as element see through getSeeAlso and setSeeAlso.
	List<SeeAlso> see = new LinkedList<SeeAlso>();
	List<Artist> artists = new LinkedList<Artist>();
	List<Picture> pictures = new LinkedList<Picture>();
	EventState state;
	GeneratorData<Source, OpeningHours> generator;

	// Join points of the field assignments that are routed through the ShortenAspect
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;
	private static JoinPoint.StaticPart ajc$tjp_3;
	private static JoinPoint.StaticPart ajc$tjp_4;
	private static JoinPoint.StaticPart ajc$tjp_5;
	private static JoinPoint.StaticPart ajc$tjp_6;
	private static JoinPoint.StaticPart ajc$tjp_7;

	// Must run before any constructor or setter, because every Factory.makeJP call here reads one
	// of the ajc$tjp_ static parts that ajc$preClinit fills in.
	static
	{
		ajc$preClinit();
	}
	
	
	// Sets id, then name, each through ShortenAspect when nonEmptyString accepts it; only the
	// implicit Node() constructor runs first.
	public Event( String id, String name )
	{
		try
		{
			String value = id;
			Event target = this;
			// The join point is built before the check, so it exists even when the aspect is
			// skipped and is then passed to id_aroundBody0.
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, target, value);
			if ( ShortenAspect.nonEmptyString(value) )
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[4];
				args[0] = this;
				args[1] = target;
				args[2] = value;
				args[3] = joinPoint;
				// The closure captures this, target, value and join point, while the aspect also
				// receives value and target as separate arguments.
				aspect.shortenId(new Event$AjcClosure1(args).linkClosureAndJoinPoint(4113), value, target);
			}
			else
			{
				// Rejected by nonEmptyString: the value goes straight into Node's id field with no
				// shortening.
				id_aroundBody0(this, target, value, joinPoint);
			}
			String nameValue = name;
			Event nameTarget = this;
			JoinPoint nameJoinPoint = Factory.makeJP(ajc$tjp_1, this, nameTarget, nameValue);
			if ( ShortenAspect.nonEmptyString(nameValue) )
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[4];
				args[0] = this;
				args[1] = nameTarget;
				args[2] = nameValue;
				args[3] = nameJoinPoint;
				aspect.shortenName(new Event$AjcClosure5(args).linkClosureAndJoinPoint(4113), nameValue, nameTarget);
			}
			else
			{
				// Even here the name passes through name_aroundBody4, which repeats the
				// nonEmptyString check before assigning via name_aroundBody2.
				name_aroundBody4(this, nameTarget, nameValue, nameJoinPoint);
			}
		}
		catch ( Throwable undeclared$ )
		{
			// Any Throwable from the advice path, checked or not, is rethrown unchanged via
			// rethrow$, so the constructor needs no throws clause.
			throw rethrow$(undeclared$);
		}
	}

	// Leaves every field at its initializer: lists empty, the other references null; JAXB
	// unmarshalling needs a no-argument constructor.
	public Event()
	{
	}

	// super(data) handles Node's part; then teaser and text take the same shortening route as the
	// setters, lists are rebuilt from copies and uri goes to ignoreUri.
	public Event( EventData<Source, Category, Group, EventSeries, EventDate, SeeAlso, Picture, Artist, GeneratorData<Source, OpeningHours>> data )
	{
		super( data );

		try
		{
			String teaser = data.getTeaser();
			Event teaserTarget = this;
			JoinPoint teaserJoinPoint = Factory.makeJP(ajc$tjp_2, this, teaserTarget, teaser);
			if ( ShortenAspect.nonEmptyString(teaser) )
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[4];
				args[0] = this;
				args[1] = teaserTarget;
				args[2] = teaser;
				args[3] = teaserJoinPoint;
				aspect.shortenTeaser(new Event$AjcClosure7(args).linkClosureAndJoinPoint(4113), teaser, teaserTarget);
			}
			else
			{
				teaser_aroundBody6(this, teaserTarget, teaser, teaserJoinPoint);
			}
			String text = data.getText();
			Event textTarget = this;
			JoinPoint textJoinPoint = Factory.makeJP(ajc$tjp_3, this, textTarget, text);
			if ( ShortenAspect.nonEmptyString(text) )
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[4];
				args[0] = this;
				args[1] = textTarget;
				args[2] = text;
				args[3] = textJoinPoint;
				aspect.shortenText(new Event$AjcClosure9(args).linkClosureAndJoinPoint(4113), text, textTarget);
			}
			else
			{
				text_aroundBody8(this, textTarget, text, textJoinPoint);
			}

			// A null source list leaves the empty list in place, never null; each element is
			// wrapped in a new Category, so the stored objects are not the source's.
			if ( data.getCategories() != null )
				data.getCategories().stream().forEach(category -> categories.add(new Category(category)));
			if ( data.getDates() != null )
				data.getDates().stream().forEach(date -> dates.add(new EventDate(date)));
			if ( data.getGroups() != null )
				data.getGroups().stream().forEach(group -> groups.add(new Group(group)));
			// Stored by reference without a null check.
			this.series = data.getSeries();
			URI uri = data.getUri();
			Event uriTarget = this;
			JoinPoint uriJoinPoint = Factory.makeJP(ajc$tjp_4, this, uriTarget, uri);
			ShortenAspect aspect = ShortenAspect.aspectOf();
			Object[] args = new Object[4];
			args[0] = this;
			args[1] = uriTarget;
			args[2] = uri;
			args[3] = uriJoinPoint;
			// No nonEmptyString guard: every URI, null included, reaches ignoreUri, and
			// Event$AjcClosure11 can store it through uri_aroundBody10.
			aspect.ignoreUri(new Event$AjcClosure11(args).linkClosureAndJoinPoint(4113), uri, uriTarget);
			if ( data.getSeeAlso() != null )
				data.getSeeAlso().stream().forEach(entry -> see.add(new SeeAlso(entry)));
			if ( data.getArtists() != null )
				data.getArtists().stream().forEach(artist -> artists.add(new Artist(artist)));
			if ( data.getPictures() != null )
				data.getPictures().stream().forEach(picture -> pictures.add(new Picture(picture)));
			// generator and state are shared by reference, not copied.
			this.generator = data.getGenerator();
			this.state = data.getState();
		}
		catch ( Throwable undeclared$ )
		{
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public Type getType()
	{
		// Fixed to EVENT for every instance, including ones from the no-arg constructor.
		return DataEntry.Type.EVENT;
	}
	

	
	// EventData<Source, Category, Group, EventSeries, EventDate, SeeAlso, Picture, Artist, GeneratorData<Source, OpeningHours>>
	
	@Override
	public String getTeaser()
	{
		return teaser;
	}

	// Same route as the copying constructor but with join point ajc$tjp_5 and closure
	// Event$AjcClosure13; a value nonEmptyString rejects is stored unchanged by
	// teaser_aroundBody12.
	@Override
	public void setTeaser( String teaser )
	{
		try
		{
			String value = teaser;
			Event target = this;
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, target, value);
			if ( ShortenAspect.nonEmptyString(value) )
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[4];
				args[0] = this;
				args[1] = target;
				args[2] = value;
				args[3] = joinPoint;
				aspect.shortenTeaser(new Event$AjcClosure13(args).linkClosureAndJoinPoint(4113), value, target);
			}
			else
			{
				teaser_aroundBody12(this, target, value, joinPoint);
			}
		}
		catch ( Throwable undeclared$ )
		{
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public String getText()
	{
		return text;
	}

	// Same route as setTeaser, using ajc$tjp_6, Event$AjcClosure15 and text_aroundBody14.
	@Override
	public void setText( String text )
	{
		try
		{
			String value = text;
			Event target = this;
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, target, value);
			if ( ShortenAspect.nonEmptyString(value) )
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[4];
				args[0] = this;
				args[1] = target;
				args[2] = value;
				args[3] = joinPoint;
				aspect.shortenText(new Event$AjcClosure15(args).linkClosureAndJoinPoint(4113), value, target);
			}
			else
			{
				text_aroundBody14(this, target, value, joinPoint);
			}
		}
		catch ( Throwable undeclared$ )
		{
			throw rethrow$(undeclared$);
		}
	}

	// Returns the live list; JAXB applies GroupRefAdapter to each group and writes it as element
	// group.
	@Override
	@XmlJavaTypeAdapter( GroupRefAdapter.class )
	@XmlElement( name="group" )
	public List<Group> getGroups()
	{
		return groups;
	}

	// Stores the caller's list itself; null leaves groups null, which the copying constructor
	// never does.
	@Override
	public void setGroups( List<Group> groups )
	{
		this.groups = groups;
	}

	// JAXB maps the series through UntypedUriEventSeriesDataAdapter under element name series.
	@Override
	@XmlJavaTypeAdapter( UntypedUriEventSeriesDataAdapter.class )
	@XmlElement( name="series" )
	public EventSeries getSeries()
	{
		return series;
	}
	
	@Override
	public void setSeries( EventSeries series )
	{
		this.series = series;
	}

	@Override
	@XmlJavaTypeAdapter( CategoryRefAdapter.class )
	@XmlElement( name = "category" )
	public List<Category> getCategories()
	{
		return categories;
	}

	// Stores the given list directly, so later changes by the caller show through; null is stored
	// as is.
	@Override
	public void setCategories( List<Category> category )
	{
		this.categories = category;
	}

	@Override
	@XmlElement( name = "date" )
	public List<EventDate> getDates()
	{
		return dates;
	}

	@Override
	public void setDates( List<EventDate> dates )
	{
		this.dates = dates;
	}

	// Written as an attribute of the event element, not as a child element.
	@Override
	@XmlAttribute
	public URI getUri()
	{
		return uri;
	}

	// Always hands the URI to ignoreUri with Event$AjcClosure17 and join point ajc$tjp_7; null is
	// passed through too.
	@Override
	public void setUri( URI uri )
	{
		try
		{
			URI value = uri;
			Event target = this;
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, target, value);
			ShortenAspect aspect = ShortenAspect.aspectOf();
			Object[] args = new Object[4];
			args[0] = this;
			args[1] = target;
			args[2] = value;
			args[3] = joinPoint;
			aspect.ignoreUri(new Event$AjcClosure17(args).linkClosureAndJoinPoint(4113), value, target);
		}
		catch ( Throwable undeclared$ )
		{
			throw rethrow$(undeclared$);
		}
	}

	// Element name is see, matching the field name rather than the getter.
	@Override
	@XmlElement( name="see" )
	public List<SeeAlso> getSeeAlso()
	{
		return see;
	}

	@Override
	public void setSeeAlso( List<SeeAlso> see )
	{
		this.see = see;
	}

	@Override
	@XmlElement( name = "artist" )
	public List<Artist> getArtists()
	{
		return artists;
	}

	@Override
	public void setArtists( List<Artist> artists )
	{
		this.artists = artists;
	}

	@Override
	@XmlElement( name = "picture" )
	public List<Picture> getPictures()
	{
		return pictures;
	}

	@Override
	public void setPictures( List<Picture> pictures )
	{
		this.pictures = pictures;
	}

	// No @XmlElement, so JAXB uses the property name generator, as listed in propOrder, and maps
	// it through RelativeUriNodeDataAdapter.
	@Override
	@XmlJavaTypeAdapter( RelativeUriNodeDataAdapter.class )
	public GeneratorData<Source, OpeningHours> getGenerator()
	{
		return generator;
	}

	@Override
	public void setGenerator( GeneratorData<Source, OpeningHours> generator )
	{
		this.generator = generator;
	}

	// Written as an XML attribute of the event element.
	@Override
	@XmlAttribute
	public EventState getState()
	{
		return state;
	}

	@Override
	public void setState( EventState state )
	{
		this.state = state;
	}

	// Plain assignment reached when the aspect is skipped or proceeds; id is declared on Node, as
	// the ajc$tjp_0 signature records.
	static final void id_aroundBody0( Event self, Event target, String id, JoinPoint joinPoint )
	{
		target.id = id;
	}

	// Last step of the name route, reached from name_aroundBody4 directly or through
	// Event$AjcClosure3 inside shortenInfoName.
	static final void name_aroundBody2( Event self, Event target, String name, JoinPoint joinPoint )
	{
		target.name = name;
	}

	// The name passes the info-name shortening after the regular name shortening
	static final void name_aroundBody4( Event self, Event target, String name, JoinPoint joinPoint )
	{
		try
		{
			if ( ShortenAspect.nonEmptyString(name) )
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[4];
				args[0] = self;
				args[1] = target;
				args[2] = name;
				args[3] = joinPoint;
				// Unlike the other advice calls, shortenInfoName receives only the value, not the
				// target, and the closure is linked with 4112 instead of 4113.
				aspect.shortenInfoName(new Event$AjcClosure3(args).linkClosureAndJoinPoint(4112), name);
			}
			else
			{
				name_aroundBody2(self, target, name, joinPoint);
			}
		}
		catch ( Throwable undeclared$ )
		{
			throw rethrow$(undeclared$);
		}
	}

	// Assignment behind the copying constructor's teaser path; teaser_aroundBody12 does the same
	// for setTeaser.
	static final void teaser_aroundBody6( Event self, Event target, String teaser, JoinPoint joinPoint )
	{
		target.teaser = teaser;
	}

	static final void text_aroundBody8( Event self, Event target, String text, JoinPoint joinPoint )
	{
		target.text = text;
	}

	// Stores whatever URI the ignoreUri advice proceeds with through Event$AjcClosure11.
	static final void uri_aroundBody10( Event self, Event target, URI uri, JoinPoint joinPoint )
	{
		target.uri = uri;
	}

	static final void teaser_aroundBody12( Event self, Event target, String teaser, JoinPoint joinPoint )
	{
		target.teaser = teaser;
	}

	static final void text_aroundBody14( Event self, Event target, String text, JoinPoint joinPoint )
	{
		target.text = text;
	}

	static final void uri_aroundBody16( Event self, Event target, URI uri, JoinPoint joinPoint )
	{
		target.uri = uri;
	}

	// Builds one field-set static part per intercepted assignment, ajc$tjp_0 to ajc$tjp_7; id and
	// name record Node as declaring type, the others Event.
	private static void ajc$preClinit()
	{
		Factory factory = new Factory("Event.java", Event.class);
		ajc$tjp_0 = factory.makeSJP("field-set", factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 79);
		ajc$tjp_1 = factory.makeSJP("field-set", factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 80);
		ajc$tjp_2 = factory.makeSJP("field-set", factory.makeFieldSig("0", "teaser", "de.renlavex.yourshouter.api.model.full.Event", "java.lang.String"), 98);
		ajc$tjp_3 = factory.makeSJP("field-set", factory.makeFieldSig("0", "text", "de.renlavex.yourshouter.api.model.full.Event", "java.lang.String"), 99);
		ajc$tjp_4 = factory.makeSJP("field-set", factory.makeFieldSig("0", "uri", "de.renlavex.yourshouter.api.model.full.Event", "java.net.URI"), 122);
		ajc$tjp_5 = factory.makeSJP("field-set", factory.makeFieldSig("0", "teaser", "de.renlavex.yourshouter.api.model.full.Event", "java.lang.String"), 164);
		ajc$tjp_6 = factory.makeSJP("field-set", factory.makeFieldSig("0", "text", "de.renlavex.yourshouter.api.model.full.Event", "java.lang.String"), 176);
		ajc$tjp_7 = factory.makeSJP("field-set", factory.makeFieldSig("0", "uri", "de.renlavex.yourshouter.api.model.full.Event", "java.net.URI"), 244);
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$( Throwable thrown ) throws T
	{
		// The cast to the type parameter T is unchecked and erased, so the original Throwable
		// leaves unwrapped; the RuntimeException return type only lets callers write throw
		// rethrow$(...).
		throw (T) thrown;
	}
}
