/*
 * Bundles unrelated helpers behind one class that implements many factory and callback interfaces,
 * with the int type field choosing what build returns. The static methods search the app's base
 * and split APK files for a native library stored as lib/<abi>/<name>, list the ABI folders that
 * hold it, and map a bare library name to its platform file name. The instance methods turn a
 * decoded GIF's raw bytes into a byte-array resource or write them to a file, create request
 * managers, and answer several callbacks with fixed values or by doing nothing. No state is held
 * apart from type, which the constructor sets.
 */
package app.imaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.imaging.array.ArraySlice;
import app.imaging.bitmap.BitmapStore;
import app.imaging.core.ImageRequestManager;
import app.imaging.decode.BitmapDecodeListener;
import app.imaging.decode.ByteArrayResource;
import app.imaging.decode.ReleaseListener;
import app.imaging.decode.ZipLibraryEntry;
import app.imaging.gif.GifDrawableData;
import app.imaging.gifdecoder.GifFrameDecoder;
import app.imaging.load.FileEncoder;
import app.imaging.load.LoadOptions;
import app.imaging.manager.LifecycleHolder;
import app.imaging.manager.LifecycleListener;
import app.imaging.manager.LifecycleSource;
import app.imaging.manager.ManagerFactory;
import app.imaging.manager.RequestTreeNode;
import app.imaging.pool.ObjectFactory;
import app.imaging.pool.PoolResetter;
import app.imaging.resource.ImageResource;
import app.imaging.util.ByteBufferUtils;
import app.lottery.transform.ResultTransformer;
import app.nativelib.LoadLogger;

import com.google.android.gms.ads.internal.util.zzbl;
import com.google.android.gms.ads.internal.util.zzbv;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkLibraryHelper implements ModelLoaderFactory, BitmapDecodeListener, ReleaseListener, FileEncoder, ResultTransformer, LifecycleSource, LifecycleHolder, RequestTreeNode, ManagerFactory, ObjectFactory, PoolResetter, zzbl, zzbv, RewardItem {
    /**
     * Selects what build returns: 1 to 3 wrap the Uri loaders for AssetFileDescriptor,
     * ParcelFileDescriptor and InputStream, 4 wraps the GifData stream loader, and any other
     * value, including the default 7 and the 0 used by ModelRegistry, gives a StreamModelLoader
     * over the GifData loader with flag 1.
     */
    public int type;

    public ApkLibraryHelper() {
        this(7);
    }

    public ApkLibraryHelper(int i) {
        this.type = i;
    }

    /**
     * Ignores null and swallows any IOException from close, so cleanup code can call it without a
     * try block of its own.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Returns the first entry named lib/<abi>/<mappedLibName> across the paths from getApkPaths,
     * trying ABIs in the given order, so earlier ABIs win: with {"arm64-v8a", "armeabi-v7a"} and
     * libfoo.so it checks lib/arm64-v8a/libfoo.so first. Returns null when no APK has a match.
     */
    public static ZipLibraryEntry findLibraryEntry(Context context, String[] supportedAbis, String mappedLibName, LoadLogger logger) {
        // Caps both the number of open attempts and the number of scan passes at five.
        int i = 5;
        for (String packageResourcePath : getApkPaths(context)) {
            ZipFile zipFile = null;
            // Up to five attempts to open the APK
            int i2 = 0;
            while (i2 < i) {
                try {
                    // Mode 1 is ZipFile.OPEN_READ; the break ends the retries at the first
                    // successful open.
                    zipFile = new ZipFile(new File(packageResourcePath), 1);
                    break;
                } catch (IOException unused) {
                    i2++;
                }
            }
            // Skipped when all five open attempts failed, so that APK is passed over.
            if (zipFile != null) {
                int i3 = 0;
                // The ABI scan runs up to five times over the same open file; a hit on any pass
                // returns at once.
                while (i3 < i) {
                    for (String format : supportedAbis) {
                        StringBuilder stringBuilder = new StringBuilder("lib");
                        stringBuilder.append(File.separatorChar);
                        stringBuilder.append(format);
                        stringBuilder.append(File.separatorChar);
                        stringBuilder.append(mappedLibName);
                        String path = stringBuilder.toString();
                        Object[] args = new Object[]{path, packageResourcePath};
                        logger.getClass();
                        LoadLogger.log("Looking for %s in APK %s...", args);
                        ZipEntry entry = zipFile.getEntry(path);
                        if (entry != null) {
                            // Returns with the ZipFile still open for the entry; only files
                            // without a match are closed here.
                            return new ZipLibraryEntry(5, zipFile, entry);
                        }
                    }
                    i3++;
                }
                // Nothing matched in this APK, so its file is closed before the next path is
                // tried; a close failure is ignored.
                try {
                    zipFile.close();
                } catch (IOException unused2) {
                }
            }
        }
        return null;
    }

    /**
     * Collects the distinct ABI folder names under which mappedLibName appears in any APK, so
     * lib/x86/libfoo.so yields x86. The set removes duplicates across base and split APKs, and the
     * result follows HashSet order, not APK order. APKs that fail to open are skipped, and no
     * match gives an empty array.
     */
    public static String[] listAbis(Context context, String mappedLibName) {
        // The group matches one path segment with no separator, and matches() needs the whole
        // entry name, so a nested name such as lib/a/b/libfoo.so is not counted.
        Pattern compile = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + mappedLibName);
        HashSet hashSet = new HashSet();
        for (String packageResourcePath : getApkPaths(context)) {
            ZipFile zipFile;
            try {
                zipFile = new ZipFile(new File(packageResourcePath), 1);
            } catch (IOException unused) {
                continue;
            }
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                Matcher matcher = compile.matcher(((ZipEntry) entries.nextElement()).getName());
                if (matcher.matches()) {
                    hashSet.add(matcher.group(1));
                }
            }
            try {
                zipFile.close();
            } catch (IOException unused2) {
            }
        }
        return (String[]) hashSet.toArray(new String[hashSet.size()]);
    }

    /**
     * Puts the base APK first, followed by the split APKs in their listed order; with two splits
     * the result is {sourceDir, split0, split1}, and with none it holds only sourceDir.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] strArr = applicationInfo.splitSourceDirs;
        if (strArr == null || strArr.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        String[] strArr2 = new String[(strArr.length + 1)];
        strArr2[0] = applicationInfo.sourceDir;
        System.arraycopy(strArr, 0, strArr2, 1, strArr.length);
        return strArr2;
    }

    /**
     * A name already in lib*.so form passes through; any other goes to System.mapLibraryName,
     * which on Android turns foo into libfoo.so, so "libfoo" without the suffix becomes
     * liblibfoo.so.
     */
    public static String resolveLibraryName(String library) {
        if (library.startsWith("lib") && library.endsWith(".so")) {
            return library;
        }
        return System.mapLibraryName(library);
    }


    @Override
    public final ImageRequestManager create(com.bumptech.glide.a_2 glide, LifecycleSource lazyTargetBackgroundJob, RequestTreeNode glideJobSource, Context context) {
        return new ImageRequestManager(glide, lazyTargetBackgroundJob, glideJobSource, context);
    }

    @Override
    public final ModelLoader build(ModelRegistry multiModelLoaderFactory) {
        switch (this.type) {
            case 1:
                return new StreamModelLoader(multiModelLoaderFactory.getLoader(Uri.class, AssetFileDescriptor.class), 0);
            case 2:
                return new StreamModelLoader(multiModelLoaderFactory.getLoader(Uri.class, ParcelFileDescriptor.class), 0);
            case 3:
                return new StreamModelLoader(multiModelLoaderFactory.getLoader(Uri.class, InputStream.class), 0);
            case 4:
                return new WrappedModelLoader(multiModelLoaderFactory.getLoader(GifData.class, InputStream.class));
            default:
                return new StreamModelLoader(multiModelLoaderFactory.getLoader(GifData.class, InputStream.class), 1);
        }
    }

    /**
     * Reports a fixed reward amount of 1.
     */
    @Override
    public final int getAmount() {
        return 1;
    }

    @Override
    public final String getType() {
        return "";
    }

    /**
     * Each call creates a new empty ArrayList.
     */
    @Override
    public final Object newInstance() {
        return new ArrayList();
    }

    @Override
    public final ImageResource apply(ImageResource resource, LoadOptions options) {
        // Working on a read-only view leaves the decoder's own buffer position and limit
        // untouched.
        ByteBuffer asReadOnlyBuffer = ((GifFrameDecoder) ((GifDrawableData) resource.get()).state.frameLoader.decoder).rawData.asReadOnlyBuffer();
        AtomicReference bufferRef = ByteBufferUtils.bufferRef;
        ArraySlice slice;
        if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
            slice = new ArraySlice(asReadOnlyBuffer.array(), asReadOnlyBuffer.arrayOffset(), asReadOnlyBuffer.limit());
        } else {
            slice = null;
        }
        byte[] bArr;
        // Reuse the backing array only when it covers the whole buffer, else copy
        if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.data).length) {
            bArr = asReadOnlyBuffer.array();
        } else {
            // The copy is read from position 0 up to the limit, so the whole buffer is taken
            // whatever its current position; a limit of 1200 gives a 1200-byte array.
            ByteBuffer copy = asReadOnlyBuffer.asReadOnlyBuffer();
            bArr = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bArr);
        }
        return new ByteArrayResource(bArr);
    }

    @Override
    public final void onBoundsRead() {
    }

    @Override
    public final void onDecoded(Bitmap bitmap, BitmapStore bitmapPool) {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void removeListener(LifecycleListener listener) {
    }

    /**
     * Calls onStart at once instead of keeping the listener, so each added listener sees a
     * lifecycle that has already started, and removeListener has nothing to remove.
     */
    @Override
    public final void addListener(LifecycleListener cb) {
        cb.onStart();
    }

    @Override
    public final int getEncodeStrategy(LoadOptions options) {
        return 1;
    }

    @Override
    public final boolean encode(Object obj, File file, LoadOptions options) {
        GifDrawableData drawable = (GifDrawableData) ((ImageResource) obj).get();
        try {
            ByteBufferUtils.writeToFile(((GifFrameDecoder) drawable.state.frameLoader.decoder).rawData.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }
}
