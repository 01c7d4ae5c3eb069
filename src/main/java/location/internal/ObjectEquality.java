/*
 * Null-tolerant equality. The same reference, including both null, gives true. A null first
 * argument against a non-null second gives false. Otherwise a.equals(b) decides.
 */
package location.internal;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ObjectEquality extends ObjectsUtilBase {

    public static boolean equal(@NullableDecl Object a, @NullableDecl Object b) {
        boolean result = false;
        if (a != b) {
            if (a != null) {
                if (!a.equals(b)) {
                    return false;
                }
            } else {
                return result;
            }
        }

        return true;
    }
}
