package app.core;

import com.liulishuo.chipstone.app.MyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

  /**
   * Extracts every entry under path and creates path first. The zip stream is closed in the end,
   * also when extraction fails.
   */
  public static void unzip(InputStream in, String path) throws IOException {

    InputStream inputStream = new BufferedInputStream(in);
    ZipInputStream zipIn = new ZipInputStream(inputStream);
    ZipEntry zipEntry = null;
    if (zipIn != null) { // 在这里创建对应的目录

      File folder = new File(path);

      if (folder != null && !folder.exists())
        folder.mkdirs();
    }

    // entries resolving outside the target directory are skipped
    String rootPath = new File(path).getCanonicalPath() + File.separator;

    try {
      while ((zipEntry = zipIn.getNextEntry()) != null) {

        String filename = zipEntry.getName();

        if (zipEntry.isDirectory()) {

          // Directory entry names end with '/'. Drop it before building the path.
          filename = filename.substring(0, filename.length() - 1);

          File f = new File(path + File.separator + filename);

          // rootPath ends in a separator, so a sibling such as path + "x" fails this prefix check.
          if (!f.getCanonicalPath().startsWith(rootPath))
            continue;

          f.mkdirs();

        } else {
          File f = new File(path + File.separator + filename);

          if (!f.getCanonicalPath().startsWith(rootPath))
            continue;

          // The parent directory is made here too, as an archive need not list it as an entry.
          f.getParentFile().mkdirs();
          f.createNewFile();

          FileOutputStream out = new FileOutputStream(f);

          BufferedOutputStream bufferedOut = new BufferedOutputStream(out);

          int count = -1;

          byte[] data = new byte[1024];

          try {
            // A ZipInputStream read returns only the current entry's bytes, and -1 at its end.
            while ((count = zipIn.read(data)) != -1)
              bufferedOut.write(data, 0, count);
          } finally {
            // Closing bufferedOut also closes out.
            bufferedOut.close();
          }

        }
      }
    } finally {
      zipIn.close();
    }
  }

  public static void unzipFromAssets(String zipfile, String path) throws IOException {
    unzip(MyApplication.getInstance().getAssets().open(zipfile), path);
  }

  public static void unzipFile(String zipfile, String path) throws IOException {
    unzip(new FileInputStream(zipfile), path);
  }

}
