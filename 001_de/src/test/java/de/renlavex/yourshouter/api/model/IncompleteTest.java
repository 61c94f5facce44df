/*
 * Checks how loading an XML model reports incomplete nodes and missing references, across three
 * layouts: detached, ref and flat. A model is loaded in one of two ways: as one whole-model file
 * with a count, or as a list of part names plus a variant, which is the argument pair buildPath
 * takes. Each test calls the inherited createType and createFeature helpers, then load, then a
 * shared check method that asserts the sizes of the inherited result collections and the
 * countNodes total. A gap is made either by skipping one setup call or by leaving one part out,
 * through its own XML file or by filtering its name from a part array.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The Spring JUnit 4 runner builds a test context before the tests run. result, load, countNodes
 * and the setup helpers are not declared here, so they come from BaseTest.
 */
@RunWith(SpringJUnit4ClassRunner.class)
public class IncompleteTest extends BaseTest
{
	/**
	 * Used only for the start and end markers logged around each test case.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(IncompleteTest.class);


	/**
	 * Baseline for the detached layout: all three setup calls are made and the whole model is
	 * loaded from one file. The 21 passed matches the 21 names in MODEL_DETACHED.
	 */
	@Test
	public void testDetachedComplete()
	{
		// The finally block writes the end marker even when load or an assertion throws, so every
		// case is bracketed in the log.
		try
		{
			LOG.info("<-- start of test-case");
			// In every test the setup calls come before load, and each missing-setup test drops
			// exactly one of these three calls.
			createType("A");
			createType("B");
			createFeature("A");

			load("/incomplete/detached/complete.xml", 21);
			checkComplete();
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	/**
	 * Same expectations as the single-file detached case, but load gets the array of part names
	 * and the variant name instead of a file path.
	 */
	@Test
	public void testDetachedCompleteInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			load(IncompleteTest.MODEL_DETACHED, "detached");
			checkComplete();
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * Ref layout baseline; 19 equals the length of MODEL_REF, which lacks the two date parts.
	 */
	@Test
	public void testRefComplete()
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");

			load("/incomplete/ref/complete.xml", 19);
			checkComplete();
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	/**
	 * Part-wise counterpart of testRefComplete, passing the 19 ref names with the ref variant.
	 */
	@Test
	public void testRefCompleteInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			load(IncompleteTest.MODEL_REF, "ref");
			checkComplete();
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * Flat layout baseline; 16 equals the length of MODEL_FLAT. Here the start marker is logged
	 * before the try, but the end marker is still logged in all cases.
	 */
	@Test
	public void testFlatComplete()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			createFeature("A");

			load("/incomplete/flat/complete.xml", 16);
			checkComplete();
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	/**
	 * Part-wise counterpart of testFlatComplete, passing the 16 flat names with the flat variant.
	 */
	@Test
	public void testFlatCompleteInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			load(IncompleteTest.MODEL_FLAT, "flat");
			checkComplete();
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * Shared by the six complete tests: no incomplete nodes, no missing references and no errors,
	 * warnings or info. The stored-node count is fixed at 21 for every layout, although the ref
	 * and flat part lists hold 19 and 16 names.
	 */
	public void checkComplete()
	{
		org.junit.Assert.assertEquals(
				"wrong number of incomplete nodes",
				0,
				result.incomplete.size());
		org.junit.Assert.assertEquals(
				"wrong number of missing references",
				0,
				result.missing.size());
		org.junit.Assert.assertEquals(
				"wrong number of errors",
				0,
				result.errors.size());
		org.junit.Assert.assertEquals(
				"wrong number of warnings",
				0,
				result.warnings.size());
		org.junit.Assert.assertEquals(
				"wrong number of info",
				0,
				result.info.size());
		org.junit.Assert.assertEquals(
				"wrong number of stored nodes",
				21,
				countNodes());
	}


	/**
	 * Uses a dedicated file without city b, so the count passed drops from 21 to 20.
	 */
	@Test
	public void testDetachedMissingCityB()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			createFeature("A");
			load("/incomplete/detached/missing-city-b.xml", 20);
			checkMissingCityB(true);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	/**
	 * Part-wise variant of the city b case for the detached layout.
	 */
	@Test
	public void testDetachedMissingCityBInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			// Filtering removes only the exact name city-b, leaving 20 of the 21 detached names. A
			// name that is not in the list would leave it unchanged.
			load(Arrays.stream(MODEL_DETACHED).filter(x -> !x.equals("city-b")).toArray(String[]::new), "detached");
			checkMissingCityB(true);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * The ref file without city b is loaded with 18, one less than the complete ref file. Ref
	 * shares the non-detached expectations with flat.
	 */
	@Test
	public void testRefMissingCityB()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			createFeature("A");
			load("/incomplete/ref/missing-city-b.xml", 18);
			checkMissingCityB(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testRefMissingCityBInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			// Filtering city-b from the 19 ref names leaves 18.
			load(Arrays.stream(MODEL_REF).filter(x -> !x.equals("city-b")).toArray(String[]::new), "ref");
			checkMissingCityB(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * The flat file without city b is loaded with 15, one less than the complete flat file's 16.
	 */
	@Test
	public void testFlatMissingCityB()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			createFeature("A");
			load("/incomplete/flat/missing-city-b.xml", 15);
			checkMissingCityB(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testFlatMissingCityBInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			// Filtering city-b from the 16 flat names leaves 15.
			load(Arrays.stream(MODEL_FLAT).filter(x -> !x.equals("city-b")).toArray(String[]::new), "flat");
			checkMissingCityB(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * The flag is true only for the detached layout. Detached expects 5 incomplete and 15 stored
	 * nodes; ref and flat expect 6 and 14. In both branches incomplete plus stored is 20, and
	 * exactly one missing reference is expected.
	 */
	public void checkMissingCityB(boolean detached)
	{
		org.junit.Assert.assertEquals(
				"wrong number of incomplete nodes",
				detached ? 5 : 6,
				result.incomplete.size());
		org.junit.Assert.assertEquals(
				"wrong number of missing references",
				1,
				result.missing.size());
		org.junit.Assert.assertEquals(
				"wrong number of errors",
				0,
				result.errors.size());
		org.junit.Assert.assertEquals(
				"wrong number of warnings",
				0,
				result.warnings.size());
		org.junit.Assert.assertEquals(
				"wrong number of info",
				0,
				result.info.size());
		org.junit.Assert.assertEquals(
				"wrong number of stored nodes",
				detached ? 15 : 14,
				countNodes());
	}


	/**
	 * Omits createType("A") but loads the complete detached model, so the gap comes from setup
	 * rather than from the XML. Detached passes false to checkMissingTypeA, whose flag marks the
	 * flat layout.
	 */
	@Test
	public void testDetachedMissingTypeA()
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("B");
			createFeature("A");
			load("/incomplete/detached/complete.xml", 21);
			checkMissingTypeA(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testDetachedMissingTypeAInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("B");
			createFeature("A");
			load(IncompleteTest.MODEL_DETACHED, "detached");
			checkMissingTypeA(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	@Test
	public void testRefMissingTypeA()
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("B");
			createFeature("A");
			load("/incomplete/ref/complete.xml", 19);
			checkMissingTypeA(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testRefMissingTypeAInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("B");
			createFeature("A");
			load(IncompleteTest.MODEL_REF, "ref");
			checkMissingTypeA(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * Flat is the only layout passing true to checkMissingTypeA.
	 */
	@Test
	public void testFlatMissingTypeA()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("B");
			createFeature("A");
			load("/incomplete/flat/complete.xml", 16);
			checkMissingTypeA(true);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testFlatMissingTypeAInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("B");
			createFeature("A");
			load(IncompleteTest.MODEL_FLAT, "flat");
			checkMissingTypeA(true);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * The flag is true only for flat. Flat expects 6 incomplete and 15 stored nodes; detached and
	 * ref expect 3 and 18. Each branch sums to 21, one more than the part-removal checks, because
	 * the callers load every part and omit only the type A setup call.
	 */
	public void checkMissingTypeA(boolean flat)
	{
		org.junit.Assert.assertEquals(
				"wrong number of incomplete nodes",
				flat ? 6 : 3,
				result.incomplete.size());
		org.junit.Assert.assertEquals(
				"wrong number of missing references",
				1,
				result.missing.size());
		org.junit.Assert.assertEquals(
				"wrong number of errors",
				0,
				result.errors.size());
		org.junit.Assert.assertEquals(
				"wrong number of warnings",
				0,
				result.warnings.size());
		org.junit.Assert.assertEquals(
				"wrong number of info",
				0,
				result.info.size());
		org.junit.Assert.assertEquals(
				"wrong number of stored nodes",
				flat ? 15 : 18,
				countNodes());
	}


	/**
	 * Omits createType("B") with the complete model. Unlike type A, the detached layout is the one
	 * that differs here, so it passes true.
	 */
	@Test
	public void testDetachedMissingTypeB()
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createFeature("A");
			load("/incomplete/detached/complete.xml", 21);
			checkMissingTypeB(true);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testDetachedMissingTypeBInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createFeature("A");
			load(IncompleteTest.MODEL_DETACHED, "detached");
			checkMissingTypeB(true);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	@Test
	public void testRefMissingTypeB()
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createFeature("A");
			load("/incomplete/ref/complete.xml", 19);
			checkMissingTypeB(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testRefMissingTypeBInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createFeature("A");
			load(IncompleteTest.MODEL_REF, "ref");
			checkMissingTypeB(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	@Test
	public void testFlatMissingTypeB()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createFeature("A");
			load("/incomplete/flat/complete.xml", 16);
			checkMissingTypeB(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testFlatMissingTypeBInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createFeature("A");
			load(IncompleteTest.MODEL_FLAT, "flat");
			checkMissingTypeB(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * Detached expects 5 incomplete and 16 stored nodes; ref and flat expect 6 and 15. Both sums
	 * are 21, as the callers load every part. The numbers match checkMissingFeatureA exactly.
	 */
	public void checkMissingTypeB(boolean detached)
	{
		org.junit.Assert.assertEquals(
				"wrong number of incomplete nodes",
				detached ? 5 : 6,
				result.incomplete.size());
		org.junit.Assert.assertEquals(
				"wrong number of missing references",
				1,
				result.missing.size());
		org.junit.Assert.assertEquals(
				"wrong number of errors",
				0,
				result.errors.size());
		org.junit.Assert.assertEquals(
				"wrong number of warnings",
				0,
				result.warnings.size());
		org.junit.Assert.assertEquals(
				"wrong number of info",
				0,
				result.info.size());
		org.junit.Assert.assertEquals(
				"wrong number of stored nodes",
				detached ? 16 : 15,
				countNodes());
	}


	/**
	 * Makes both type calls but skips createFeature, then loads the complete detached model.
	 */
	@Test
	public void testDetachedMissingFeatureA()
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			load("/incomplete/detached/complete.xml", 21);
			checkMissingFeatureA(true);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testDetachedMissingFeatureAInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			load(IncompleteTest.MODEL_DETACHED, "detached");
			checkMissingFeatureA(true);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	@Test
	public void testRefMissingFeatureA()
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			load("/incomplete/ref/complete.xml", 19);
			checkMissingFeatureA(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testRefMissingFeatureAInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			load(IncompleteTest.MODEL_REF, "ref");
			checkMissingFeatureA(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	@Test
	public void testFlatMissingFeatureA()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			load("/incomplete/flat/complete.xml", 16);
			checkMissingFeatureA(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testFlatMissingFeatureAInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			load(IncompleteTest.MODEL_FLAT, "flat");
			checkMissingFeatureA(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * Same numbers and flag meaning as checkMissingTypeB: true only for detached. It gives 5 and
	 * 16, and otherwise 6 and 15.
	 */
	public void checkMissingFeatureA(boolean detached)
	{
		org.junit.Assert.assertEquals(
				"wrong number of incomplete nodes",
				detached ? 5 : 6,
				result.incomplete.size());
		org.junit.Assert.assertEquals(
				"wrong number of missing references",
				1,
				result.missing.size());
		org.junit.Assert.assertEquals(
				"wrong number of errors",
				0,
				result.errors.size());
		org.junit.Assert.assertEquals(
				"wrong number of warnings",
				0,
				result.warnings.size());
		org.junit.Assert.assertEquals(
				"wrong number of info",
				0,
				result.info.size());
		org.junit.Assert.assertEquals(
				"wrong number of stored nodes",
				detached ? 16 : 15,
				countNodes());
	}


	/**
	 * Passes the expected incomplete count directly: 1 for detached, while ref passes 3 and flat
	 * passes 6.
	 */
	@Test
	public void testDetachedMissingMediaB()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			createFeature("A");
			load("/incomplete/detached/missing-media-b.xml", 20);
			checkMissingMediaB(1);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testDetachedMissingMediaBInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			// Filtering media-b from the detached list leaves 20 names, matching the 20 passed
			// with the single-file variant.
			load(Arrays.stream(MODEL_DETACHED).filter(x -> !x.equals("media-b")).toArray(String[]::new), "detached");
			checkMissingMediaB(1);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	@Test
	public void testRefMissingMediaB()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			createFeature("A");
			load("/incomplete/ref/missing-media-b.xml", 18);
			checkMissingMediaB(3);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testRefMissingMediaBInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			load(Arrays.stream(MODEL_REF).filter(x -> !x.equals("media-b")).toArray(String[]::new), "ref");
			checkMissingMediaB(3);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	@Test
	public void testFlatMissingMediaB()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			createFeature("A");
			load("/incomplete/flat/missing-media-b.xml", 15);
			checkMissingMediaB(6);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testFlatMissingMediaBInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			load(Arrays.stream(MODEL_FLAT).filter(x -> !x.equals("media-b")).toArray(String[]::new), "flat");
			checkMissingMediaB(6);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * Takes the expected incomplete count as an argument and derives stored nodes as 20 minus it.
	 * Detached 1 gives 19, ref 3 gives 17, and flat 6 gives 14, which keeps the sum at 20 like the
	 * other part-removal checks.
	 */
	public void checkMissingMediaB(int incomplete)
	{
		org.junit.Assert.assertEquals(
				"wrong number of incomplete nodes",
				incomplete,
				result.incomplete.size());
		org.junit.Assert.assertEquals(
				"wrong number of missing references",
				1,
				result.missing.size());
		org.junit.Assert.assertEquals(
				"wrong number of errors",
				0,
				result.errors.size());
		org.junit.Assert.assertEquals(
				"wrong number of warnings",
				0,
				result.warnings.size());
		org.junit.Assert.assertEquals(
				"wrong number of info",
				0,
				result.info.size());
		org.junit.Assert.assertEquals(
				"wrong number of stored nodes",
				20-incomplete,
				countNodes());
	}


	/**
	 * Subunit tests cover only detached and ref, because MODEL_FLAT has no subunit-a entry and
	 * filtering it would leave the flat list unchanged.
	 */
	@Test
	public void testDetachedMissingSubunitA()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			createFeature("A");
			load("/incomplete/detached/missing-subunit-a.xml", 20);
			checkMissingSubunitA(true);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testDetachedMissingSubunitAInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			// Filtering subunit-a leaves 20 detached names.
			load(Arrays.stream(MODEL_DETACHED).filter(x -> !x.equals("subunit-a")).toArray(String[]::new), "detached");
			checkMissingSubunitA(true);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	@Test
	public void testRefMissingSubunitA()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			createFeature("A");
			load("/incomplete/ref/missing-subunit-a.xml", 18);
			checkMissingSubunitA(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testRefMissingSubunitAInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			load(Arrays.stream(MODEL_REF).filter(x -> !x.equals("subunit-a")).toArray(String[]::new), "ref");
			checkMissingSubunitA(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * Detached expects just 1 incomplete node and 19 stored; ref expects 3 and 17. Both sum to 20.
	 */
	public void checkMissingSubunitA(boolean detached)
	{
		org.junit.Assert.assertEquals(
				"wrong number of incomplete nodes",
				detached ? 1 : 3,
				result.incomplete.size());
		org.junit.Assert.assertEquals(
				"wrong number of missing references",
				1,
				result.missing.size());
		org.junit.Assert.assertEquals(
				"wrong number of errors",
				0,
				result.errors.size());
		org.junit.Assert.assertEquals(
				"wrong number of warnings",
				0,
				result.warnings.size());
		org.junit.Assert.assertEquals(
				"wrong number of info",
				0,
				result.info.size());
		org.junit.Assert.assertEquals(
				"wrong number of stored nodes",
				detached ? 19 : 17,
				countNodes());
	}


	/**
	 * Detached and ref share the non-flat group c expectations, passing false.
	 */
	@Test
	public void testDetachedMissingGroupC()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			createFeature("A");
			load("/incomplete/detached/missing-group-c.xml", 20);
			checkMissingGroupC(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testDetachedMissingGroupCInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			// Filtering group-c leaves 20 detached names.
			load(Arrays.stream(MODEL_DETACHED).filter(x -> !x.equals("group-c")).toArray(String[]::new), "detached");
			checkMissingGroupC(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	@Test
	public void testRefMissingGroupC()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			createFeature("A");
			load("/incomplete/ref/missing-group-c.xml", 18);
			checkMissingGroupC(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testRefMissingGroupCInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			load(Arrays.stream(MODEL_REF).filter(x -> !x.equals("group-c")).toArray(String[]::new), "ref");
			checkMissingGroupC(false);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * Flat passes true, the only layout with the larger group c incomplete count.
	 */
	@Test
	public void testFlatMissingGroupC()
	{
		LOG.info("<-- start of test-case");
		try
		{
			createType("A");
			createType("B");
			createFeature("A");
			load("/incomplete/flat/missing-group-c.xml", 15);
			checkMissingGroupC(true);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}
	@Test
	public void testFlatMissingGroupCInParts() throws Exception
	{
		try
		{
			LOG.info("<-- start of test-case");
			createType("A");
			createType("B");
			createFeature("A");
			load(Arrays.stream(MODEL_FLAT).filter(x -> !x.equals("group-c")).toArray(String[]::new), "flat");
			checkMissingGroupC(true);
		}
		finally
		{
			LOG.info("<-- end of test-case");
		}
	}

	/**
	 * Flat expects 8 incomplete and 12 stored nodes; detached and ref expect 5 and 15. Both sum to
	 * 20. The flat figure of 8 is the largest incomplete count asserted anywhere in this class.
	 */
	public void checkMissingGroupC(boolean flat)
	{
		org.junit.Assert.assertEquals(
				"wrong number of incomplete nodes",
				flat ? 8 : 5,
				result.incomplete.size());
		org.junit.Assert.assertEquals(
				"wrong number of missing references",
				1,
				result.missing.size());
		org.junit.Assert.assertEquals(
				"wrong number of errors",
				0,
				result.errors.size());
		org.junit.Assert.assertEquals(
				"wrong number of warnings",
				0,
				result.warnings.size());
		org.junit.Assert.assertEquals(
				"wrong number of info",
				0,
				result.info.size());
		org.junit.Assert.assertEquals(
				"wrong number of stored nodes",
				flat ? 12 : 15,
				countNodes());
	}


	/**
	 * Spring configuration that imports the BaseTestConfig beans and adds one more.
	 */
	@Configuration
	@Import(BaseTestConfig.class)
	public static class IncompleteTestConfig
	{
		/**
		 * The bean takes its name, source, from the method name and holds a URI built from a
		 * constant string. URISyntaxException is declared because the URI constructor parses that
		 * string.
		 */
		@Bean
		public URI source() throws URISyntaxException
		{
			return new URI("http://incomplete.test");
		}
	}


	/**
	 * Joins a part name and a layout into a resource path. For example, city-a with ref gives
	 * /incomplete/ref/city-a.xml, in the same directory as the ref whole-model files. The variants
	 * passed to load here are detached, ref and flat.
	 */
	@Override
	public String buildPath(String name, String variant)
	{
		return "/incomplete/" + variant + "/" + name + ".xml";
	}


	/**
	 * Names of the 21 detached parts, grouped by kind. The missing-part tests filter one name out
	 * of this list, and its length equals the 21 passed when loading the whole detached file.
	 */
	public static String[] MODEL_DETACHED =
	{
			"category-a",

			"media-a", "media-b",

			"country-a",
			"state-a",
			"city-a", "city-b",
			"district-a",
			"region-a", "region-b", "region-c",
			"custom-a",

			"group-a", "group-b", "group-c",

			"location-a",
			"place-a",
			"subunit-a",

			"event-a",

			"date-a", "date-b",
	};

	/**
	 * The detached list without date-a and date-b, leaving 19 names.
	 */
	public static String[] MODEL_REF =
	{
			"category-a",

			"media-a", "media-b",

			"country-a",
			"state-a",
			"city-a", "city-b",
			"district-a",
			"region-a", "region-b", "region-c",
			"custom-a",

			"group-a", "group-b", "group-c",

			"location-a",
			"place-a",
			"subunit-a",

			"event-a",
	};

	/**
	 * The ref list without location-a, place-a and subunit-a, leaving 16 names.
	 */
	public static String[] MODEL_FLAT =
	{
			"category-a",

			"media-a", "media-b",

			"country-a",
			"state-a",
			"city-a", "city-b",
			"district-a",
			"region-a", "region-b", "region-c",
			"custom-a",

			"group-a", "group-b", "group-c",

			"event-a",
	};
}
