// Stand-in for zbarLibary's GetPathFromUri (cn.bertsir.zbar.utils): file path of a picked uri.
package cn.bertsir.zbar.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns a file or content uri into a readable file path. */
public class GetPathFromUri {

    /**
     * The path of uri: a file uri's own path, a content uri's DATA column, or else a copy of its
     * content in the cache dir.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // no DATA column: copy below
        } finally {
            if (c != null) c.close();
        }
        File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream is = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (is == null) {
                return null;
            }
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
