/*
 * Maps GeneratorData to and from the Generator wrapper. The wrapper holds one reference, written
 * as an exhibition or location element. Marshal stores the given object itself, not a copy.
 * Unmarshal returns the stored node.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.GeneratorData;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class GeneratorAdapter
		extends XmlAdapter<GeneratorAdapter.Generator, GeneratorData>
{

	@Override
	public GeneratorData unmarshal(Generator generator) throws Exception
	{
		// A missing wrapper or an empty wrapper both give null.
		if (generator == null || generator.node == null)
			return null;

		return generator.node;
	}

	@Override
	public Generator marshal(GeneratorData generator) throws Exception
	{
		if (generator == null)
			return null;

		return new Generator(generator);
	}


	public static class Generator
	{
		GeneratorData node;


		Generator() {}

		Generator(GeneratorData generator)
		{
			this.node = generator;
		}

		/**
		 * The element name picks the reference class: exhibition uses ExhibitionRef and location
		 * uses LocationRef. The value then passes through NodeRefAdapter.
		 */
		@XmlElements({
				@XmlElement(name="exhibition", type = ExhibitionRef.class),
				@XmlElement(name="location", type = LocationRef.class)
		})
		@XmlJavaTypeAdapter(NodeRefAdapter.class)
		public GeneratorData getReference()
		{
			return this.node;
		}
		public void setReference(GeneratorData ref)
		{
			this.node = ref;
		}
	}
}
