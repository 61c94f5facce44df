/*
 * Converts a generator to and from a holder whose single reference property is written as either
 * an exhibition or a location element. Which element is used depends on the type of the reference.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.GeneratorData;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class GeneratorAdapter
				extends XmlAdapter<GeneratorAdapter.Generator, GeneratorData> {

	@Override
	public GeneratorData unmarshal(Generator generator)
			throws Exception
	{
		// An absent holder, or one without a reference, reads as no generator.
		if (generator == null || generator.node == null)
			return null;

		return generator.node;
	}

	@Override
	public Generator marshal(GeneratorData generator)
			throws Exception
	{
		if (generator == null)
			return null;

		return new Generator(generator);
	}


	public static class Generator
	{
		/**
		 * Holds the reference as read or given, and getReference and setReference work on it
		 * directly.
		 */
		GeneratorData node;


		Generator() {}

		Generator(GeneratorData generator)
		{
			this.node = generator;
		}


		@XmlElements({
				@XmlElement(name = "exhibition", type = ExhibitionRef.class),
				@XmlElement(name = "location", type = LocationRef.class),
		})
		@XmlJavaTypeAdapter(NodeRefAdapter.class)
		public GeneratorData getReference()
		{
			return node;
		}

		public void setReference(GeneratorData ref) {
			this.node = ref;
		}
	}
}
