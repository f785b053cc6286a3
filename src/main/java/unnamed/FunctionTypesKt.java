/*
 * Tests whether an object is a function of a given number of parameters and casts it, throwing
 * ClassCastException otherwise. isFunctionOfArity first requires obj to be an ao9. It then reads
 * the count from bs9.e() or from whichever of the Function0 to mr9 interfaces it implements, 0 to
 * 22. castToFunction returns obj unchanged when the counts match and otherwise calls
 * throwCastError.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class FunctionTypesKt {
    public static Object castToFunction(Object obj, int arity) {
        if (!(isFunctionOfArity(obj, arity))) {
            throwCastError(obj, "kotlin.jvm.functions.Function" + arity);
            throw null;
        }
        return obj;
    }

    public static boolean isFunctionOfArity(Object obj, int arity) {
        // -1 stays when obj is an ao9 matching none of the checks, so only an arity of -1 would
        // then return true; a null obj fails the first instanceof and returns false.
        int i = -1;
        if (obj instanceof ao9) {
            // Checked first, so a bs9 reports e() even if it also implements one of the
            // fixed-arity interfaces; the later checks stop at the first match.
            if (obj instanceof bs9) {
                i = ((bs9) obj).e();
            } else if (obj instanceof Function0) {
                i = 0;
            } else if (obj instanceof Function1) {
                i = 1;
            } else if (obj instanceof nr9) {
                i = 2;
            } else if (obj instanceof or9) {
                i = 3;
            } else if (obj instanceof pr9) {
                i = 4;
            } else if (obj instanceof qr9) {
                i = 5;
            } else if (obj instanceof rr9) {
                i = 6;
            } else if (obj instanceof sr9) {
                i = 7;
            } else if (obj instanceof tr9) {
                i = 8;
            } else if (obj instanceof ur9) {
                i = 9;
            } else if (obj instanceof zq9) {
                i = 10;
            } else if (obj instanceof ar9) {
                i = 11;
            } else if (obj instanceof br9) {
                i = 12;
            } else if (obj instanceof cr9) {
                i = 13;
            } else if (obj instanceof dr9) {
                i = 14;
            } else if (obj instanceof er9) {
                i = 15;
            } else if (obj instanceof fr9) {
                i = 16;
            } else if (obj instanceof gr9) {
                i = 17;
            } else if (obj instanceof hr9) {
                i = 18;
            } else if (obj instanceof ir9) {
                i = 19;
            } else if (obj instanceof kr9) {
                i = 20;
            } else if (obj instanceof lr9) {
                i = 21;
            } else if (obj instanceof mr9) {
                i = 22;
            }
            return i == arity;
        }
        return false;
    }

    public static void throwCastError(Object obj, String argName) {
        ClassCastException classCastException;
        // The message reads, for example, "java.lang.String cannot be cast to
        // kotlin.jvm.functions.Function2", or begins with null for a null obj.
        argName = StringUtils.concat(obj == null ? "null" : obj.getClass().getName(), " cannot be cast to ", argName);
        classCastException = new ClassCastException(argName);
        Intrinsics.sanitizeStackTrace(classCastException, FunctionTypesKt.class.getName());
        throw classCastException;
    }
}
