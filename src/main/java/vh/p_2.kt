/*
 * Functional interface from two inputs to R; operator invoke permits direct call syntax.
 */
package vh

fun interface p_2<in P1, in P2, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
