/*
 * Request filter that accepts an input only when its kind is in ALLOWED_TYPES, its info has no
 * uri, and its bucketId hash does not land in bucket zero.
 */
package unnamed;

import java.util.Set;

public class HashBucketFilter implements RequestFilter {
	public static final Set<FilterInput.FilterKind> ALLOWED_TYPES = new KindSet();

	public final int bucketCount;

	public HashBucketFilter(int bucketCount) {
		this.bucketCount = bucketCount;
	}

	@Override
	public boolean accept(FilterInput input) {
		boolean typeOk = ALLOWED_TYPES.contains(input.kind) && input.info.uri == null;
		// With bucketCount 4, a hash of 8 gives 0 and is rejected, while -6 gives -2, then 2, and
		// passes; a bucketCount of zero makes % throw ArithmeticException.
		boolean bucketFilterOk = (Math.abs(input.info.bucketId.hashCode() % bucketCount) != 0);
		return typeOk && bucketFilterOk;
	}
}
