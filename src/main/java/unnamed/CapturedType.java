package unnamed;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type {@code T}.
 *
 * <p>To capture the generic type of {@code T}, create a subclass of CapturedType with the exact
 * type parameter: {@code new CapturedType<T>() {}}.
 *
 * @param <T> a type variable
 */
public class CapturedType<T>
{

	/**
	 * Extract the type argument from a super type.
	 */
	public static Type getSuperclassTypeArgument(Class<?> subclass) {
		// Works only when the subclass directly extends a parameterized type. A raw subclass has a
		// Class superclass and is rejected.
		Type superclass = subclass.getGenericSuperclass();
		if (superclass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		// Only the first type argument is used.
		return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
	}

	public final Type type;
	public final Class<? super T> rawType;
	public final int hash;
	
	/**
	 * Usable only through a subclass carrying the type argument, e.g. new
	 * CapturedType<List<String>>() {}.
	 */
	public CapturedType() {
		this.type = getSuperclassTypeArgument(getClass());
		this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
		this.hash = type.hashCode();
	}
	
	public CapturedType(Type type) {
		$Gson$Preconditions.checkNotNull(type);
		// The type is canonicalized, so a token built from a Type matches one captured by a
		// subclass.
		this.type = $Gson$Types.canonicalize(type);
		this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
		this.hash = this.type.hashCode();
	}

	public final Type getType(){
		return type;
	}

	public final Class<? super T> getRawType(){
		return rawType;
	}


	@Override
	public final boolean equals(Object obj){
		// Only the captured types are compared, not the token classes. An anonymous subclass
		// equals an of(...) token for the same type.
		return obj instanceof CapturedType && $Gson$Types.equals(type, ((CapturedType<?>) obj).type);
	}

	@Override
	public final int hashCode() {
		return hash;
	}

	@Override
	public final String toString() {
		return $Gson$Types.typeToString(type);
	}

	/**
	 * Returns a type token for the specified type.
	 */
	public static CapturedType<?> of(Type type) {
		return new CapturedType<>(type);
	}

	/**
	 * Returns a type token for the specified class.
	 */
	public static <T> CapturedType<T> of(Class<T> type) {
		return new CapturedType<>(type);
	}
}
