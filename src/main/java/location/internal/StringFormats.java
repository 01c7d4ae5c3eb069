/*
 * Builds a message by substituting arguments for each "%s" in a template, without failing because
 * of an argument. A null becomes "null", and a toString that throws is logged and replaced by a
 * placeholder. Arguments left over once the "%s" markers run out are appended in square brackets,
 * and surplus markers stay as written.
 */
package location.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class StringFormats {
  public static String lenientFormat(@NullableDecl String template, @NullableDecl Object... args) {
    int i;
    int i2;
    // Each argument is converted to a string first and stored back into args, so the caller's
    // array is overwritten with strings.
    for (i = 0; i < args.length; i++) {
      Object arg = args[i];
      if (arg == null) {
        arg = "null";
      } else {
        try {
          arg = arg.toString();
        } catch (Exception e) {
          // The placeholder names the class and the identity hash in hex; an object of class a.B
          // with hash 1f thrown by an IllegalStateException becomes "<a.B@1f threw
          // java.lang.IllegalStateException>".
          String className = arg.getClass().getName();
          String toString = Integer.toHexString(System.identityHashCode(arg));
          StringBuilder objectName = new StringBuilder(className.length() + 1 + String.valueOf(toString).length());
          objectName.append(className);
          objectName.append('@');
          objectName.append(toString);
          String objectToString = objectName.toString();
          Logger logger = Logger.getLogger("com.google.common.base.Strings");
          Level level = Level.WARNING;
          toString = "Exception during lenientFormat for ";
          String valueOf = String.valueOf(objectToString);
          logger.logp(level, "com.google.common.base.Strings", "lenientToString", valueOf.length() != 0 ? toString.concat(valueOf) : new String(toString), e);
          String toString2 = e.getClass().getName();
          int length = String.valueOf(objectToString).length();
          int length2 = toString2.length();
          // The extra 9 characters cover the fixed text "<", " threw " and ">".
          StringBuilder stringBuilder = new StringBuilder(((length + 9) + length2));
          stringBuilder.append("<");
          stringBuilder.append(objectToString);
          stringBuilder.append(" threw ");
          stringBuilder.append(toString2);
          stringBuilder.append(">");
          arg = stringBuilder.toString();
        }
      }
      args[i] = arg;
    }
    // The capacity estimate allows 16 characters per argument; the builder grows if more are
    // needed.
    StringBuilder stringBuilder2 = new StringBuilder((template.length() + (args.length * 16)));
    i = 0;
    i2 = 0;
    // i is the template position after the last consumed "%s", and i2 is the next argument. The
    // loop stops when the arguments run out or no marker remains; "%s + %s" with arguments 1 and 2
    // gives "1 + 2".
    while (i2 < args.length) {
      int indexOf = template.indexOf("%s", i);
      if (indexOf == -1) {
        break;
      }
      stringBuilder2.append(template, i, indexOf);
      stringBuilder2.append(args[i2]);
      i = indexOf + 2;
      i2++;
    }
    stringBuilder2.append(template, i, template.length());
    // Unmatched arguments are listed in brackets; "x=%s" with arguments 1, 2 and 3 gives "x=1 [2,
    // 3]".
    if (i2 < args.length) {
      stringBuilder2.append(" [");
      stringBuilder2.append(args[i2]);
      for (i = i2 + 1; i < args.length; i++) {
        stringBuilder2.append(", ");
        stringBuilder2.append(args[i]);
      }
      stringBuilder2.append(']');
    }
    return stringBuilder2.toString();
  }
}
