/*
 * Functional interface from four inputs to R, called through h, not call syntax.
 */
package vh

fun interface r_2<in P1, in P2, in P3, in P4, out R> : Function<R> {
    fun h(p1: P1, p2: P2, p3: P3, p4: P4): R
}
