/*
 * Empty implementation of e7.GeofencerCallbacks that declares no members of its own.
 */
package location.internal;

public final class EmptyCallbacks implements e7.GeofencerCallbacks {
}
