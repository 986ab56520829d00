// Stand-in for the image compressor Luban (top.zibin.luban), which no registry here serves: the
// members UpHiddenUtils calls. It compresses for real, off the caller's thread, into the target
// folder, and reports on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private final Context context;
    private final List<File> files = new ArrayList<>();
    private int ignoreSize = 100;
    private String targetDir;
    private CompressionPredicate predicate;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    /**
     * A source of at most this many KB is handed back as it is.
     */
    public Luban ignoreBy(int size) {
        ignoreSize = size;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        for (File file : files) {
            // A file the filter rejects gets no callback here. Luban itself hands such a file back
            // unchanged through onSuccess.
            if (predicate != null && !predicate.apply(file.getAbsolutePath())) {
                continue;
            }
            new Thread(() -> {
                main.post(listener::onStart);
                try {
                    File result = compress(file);
                    main.post(() -> listener.onSuccess(result));
                } catch (Exception e) {
                    main.post(() -> listener.onError(e));
                }
            }).start();
        }
    }

    private File compress(File source) throws Exception {
        if (source.length() <= ignoreSize * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        // Halves the sides until the longer one is at most 1280 pixels.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + source);
        }
        File dir = new File(targetDir == null ? context.getCacheDir().getAbsolutePath() : targetDir);
        dir.mkdirs();
        File result = new File(dir, System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(result)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        bitmap.recycle();
        return result;
    }
}
