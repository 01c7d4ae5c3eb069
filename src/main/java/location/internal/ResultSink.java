/*
 * Package-private subclass of e7.ResultSinkBase that adds no members.
 */
package location.internal;

final class ResultSink extends e7.ResultSinkBase {
}
