/*
 * Abstract NodeRef for LegalPersonData references; the person goes to NodeRef.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.LegalPersonData;

public abstract class LegalPersonRef
		extends NodeRef
{
	LegalPersonRef() {}

	LegalPersonRef(LegalPersonData person)
	{
		super(person);
	}
}
