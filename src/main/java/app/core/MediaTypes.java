/*
 * Maps upper-case file extensions to a numeric media type id and a MIME type, and offers file
 * helpers for paths, deletion, asset copying and whole-file reads. A static initializer fills both
 * lookup maps through putMediaType and then joins every registered extension into one
 * comma-separated string. All members are static, so the tables are shared and fixed once the
 * class loads.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;

public class MediaTypes {
    /**
     * Keyed by extension without a dot, in upper case, so a lookup must upper-case the extension
     * first.
     */
    private static HashMap<String, MediaInfo> extensionInfos = new HashMap<>();
    /**
     * Reverse lookup from MIME type to type id; when several extensions share a MIME type, the
     * last registration's id wins.
     */
    private static HashMap<String, Integer> mimeTypeIds = new HashMap<>();
    /**
     * Comma-separated list of every key in extensionInfos, built once in the static initializer.
     */
    public static String supportedExtensions;

    public static class MediaInfo {
        public int typeId;
        public String mimeType;

        MediaInfo(int typeId, String mimeType) {
            this.typeId = typeId;
            this.mimeType = mimeType;
        }
    }

    static {
        putMediaType("MP3", 1, "audio/mpeg");
        putMediaType("M4A", 2, "audio/mp4");
        putMediaType("WAV", 3, "audio/x-wav");
        putMediaType("AMR", 4, "audio/amr");
        putMediaType("AWB", 5, "audio/amr-wb");
        putMediaType("WMA", 6, "audio/x-ms-wma");
        putMediaType("AAC", 8, "audio/aac");
        putMediaType("MID", 11, "audio/midi");
        // MID, XMF and RTTTL all share id 11 and audio/midi, so the reverse map keeps id 11 for
        // that type.
        putMediaType("XMF", 11, "audio/midi");
        putMediaType("RTTTL", 11, "audio/midi");
        putMediaType("SMF", 12, "audio/sp-midi");
        putMediaType("IMY", 13, "audio/imelody");
        putMediaType("M3U", 41, "audio/x-mpegurl");
        putMediaType("PLS", 42, "audio/x-scpls");
        putMediaType("MP4", 21, "video/mp4");
        // Registered after MP4 with the same MIME type, so mimeTypeIds maps video/mp4 to 22, not
        // 21.
        putMediaType("M4V", 22, "video/mp4");
        putMediaType("3GP", 23, "video/3gpp");
        putMediaType("3GPP", 23, "video/3gpp");
        putMediaType("3G2", 24, "video/3gpp2");
        putMediaType("3GPP2", 24, "video/3gpp2");
        putMediaType("WMV", 25, "video/x-ms-wmv");
        // Registers audio/x-pn-realaudio with id 23, the id also used by the 3GP and MOV entries.
        putMediaType("RMVB", 23, "audio/x-pn-realaudio");
        putMediaType("MOV", 23, "video/quicktime");
        putMediaType("JPG", 31, "image/jpeg");
        putMediaType("JPEG", 31, "image/jpeg");
        putMediaType("GIF", 32, "image/gif");
        putMediaType("PNG", 33, "image/png");
        putMediaType("BMP", 34, "image/x-ms-bmp");
        putMediaType("WBMP", 35, "image/vnd.wap.wbmp");
        putMediaType("WPL", 43, "application/vnd.ms-wpl");
        putMediaType("OGG", 7, "application/ogg");
        // The extension order in the joined string follows HashMap iteration, so it is not the
        // registration order.
        StringBuilder sb = new StringBuilder();
        for (String extension : extensionInfos.keySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(extension);
        }
        supportedExtensions = sb.toString();
    }

    /**
     * Same as deleteRecursively, with any exception dropped as well.
     */
    public static void deleteFileQuietly(String path) {
        try {
            deleteRecursively(new File(path));
        } catch (Exception ignored) {
        }
    }

    /**
     * Depth-first deletion: children go first so their directory is empty when it is deleted.
     * Failures of File.delete are not reported.
     */
    public static void deleteRecursively(File file) {
        try {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                // listFiles returns null when the directory cannot be read; the directory itself
                // is still attempted.
                if (listFiles == null || listFiles.length == 0) {
                    file.delete();
                    return;
                }
                for (int i = 0; i < listFiles.length; i++) {
                    deleteRecursively(listFiles[i]);
                }
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the text after the last '/', e.g. "a/b/c.mp3" gives "c.mp3"; a path with no '/' or
     * ending in '/' gives "". A null path prints a stack trace and returns "".
     */
    public static String getFileName(String path) {
        String fileName = "";
        try {
            int lastIndexOf = path.lastIndexOf("/");
            if (lastIndexOf != -1) {
                fileName = path.substring(lastIndexOf + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Returns the text before the last '/', e.g. "a/b/c.mp3" gives "a/b"; "/c.mp3" gives "" and a
     * path with no '/' gives "".
     */
    public static String getParentPath(String path) {
        String parentPath = "";
        try {
            int lastIndexOf = path.lastIndexOf("/");
            if (lastIndexOf != -1) {
                parentPath = path.substring(0, lastIndexOf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parentPath;
    }

    /**
     * Writes to both maps, so one call keeps the forward and reverse lookups in step.
     */
    static void putMediaType(String extension, int typeId, String mimeType) {
        extensionInfos.put(extension, new MediaInfo(typeId, mimeType));
        mimeTypeIds.put(mimeType, typeId);
    }

    /**
     * Copies each entry listed under an asset directory into targetDir, replacing existing files.
     * An empty assetDir means the asset root. A listing failure returns silently; an entry that
     * cannot be opened is logged and skipped, and a read or write failure is thrown to the caller.
     */
    public static void copyAssetDir(Context context, String assetDir, String targetDir) throws IOException {
        String[] fileNames;
        try {
            fileNames = context.getResources().getAssets().list(assetDir);
        } catch (IOException e) {
            return;
        }
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        for (int i = 0; i < fileNames.length; i++) {
            try {
                String fileName = fileNames[i];
                File targetFile = new File(dir, fileName);
                // Any existing file is deleted before the copy, so the target holds only the
                // asset's bytes.
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                InputStream inputStream;
                if (assetDir.length() != 0) {
                    inputStream = context.getAssets().open(assetDir + "/" + fileName);
                } else {
                    inputStream = context.getAssets().open(fileName);
                }
                OutputStream fileOutputStream = new FileOutputStream(targetFile);
                // Copies in 1 KB chunks until read returns 0 or -1.
                byte[] buffer = new byte[1024];
                try {
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read > 0) {
                            fileOutputStream.write(buffer, 0, read);
                        } else {
                            break;
                        }
                    }
                } finally {
                    // Both streams are closed even when the copy fails midway, before the
                    // exception leaves the loop.
                    inputStream.close();
                    fileOutputStream.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                throw e;
            }
        }
    }

    /**
     * Sizes the buffer from the file length and fills it with readFully, which throws EOFException
     * if the file yields fewer bytes than that length.
     */
    public static byte[] readFileBytes(String path) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(new File(path), "r");
        byte[] bytes = new byte[((int) randomAccessFile.length())];
        randomAccessFile.readFully(bytes);
        randomAccessFile.close();
        return bytes;
    }
}
