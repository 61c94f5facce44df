/*
 * Abstract base for the full node types, holding identity (source, id, locale), a name, timestamps
 * and a version, with JSON and XML mapping by subtype. Every path that sets id or name (the two
 * copy constructors, setId, setUri and setName) builds a join point from a static part prepared in
 * the static initializer. A non-empty value is handed with a closure to ShortenAspect, and that
 * closure's run calls a static store method. Names pass two stages, shortenName then
 * shortenInfoName; ids pass only shortenId. Null or empty values skip the aspect and go straight
 * to the store method.
 */
package de.renlavex.yourshouter.api.model.full;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import de.renlavex.yourshouter.api.annotations.Shorten;
import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.jaxb.FullPlaceRefAdapter;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@JsonTypeInfo(
  use=JsonTypeInfo.Id.NAME,
  include=JsonTypeInfo.As.EXISTING_PROPERTY ,
  property="@type")
@JsonSubTypes(value={
  @JsonSubTypes.Type(name="CATEGORY",      value=Category.class),
  @JsonSubTypes.Type(name="COUNTRY",       value=Country.class),
  @JsonSubTypes.Type(name="STATE",         value=State.class),
  @JsonSubTypes.Type(name="CITY",          value=City.class),
  @JsonSubTypes.Type(name="DISTRICT",      value=District.class),
  @JsonSubTypes.Type(name="REGION",        value=Region.class),
  @JsonSubTypes.Type(name="PLACE",         value=Place.class),
  @JsonSubTypes.Type(name="VENUE",         value=Venue.class),
  @JsonSubTypes.Type(name="LOCATION",      value=Location.class),
  @JsonSubTypes.Type(name="ARTIST",        value=Artist.class),
  @JsonSubTypes.Type(name="BAND",          value=Band.class),
  @JsonSubTypes.Type(name="PICTURE",       value=Picture.class),
  @JsonSubTypes.Type(name="GROUP",         value=Group.class),
  @JsonSubTypes.Type(name="EXHIBITION",    value=Exhibition.class),
  @JsonSubTypes.Type(name="EVENTSERIES",   value=EventSeries.class),
  @JsonSubTypes.Type(name="GROUPSERIES",   value=GroupSeries.class),
  @JsonSubTypes.Type(name="EVENT",         value=Event.class),
})
@XmlSeeAlso({
  // JAXB binds these subclasses along with Node, so any of them can appear where a Node is
  // declared.
  Category.class,
  Country.class,
  State.class,
  City.class,
  District.class,
  Region.class,
  Place.class,
  Venue.class,
  Location.class,
  Artist.class,
  Band.class,
  Picture.class,
  Group.class,
  Exhibition.class,
  EventSeries.class,
  GroupSeries.class,
  Event.class,
  EventDate.class
})
@XmlType(
		propOrder =
		{
			"id",
			"locale",
			"version",
			"name",
			"modified",
			"created"
		})
public abstract class Node implements NodeData<Source>
{
	// Storage key: not copied by the NodeData constructor, excluded from XML, and ignored by
	// equals and hashCode.
	Long dbid;
	// Assigned only inside the storeId methods, so each path to it first passes the nonEmptyString
	// check and, if non-empty, ShortenAspect.
	@Shorten
	String id;
	// With id and locale, this is the identity that equals and hashCode compare.
	Source source;
	Locale locale;
	// Assigned only inside the storeName methods, which a non-empty name reaches after both
	// shortenName and shortenInfoName.
	@Shorten
	String name;
	ZonedDateTime created;
	ZonedDateTime modified;
	Integer version;

	/** Join points of the field assignments, that are advised by the {@link ShortenAspect} */
	private static JoinPoint.StaticPart idSetInCopy;
	private static JoinPoint.StaticPart nameSetInCopy;
	private static JoinPoint.StaticPart idSetInReferenceCopy;
	private static JoinPoint.StaticPart nameSetInReferenceCopy;
	private static JoinPoint.StaticPart idSetInSetId;
	private static JoinPoint.StaticPart idSetInSetUri;
	private static JoinPoint.StaticPart nameSetInSetName;

	// Static parts must exist before any constructor or setter passes them to Factory.makeJP, so
	// they are built when the class initializes.
	static
	{
		initJoinPoints();
	}

	// Leaves every field null.
	public Node()
	{
	}

	// Copies from any NodeData through its getters; dbid is not copied and stays null.
	public Node(NodeData<Source> that)
	{
		try
		{
			String id = that.getId();
			// The join point has this node as both this and target, and the incoming id as its
			// argument.
			JoinPoint point = Factory.makeJP(idSetInCopy, this, this, id);
			// A non-empty id goes to shortenId with a closure bound to this join point, and
			// storing is left to that advice; a null or empty id is stored unchanged.
			if (ShortenAspect.nonEmptyString(id))
				ShortenAspect.aspectOf().shortenId(
						new Node$AjcClosure1(new Object[] { this, this, id, point }).linkClosureAndJoinPoint(4113),
						id,
						this);
			else
				storeId0(this, this, id, point);

			// The source is looked up again through Storage by its Uri, not shared with the copied
			// object; a null source stays null.
			source = that.getSource() == null ? null : (Source) Storage.getSource(that.getSource().getUri());
			locale = that.getLocale();

			String name = that.getName();
			JoinPoint namePoint = Factory.makeJP(nameSetInCopy, this, this, name);
			// A non-empty name goes to shortenName; otherwise storeInfoName4 runs, finds it empty
			// too, and stores it unchanged.
			if (ShortenAspect.nonEmptyString(name))
				ShortenAspect.aspectOf().shortenName(
						new Node$AjcClosure5(new Object[] { this, this, name, namePoint }).linkClosureAndJoinPoint(4113),
						name,
						this);
			else
				storeInfoName4(this, this, name, namePoint);

			created = that.getCreated();
			modified = that.getModified();
			version = that.getVersion();
		}
		catch (Throwable thrown)
		{
			// rethrow lets a Throwable thrown by the advice pass out unchanged without a throws
			// clause.
			throw rethrow(thrown);
		}
	}

	// Copies another full node field by field, unlike the NodeData constructor: dbid is kept and
	// the same source instance is shared, not looked up in Storage.
	public Node(FullPlaceRefAdapter.FullReference that)
	{
		try
		{
			// The fields are package private, hence they are read through the type Node
			Node other = that;
			dbid = other.dbid;

			String id = other.id;
			JoinPoint point = Factory.makeJP(idSetInReferenceCopy, this, this, id);
			// Same id routing as the NodeData constructor, ending in storeId6 either directly or
			// through Node$AjcClosure7.
			if (ShortenAspect.nonEmptyString(id))
				ShortenAspect.aspectOf().shortenId(
						new Node$AjcClosure7(new Object[] { this, this, id, point }).linkClosureAndJoinPoint(4113),
						id,
						this);
			else
				storeId6(this, this, id, point);

			source = other.source;
			locale = other.locale;

			String name = other.name;
			JoinPoint namePoint = Factory.makeJP(nameSetInReferenceCopy, this, this, name);
			// shortenName gets Node$AjcClosure11, whose run calls storeInfoName10 for the second
			// stage.
			if (ShortenAspect.nonEmptyString(name))
				ShortenAspect.aspectOf().shortenName(
						new Node$AjcClosure11(new Object[] { this, this, name, namePoint }).linkClosureAndJoinPoint(4113),
						name,
						this);
			else
				storeInfoName10(this, this, name, namePoint);

			created = other.created;
			modified = other.modified;
			version = other.version;
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@XmlTransient
	public Long getDbId()
	{
		return dbid;
	}

	public void setDbId(Long id)
	{
		this.dbid = id;
	}

	@Override
	@XmlAttribute
	public String getId()
	{
		return id;
	}

	// Routes the id like the constructors do; a null or empty id is stored directly by storeId12.
	@Override
	public void setId(String id)
	{
		try
		{
			JoinPoint point = Factory.makeJP(idSetInSetId, this, this, id);
			if (ShortenAspect.nonEmptyString(id))
				ShortenAspect.aspectOf().shortenId(
						new Node$AjcClosure13(new Object[] { this, this, id, point }).linkClosureAndJoinPoint(4113),
						id,
						this);
			else
				storeId12(this, this, id, point);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	@XmlTransient
	public Source getSource()
	{
		return source;
	}

	@Override
	public void setSource(Source source)
	{
		this.source = source;
	}

	@Override
	@XmlAttribute
	public Locale getLocale()
	{
		return locale;
	}

	@Override
	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}

	@Override
	@XmlTransient
	public void setUri(Uri uri)
	{
		try
		{
			// Checked before anything changes, so a uri of another type throws with the node
			// intact; a null uri fails here with NullPointerException.
			if (!getType().equals(uri.type))
				throw new UnsupportedOperationException("The type of a node cannot be changed!");

			// Resolved through Storage from the uri's source Uri, as in the NodeData constructor.
			source = (Source) Storage.getSource(uri.source.getUri());

			String id = uri.id;
			JoinPoint point = Factory.makeJP(idSetInSetUri, this, this, id);
			if (ShortenAspect.nonEmptyString(id))
				ShortenAspect.aspectOf().shortenId(
						new Node$AjcClosure15(new Object[] { this, this, id, point }).linkClosureAndJoinPoint(4113),
						id,
						this);
			else
				storeId14(this, this, id, point);

			// The name is left unchanged; only source, id, locale and version come from the uri.
			locale = uri.locale;
			version = uri.version;
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public void setName(String name)
	{
		try
		{
			// A non-empty name goes to shortenName with Node$AjcClosure19, whose run calls
			// storeInfoName18; that sends it on to shortenInfoName with Node$AjcClosure17, which
			// finally calls storeName16.
			JoinPoint point = Factory.makeJP(nameSetInSetName, this, this, name);
			if (ShortenAspect.nonEmptyString(name))
				ShortenAspect.aspectOf().shortenName(
						new Node$AjcClosure19(new Object[] { this, this, name, point }).linkClosureAndJoinPoint(4113),
						name,
						this);
			else
				storeInfoName18(this, this, name, point);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	@XmlAttribute
	public ZonedDateTime getCreated()
	{
		return created;
	}

	@Override
	public void setCreated(ZonedDateTime created)
	{
		this.created = created;
	}

	@Override
	@XmlAttribute
	public ZonedDateTime getModified()
	{
		return modified;
	}

	@Override
	public void setModified(ZonedDateTime modified)
	{
		this.modified = modified;
	}

	@Override
	@XmlAttribute
	public Integer getVersion()
	{
		return version;
	}

	@Override
	public void setVersion(Integer version)
	{
		this.version = version;
	}

	// Hashes the same three fields that equals compares, so equal nodes hash alike; with all three
	// null the result is 7, then 581, 48223 and 4002509.
	@Override
	public int hashCode()
	{
		int hash = 7;
		hash = 83 * hash + Objects.hashCode(this.source);
		hash = 83 * hash + Objects.hashCode(this.id);
		hash = 83 * hash + Objects.hashCode(this.locale);
		return hash;
	}

	// Accepts any NodeData and compares through its getters; name, dbid, timestamps and version
	// are ignored, so two versions with the same source, id and locale are equal.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (!(obj instanceof NodeData))
			return false;

		final NodeData<Source> other = (NodeData<Source>) obj;

		if (!Objects.equals(this.source, other.getSource()))
			return false;

		if (!Objects.equals(this.id, other.getId()))
			return false;

		if (!Objects.equals(this.locale, other.getLocale()))
			return false;

		return true;
	}

	// Final, so every subtype prints the string form of its Uri from Uri.get.
	@Override
	public final String toString()
	{
		return Uri.get(this).toString();
	}

	// Last step of the NodeData constructor's id path; node and point are unused, only target is
	// written.
	static final void storeId0(Node node, Node target, String id, JoinPoint point)
	{
		target.id = id;
	}

	static final void storeName2(Node node, Node target, String name, JoinPoint point)
	{
		target.name = name;
	}

	// Second stage for a name copied by the NodeData constructor: a non-empty name goes to
	// shortenInfoName with Node$AjcClosure3, whose run calls storeName2; otherwise storeName2
	// stores it unchanged.
	static final void storeInfoName4(Node node, Node target, String name, JoinPoint point)
	{
		try
		{
			if (ShortenAspect.nonEmptyString(name))
				ShortenAspect.aspectOf().shortenInfoName(
						new Node$AjcClosure3(new Object[] { node, target, name, point }).linkClosureAndJoinPoint(4112),
						name);
			else
				storeName2(node, target, name, point);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	// Last step of the FullReference constructor's id path, reached directly or from
	// Node$AjcClosure7.
	static final void storeId6(Node node, Node target, String id, JoinPoint point)
	{
		target.id = id;
	}

	static final void storeName8(Node node, Node target, String name, JoinPoint point)
	{
		target.name = name;
	}

	// Second stage for the FullReference constructor's name; it ends in storeName8, either
	// directly or through Node$AjcClosure9.
	static final void storeInfoName10(Node node, Node target, String name, JoinPoint point)
	{
		try
		{
			if (ShortenAspect.nonEmptyString(name))
				ShortenAspect.aspectOf().shortenInfoName(
						new Node$AjcClosure9(new Object[] { node, target, name, point }).linkClosureAndJoinPoint(4112),
						name);
			else
				storeName8(node, target, name, point);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	// Last step of setId, reached directly or from Node$AjcClosure13.
	static final void storeId12(Node node, Node target, String id, JoinPoint point)
	{
		target.id = id;
	}

	// Last step of setUri's id path, reached directly or from Node$AjcClosure15.
	static final void storeId14(Node node, Node target, String id, JoinPoint point)
	{
		target.id = id;
	}

	static final void storeName16(Node node, Node target, String name, JoinPoint point)
	{
		target.name = name;
	}

	// Second stage for setName; it ends in storeName16, either directly or through
	// Node$AjcClosure17.
	static final void storeInfoName18(Node node, Node target, String name, JoinPoint point)
	{
		try
		{
			if (ShortenAspect.nonEmptyString(name))
				ShortenAspect.aspectOf().shortenInfoName(
						new Node$AjcClosure17(new Object[] { node, target, name, point }).linkClosureAndJoinPoint(4112),
						name);
			else
				storeName16(node, target, name, point);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	// Builds one field-set static part for each assignment site, with the signature of id or name
	// on Node, so each join point shows which site set the field.
	private static void initJoinPoints()
	{
		Factory factory = new Factory("Node.java", Node.class);
		idSetInCopy = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 96);
		nameSetInCopy = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 102);
		idSetInReferenceCopy = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 112);
		nameSetInReferenceCopy = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 115);
		idSetInSetId = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 143);
		idSetInSetUri = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 179);
		nameSetInSetName = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 193);
	}

	/** Rethrows any throwable without having to declare it */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// At call sites T is inferred as RuntimeException, so this unchecked cast never fails and
		// the original throwable, checked or not, propagates as is.
		throw (T) thrown;
	}
}
