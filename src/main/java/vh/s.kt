/*
 * Function subtype with five contravariant inputs and result R, declaring no method.
 */
package vh

interface s<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
