/*
 * Mixin for one state value. It is read with StateDataDeserializer and written with
 * UntypedUriSerializer, and it is left out of JSON output when null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.StateDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

public interface WithState<State extends StateData>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(using=UntypedUriSerializer.class)
	@JsonDeserialize(using=StateDataDeserializer.class)
	public State getState();
	public void setState(State state);
}
