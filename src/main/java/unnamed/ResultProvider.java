/*
 * Declares load, which takes a Context and a ResultCallback of T and returns a T.
 */
package unnamed;

import android.content.Context;

public interface ResultProvider<T> {

    T load(Context context, ResultCallback<T> cb);

}
