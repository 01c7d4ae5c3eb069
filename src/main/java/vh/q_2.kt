/*
 * Functional interface from three inputs to R, called through c, not call syntax.
 */
package vh

fun interface q_2<in P1, in P2, in P3, out R> : Function<R> {
    fun c(p1: P1, p2: P2, p3: P3): R
}
