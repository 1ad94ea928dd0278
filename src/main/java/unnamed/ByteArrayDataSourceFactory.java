package unnamed;

import com.google.android.gms.internal.ads.zznc;
import com.google.android.gms.internal.ads.zznd;
import com.google.android.gms.internal.ads.zznf;

/**
 * A {@link zznf} that combines a byte array with an upstream data source.
 */
public final class ByteArrayDataSourceFactory implements zznf {

    public final zznf delegate;
    public final byte[] data;

    /**
     * @param delegate The upstream factory.
     * @param data     The byte array from which data should be read.
     */
    public ByteArrayDataSourceFactory(zznf delegate, byte[] data) {
        this.delegate = delegate;
        this.data = data;
    }

    @Override
    public final zznc a() {
        // Each call makes a fresh upstream source. The same byte array is reused for every source,
        // and its full length is passed along.
        zznc upstream = delegate.a();
        return new CompositeDataSource(new zznd(data), data.length,
                upstream);
    }

}
