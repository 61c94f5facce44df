/*
 * Checks that each Identifier kind matches exactly the model object it describes and rejects every
 * other fixture. The constructor builds five fixtures (a city, a district in that city, a media
 * item, a type and a feature) and three identifiers of each kind, all inside a storage stage it
 * opens and closes itself. Each test then takes one identifier kind and asserts which of the five
 * fixtures each of its three identifiers matches. The @Before and @After methods open and close a
 * stage with the same configuration around every test.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.District;
import de.renlavex.yourshouter.api.model.Feature;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.Media;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Type;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.Uri;

import java.net.URI;
import java.net.URISyntaxException;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class IdentifierTest
{
  /**
   * Minimal configuration in which only the source URI carries a value; the type, feature and
   * default lookups all return null.
   */
  final Storage.Configuration config;
  final City essen;
  final District innenstadt;
  final Media picture;
  final Type homepage;
  final Feature auslegestelle;
  /**
   * For each identifier kind, index 0 is the plain form and index 2 differs from it in one
   * attribute, so it must not match. Index 1 is a variant expected to match for every kind except
   * NodeWithUriIdentifier, where it carries a different URI and is a second near miss.
   */
  final UriIdentifier[] ui = new UriIdentifier[3];
  final NamedNodeIdentifier[] nni = new NamedNodeIdentifier[3];
  final LocalizedNamedNodeIdentifier[] lnni = new LocalizedNamedNodeIdentifier[3];
  final NodeWithUriIdentifier[] nwui = new NodeWithUriIdentifier[3];
  final TypeIdentifier[] ti = new TypeIdentifier[3];
  final FeatureIdentifier[] fi = new FeatureIdentifier[3];


  /**
   * JUnit 4 creates a new instance for each test method, so these fixtures are rebuilt before
   * every test and no test sees objects changed by another.
   */
  public IdentifierTest() throws URISyntaxException
  {
    // The configuration and the factory calls below share this URI, so the type and feature
    // fixtures are created against the same source the stage reports.
    URI source = new URI("http://test.de/");
    config = new Storage.Configuration()
    {
      @Override
      public URI getSource()
      {
        return source;
      }

      public FeatureInfo getFeature(String name)
      {
        return null;
      }

      @Override
      public TypeInfo getType(String name)
      {
        return null;
      }

      public NodeData getDefault(DataEntry.NodeType type)
      {
        return null;
      }
    };

    // The tests expect a city built with id "1" to have the Uri /CITY/1/, because ui[0] must match
    // both essen and essen.getUri().
    essen = new City("1", "Essen");
    innenstadt = new District("1", "Innenstadt");
    // The district tests depend on this link. They expect lnni[0] and lnni[1], which are located
    // in /CITY/1/, to match innenstadt, and lnni[2], located in /CITY/2/, not to.
    innenstadt.setCity(essen);
    // This is the same URI that nwui[0] uses, which makes nwui[0] the only identifier expected to
    // match this media item.
    picture = new Media(new URI("http://data.de/blob/1"));

    // The results are cast because the fields hold the concrete Type and Feature classes.
    final Factory.ModelFactory FACTORY = new DefaultModelFactory();
    homepage = (Type)FACTORY.createType(source, "Homepage");
    auslegestelle = (Feature)FACTORY.createFeature(source, "Auslegestelle");

    // The @Before method has not run yet at this point. Opening a stage here means the identifier
    // constructors and the Uri.absolute() calls run while a stage with this configuration is open.
    openStage();
    {
      ui[0] = new UriIdentifier(Uri.parse("/CITY/1/"));
      // This is the absolute form of ui[0]'s path. The tests require both the relative and the
      // absolute form to match essen and its Uri.
      ui[1] = new UriIdentifier(Uri.parse("/CITY/1/").absolute());
      // Same id as ui[0] under the EVENT path, so it is expected to match nothing.
      ui[2] = new UriIdentifier(Uri.parse("/EVENT/1/"));

      nni[0] = new NamedNodeIdentifier(DataEntry.NodeType.CITY, "Essen");
      // Differs from nni[0] only in case and padding. The test expects matching to ignore both.
      nni[1] = new NamedNodeIdentifier(DataEntry.NodeType.CITY, "  essen ");
      // Same name under the CATEGORY type. The test expects the node type to be compared as well
      // as the name.
      nni[2] = new NamedNodeIdentifier(DataEntry.NodeType.CATEGORY, "Essen");

      lnni[0] = new LocalizedNamedNodeIdentifier(DataEntry.NodeType.DISTRICT, Uri.parse("/CITY/1/").absolute(), "Innenstadt");
      lnni[1] = new LocalizedNamedNodeIdentifier(DataEntry.NodeType.DISTRICT, Uri.parse("/CITY/1/").absolute(), " innenstadt ");
      // Same district name in a different city Uri, so the city is part of what must match.
      lnni[2] = new LocalizedNamedNodeIdentifier(DataEntry.NodeType.DISTRICT, Uri.parse("/CITY/2/").absolute(), "Innenstadt");
      
      nwui[0] = new NodeWithUriIdentifier(DataEntry.NodeType.MEDIA, new URI("http://data.de/blob/1"));
      // Here index 1 is a near miss rather than a variant, because it points at a different blob.
      nwui[1] = new NodeWithUriIdentifier(DataEntry.NodeType.MEDIA, new URI("http://data.de/blob/2"));
      // Same URI as nwui[0] but the CUSTOM node type, expected not to match the media item.
      nwui[2] = new NodeWithUriIdentifier(DataEntry.NodeType.CUSTOM, new URI("http://data.de/blob/1"));
      
      ti[0] = new TypeIdentifier("Homepage");
      // Like nni[1], ti[1] and fi[1] differ from their index-0 names only in case and padding and
      // are expected to match.
      ti[1] = new TypeIdentifier("  homepage ");
      ti[2] = new TypeIdentifier("E-Mail");
      
      fi[0] = new FeatureIdentifier("Auslegestelle");
      fi[1] = new FeatureIdentifier("  auslegestelle ");
      fi[2] = new FeatureIdentifier("Premiere");
    }
    // Closing here leaves no stage open between construction and the @Before call to openStage.
    closeStage();
  }

  @Before
  public final void openStage()
  {
    // Only the configuration and a no-op callback are supplied; the other four arguments are null.
    Storage.openStage(
        null,
        null,
        config,
        n -> {},
        null,
        null);
  }

  @After
  public final void closeStage()
  {
    // JUnit runs this after each test, including a failing one, so every test starts from a
    // freshly opened stage.
    Storage.closeStage();
  }


  @Test
  public void testUriIdentifier()
  {
    Assert.assertTrue(
        ui[0] + " should match " + essen,
        ui[0].matches(essen));
    Assert.assertTrue(
        ui[0] + " should match the Uri of " + essen,
        ui[0].matches(essen.getUri()));
    Assert.assertTrue(
        ui[1] + " should match " + essen,
        ui[1].matches(essen));
    Assert.assertTrue(
        ui[1] + " should match the Uri of " + essen,
        ui[1].matches(essen.getUri()));
    Assert.assertFalse(
        ui[2] + " should not match " + essen,
        ui[2].matches(essen));
    Assert.assertFalse(
        ui[2] + " should not match the Uri of " + essen,
        ui[2].matches(essen.getUri()));
    
    // The district is rejected even though its city is the one ui[0] and ui[1] name, so a parent's
    // Uri must not match its child.
    Assert.assertFalse(
        ui[0] + " should not match " + innenstadt,
        ui[0].matches(innenstadt));
    Assert.assertFalse(
        ui[0] + " should not match the Uri of " + innenstadt,
        ui[0].matches(innenstadt.getUri()));
    Assert.assertFalse(
        ui[1] + " should not match " + innenstadt,
        ui[1].matches(innenstadt));
    Assert.assertFalse(
        ui[1] + " should not match the Uri of " + innenstadt,
        ui[1].matches(innenstadt.getUri()));
    Assert.assertFalse(
        ui[2] + " should not match " + innenstadt,
        ui[2].matches(innenstadt));
    Assert.assertFalse(
        ui[2] + " should not match the Uri of " + innenstadt,
        ui[2].matches(innenstadt.getUri()));
    
    Assert.assertFalse(
        ui[0] + " should not match " + picture,
        ui[0].matches(picture));
    Assert.assertFalse(
        ui[0] + " should not match the Uri of " + picture,
        ui[0].matches(picture.getUri()));
    Assert.assertFalse(
        ui[1] + " should not match " + picture,
        ui[1].matches(picture));
    Assert.assertFalse(
        ui[1] + " should not match the Uri of " + picture,
        ui[1].matches(picture.getUri()));
    Assert.assertFalse(
        ui[2] + " should not match " + picture,
        ui[2].matches(picture));
    Assert.assertFalse(
        ui[2] + " should not match the Uri of " + picture,
        ui[2].matches(picture.getUri()));
    
    Assert.assertFalse(
        ui[0] + " should not match " + homepage,
        ui[0].matches(homepage));
    Assert.assertFalse(
        ui[1] + " should not match " + homepage,
        ui[1].matches(homepage));
    Assert.assertFalse(
        ui[2] + " should not match " + homepage,
        ui[2].matches(homepage));
    
    Assert.assertFalse(
        ui[0] + " should not match " + auslegestelle,
        ui[0].matches(auslegestelle));
    Assert.assertFalse(
        ui[1] + " should not match " + auslegestelle,
        ui[1].matches(auslegestelle));
    Assert.assertFalse(
        ui[2] + " should not match " + auslegestelle,
        ui[2].matches(auslegestelle));
  }

  @Test
  public void testNamedNodeIdentifier()
  {
    Assert.assertTrue(
        nni[0] + " should match " + essen,
        nni[0].matches(essen));
    Assert.assertTrue(
        nni[1] + " should match " + essen,
        nni[1].matches(essen));
    Assert.assertFalse(
        nni[2] + " should not match " + essen,
        nni[2].matches(essen));
    
    // innenstadt is rejected although its parent city has the name these identifiers carry.
    Assert.assertFalse(
        nni[0] + " should not match " + innenstadt,
        nni[0].matches(innenstadt));
    Assert.assertFalse(
        nni[1] + " should not match " + innenstadt,
        nni[1].matches(innenstadt));
    Assert.assertFalse(
        nni[2] + " should not match " + innenstadt,
        nni[2].matches(innenstadt));
    
    Assert.assertFalse(
        nni[0] + " should not match " + picture,
        nni[0].matches(picture));
    Assert.assertFalse(
        nni[1] + " should not match " + picture,
        nni[1].matches(picture));
    Assert.assertFalse(
        nni[2] + " should not match " + picture,
        nni[2].matches(picture));
    
    Assert.assertFalse(
        nni[0] + " should not match " + homepage,
        nni[0].matches(homepage));
    Assert.assertFalse(
        nni[1] + " should not match " + homepage,
        nni[1].matches(homepage));
    Assert.assertFalse(
        nni[2] + " should not match " + homepage,
        nni[2].matches(homepage));
    
    Assert.assertFalse(
        nni[0] + " should not match " + auslegestelle,
        nni[0].matches(auslegestelle));
    Assert.assertFalse(
        nni[1] + " should not match " + auslegestelle,
        nni[1].matches(auslegestelle));
    Assert.assertFalse(
        nni[2] + " should not match " + auslegestelle,
        nni[2].matches(auslegestelle));
  }

  @Test
  public void testLocalizedNodeIdentifier()
  {
    Assert.assertTrue(
        lnni[0] + " should match " + innenstadt,
        lnni[0].matches(innenstadt));
    Assert.assertTrue(
        lnni[1] + " should match " + innenstadt,
        lnni[1].matches(innenstadt));
    Assert.assertFalse(
        lnni[2] + " should not match " + innenstadt,
        lnni[2].matches(innenstadt));
    
    // The city the identifiers are located in is itself rejected, so a localized identifier must
    // not match its own location.
    Assert.assertFalse(
        lnni[0] + " should not match " + essen,
        lnni[0].matches(essen));
    Assert.assertFalse(
        lnni[1] + " should not match " + essen,
        lnni[1].matches(essen));
    Assert.assertFalse(
        lnni[2] + " should not match " + essen,
        lnni[2].matches(essen));
    
    Assert.assertFalse(
        lnni[0] + " should not match " + picture,
        lnni[0].matches(picture));
    Assert.assertFalse(
        lnni[1] + " should not match " + picture,
        lnni[1].matches(picture));
    Assert.assertFalse(
        lnni[2] + " should not match " + picture,
        lnni[2].matches(picture));
    
    Assert.assertFalse(
        lnni[0] + " should not match " + homepage,
        lnni[0].matches(homepage));
    Assert.assertFalse(
        lnni[1] + " should not match " + homepage,
        lnni[1].matches(homepage));
    Assert.assertFalse(
        lnni[2] + " should not match " + homepage,
        lnni[2].matches(homepage));
    
    Assert.assertFalse(
        lnni[0] + " should not match " + auslegestelle,
        lnni[0].matches(auslegestelle));
    Assert.assertFalse(
        lnni[1] + " should not match " + auslegestelle,
        lnni[1].matches(auslegestelle));
    Assert.assertFalse(
        lnni[2] + " should not match " + auslegestelle,
        lnni[2].matches(auslegestelle));
  }

  @Test
  public void testNodeWithUriIdentifier()
  {
    Assert.assertTrue(
        nwui[0] + " should match " + picture,
        nwui[0].matches(picture));
    Assert.assertFalse(
        nwui[1] + " should not match " + picture,
        nwui[1].matches(picture));
    Assert.assertFalse(
        nwui[2] + " should not match " + picture,
        nwui[2].matches(picture));
    
    Assert.assertFalse(
        nwui[0] + " should not match " + essen,
        nwui[0].matches(essen));
    Assert.assertFalse(
        nwui[1] + " should not match " + essen,
        nwui[1].matches(essen));
    Assert.assertFalse(
        nwui[2] + " should not match " + essen,
        nwui[2].matches(essen));
    
    Assert.assertFalse(
        nwui[0] + " should not match " + innenstadt,
        nwui[0].matches(innenstadt));
    Assert.assertFalse(
        nwui[1] + " should not match " + innenstadt,
        nwui[1].matches(innenstadt));
    Assert.assertFalse(
        nwui[2] + " should not match " + innenstadt,
        nwui[2].matches(innenstadt));
    
    Assert.assertFalse(
        nwui[0] + " should not match " + homepage,
        nwui[0].matches(homepage));
    Assert.assertFalse(
        nwui[1] + " should not match " + homepage,
        nwui[1].matches(homepage));
    Assert.assertFalse(
        nwui[2] + " should not match " + homepage,
        nwui[2].matches(homepage));
    
    Assert.assertFalse(
        nwui[0] + " should not match " + auslegestelle,
        nwui[0].matches(auslegestelle));
    Assert.assertFalse(
        nwui[1] + " should not match " + auslegestelle,
        nwui[1].matches(auslegestelle));
    Assert.assertFalse(
        nwui[2] + " should not match " + auslegestelle,
        nwui[2].matches(auslegestelle));
  }

  @Test
  public void testTypeIdentifier()
  {
    Assert.assertTrue(
        ti[0] + " should match " + homepage,
        ti[0].matches(homepage));
    Assert.assertTrue(
        ti[1] + " should match " + homepage,
        ti[1].matches(homepage));
    Assert.assertFalse(
        ti[2] + " should not match " + homepage,
        ti[2].matches(homepage));
    
    Assert.assertFalse(
        ti[0] + " should not match " + essen,
        ti[0].matches(essen));
    Assert.assertFalse(
        ti[1] + " should not match " + essen,
        ti[1].matches(essen));
    Assert.assertFalse(
        ti[2] + " should not match " + essen,
        ti[2].matches(essen));
    
    Assert.assertFalse(
        ti[0] + " should not match " + innenstadt,
        ti[0].matches(innenstadt));
    Assert.assertFalse(
        ti[1] + " should not match " + innenstadt,
        ti[1].matches(innenstadt));
    Assert.assertFalse(
        ti[2] + " should not match " + innenstadt,
        ti[2].matches(innenstadt));
    
    Assert.assertFalse(
        ti[0] + " should not match " + picture,
        ti[0].matches(picture));
    Assert.assertFalse(
        ti[1] + " should not match " + picture,
        ti[1].matches(picture));
    Assert.assertFalse(
        ti[2] + " should not match " + picture,
        ti[2].matches(picture));
    
    // A feature is rejected even though it comes from the same factory and source as the type, so
    // the kind must be compared as well as the name.
    Assert.assertFalse(
        ti[0] + " should not match " + auslegestelle,
        ti[0].matches(auslegestelle));
    Assert.assertFalse(
        ti[1] + " should not match " + auslegestelle,
        ti[1].matches(auslegestelle));
    Assert.assertFalse(
        ti[2] + " should not match " + auslegestelle,
        ti[2].matches(auslegestelle));
  }

  @Test
  public void testFeatureIdentifier()
  {
    Assert.assertTrue(
        fi[0] + " should match " + auslegestelle,
        fi[0].matches(auslegestelle));
    Assert.assertTrue(
        fi[1] + " should match " + auslegestelle,
        fi[1].matches(auslegestelle));
    Assert.assertFalse(
        fi[2] + " should not match " + auslegestelle,
        fi[2].matches(auslegestelle));
    
    Assert.assertFalse(
        fi[0] + " should not match " + essen,
        fi[0].matches(essen));
    Assert.assertFalse(
        fi[1] + " should not match " + essen,
        fi[1].matches(essen));
    Assert.assertFalse(
        fi[2] + " should not match " + essen,
        fi[2].matches(essen));
    
    Assert.assertFalse(
        fi[0] + " should not match " + innenstadt,
        fi[0].matches(innenstadt));
    Assert.assertFalse(
        fi[1] + " should not match " + innenstadt,
        fi[1].matches(innenstadt));
    Assert.assertFalse(
        fi[2] + " should not match " + innenstadt,
        fi[2].matches(innenstadt));
    
    Assert.assertFalse(
        fi[0] + " should not match " + picture,
        fi[0].matches(picture));
    Assert.assertFalse(
        fi[1] + " should not match " + picture,
        fi[1].matches(picture));
    Assert.assertFalse(
        fi[2] + " should not match " + picture,
        fi[2].matches(picture));
    
    // A type fixture is rejected by every feature identifier, mirroring the feature check in
    // testTypeIdentifier.
    Assert.assertFalse(
        fi[0] + " should not match " + homepage,
        fi[0].matches(homepage));
    Assert.assertFalse(
        fi[1] + " should not match " + homepage,
        fi[1].matches(homepage));
    Assert.assertFalse(
        fi[2] + " should not match " + homepage,
        fi[2].matches(homepage));
  }
}
