/*
 * Function reference that adds an arity and packed flags to SerializedFunctionRef. The constructor
 * sends the lowest flag bit to the superclass as a boolean and keeps the remaining bits shifted
 * down. Equality and hashing compare the reflection owner, name, signature and the other fields.
 * When a resolved delegate other than itself exists, comparison and text defer to it.
 */
package unnamed;

public class FunctionRef extends SerializedFunctionRef implements ArityFunction, ReflectedFunction {
	public final int arity;
	public final int flags;

	public FunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags) {
		super(receiver, owner, name, signature, (flags & 0x1) == 1);
		this.arity = arity;
		// Example: flags 0b101 passes true to the superclass and stores 2.
		this.flags = flags >> 1;
	}

	@Override
	public int arity() {
		return arity;
	}

	@Override
	public ReflectedCallable createDelegate() {
		if (ReflectionSupport.factory == null) {
			throw null;
		}
		return this;
	}

	@Override
	public ReflectedCallable getResolvedDelegate() {
		return (ReflectedFunction) super.getResolvedDelegate();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}

		if (other instanceof FunctionRef) {
			FunctionRef that = (FunctionRef) other;
			return Equality.areEqual(getKotlinReflection(), that.getKotlinReflection())
			       && name.equals(that.name)
			       && signature.equals(that.signature)
			       && flags == that.flags
			       && arity == that.arity
			       && Equality.areEqual(receiver, that.receiver);
		} else if (other instanceof ReflectedFunction) {
			// Any other ReflectedFunction is compared against this reference's resolved delegate,
			// so the result depends on that delegate's equals.
			return other.equals(getOrCreateDelegate());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Only the reflection owner, name and signature are hashed; flags, arity and receiver are
		// left out, which still agrees with equals because equal objects share those three.
		int result = getKotlinReflection() == null ? 0 : getKotlinReflection().hashCode() * 31;
		result = StringUtils.hashStep(name, result, 31);
		return signature.hashCode() + result;
	}

	@Override
	public String toString() {
		ReflectedCallable reflected = getOrCreateDelegate();
		// A distinct delegate supplies the text; otherwise a fallback saying Kotlin reflection is
		// unavailable is built, and a name of "<init>" is described as a constructor.
		if (reflected != this) {
			return reflected.toString();
		} else {
			return "<init>".equals(name)
			       ? "constructor (Kotlin reflection is not available)"
			       : StringUtils.appendTwoStrings(StringUtils.newStringBuilder("function "), name, " (Kotlin reflection is not available)");
		}
	}
}
