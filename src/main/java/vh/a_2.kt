/*
 * Functional interface for a no-argument call returning R, usable with call syntax.
 */
package vh

fun interface a_2<out R> : Function<R> {
    operator fun invoke(): R
}
