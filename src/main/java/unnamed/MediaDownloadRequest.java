/*
 * GET request for an object's raw content: it adds alt=media to the query and can resume from a
 * byte offset.
 */
package unnamed;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.UnsupportedEncodingException;
import java.util.Collections;

public class MediaDownloadRequest extends StorageRequest{
  public MediaDownloadRequest(Uri uri,
      FirebaseApp app, long byteOffset) {
    super(uri, app);
    // For example, offset 1024 sends Range: bytes=1024-, which asks for everything from that byte
    // onward; offset 0 sends no header and fetches the whole object.
    if (byteOffset != 0L) super.setHeader("Range", "bytes=" + byteOffset + "-");
  }

  @Override
  public String getQueryString() throws UnsupportedEncodingException {
    return buildQueryString(Collections.singletonList("alt"), Collections.singletonList("media"), true);
  }

  @Override
  public String getHttpMethod() {
    return "GET";
  }
}
