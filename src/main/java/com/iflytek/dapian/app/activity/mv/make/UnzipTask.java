/*
 * Extracts a downloaded template archive in the background while a progress dialog shows the
 * percentage done. doInBackground first sums the archive's file sizes, then copies each file entry
 * into the template's unpack directory, publishing progress after every chunk of up to 1 KB.
 * onPostExecute closes the dialog, loads the local files and starts playback. The dialog is
 * created in onPreExecute, which runs before the progress and completion callbacks use it.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.os.AsyncTask;

import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.views.ProgressDialog3;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

final class UnzipTask extends AsyncTask
{
  private ProgressDialog3 progressDialog;
  final TemplateInfoActivity activity;

  UnzipTask(TemplateInfoActivity paramTemplateInfoActivity)
  {
    this.activity = paramTemplateInfoActivity;
  }

  /**
   * Builds the output file for one entry. Only the last path segment of the entry name is kept, so
   * each file is written directly into paramString1, which is created if missing.
   */
  private static File createOutputFile(String paramString1, String paramString2)
    throws IOException
  {
    String[] arrayOfString = paramString2.split("/");
    File localFile = new File(paramString1);
    if (arrayOfString.length > 0)
    {
      if (!localFile.exists())
        localFile.mkdirs();
      String str = arrayOfString[(-1 + arrayOfString.length)];
      try
      {
        // Entry names are read back as ISO-8859-1 bytes and decoded as GB2312
        String str2 = new String(str.getBytes("8859_1"), "GB2312");
        str = str2;
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        localUnsupportedEncodingException.printStackTrace();
      }
      localFile = new File(localFile, str);
      // An existing file is kept here and then truncated when the output stream opens it.
      localFile.createNewFile();
    }
    return localFile;
  }

  private Integer extractZip()
  {
    int i = 0;
    // The source is templateDir plus the uuid plus ".zip", and the target is templateAltDir plus
    // the uuid plus "/".
    File localFile1 = new File(MediaPaths.templateDir + this.activity.template.getUuid() + ".zip");
    String str1 = MediaPaths.templateAltDir + this.activity.template.getUuid() + "/";
    try
    {
      ZipFile localZipFile1 = new ZipFile(localFile1);
      try
      {
      // The first pass totals the uncompressed size of every file entry, which becomes the
      // denominator for progress.
      int j = 0;
      Enumeration localEnumeration1 = localZipFile1.entries();
      while (localEnumeration1.hasMoreElements())
      {
        ZipEntry localZipEntry1 = (ZipEntry)localEnumeration1.nextElement();
        if (!localZipEntry1.isDirectory())
          j = (int)(j + localZipEntry1.getSize());
      }
      byte[] arrayOfByte = new byte[1024];
      Enumeration localEnumeration2 = localZipFile1.entries();
      while (localEnumeration2.hasMoreElements())
      {
        ZipEntry localZipEntry2 = (ZipEntry)localEnumeration2.nextElement();
        if (!localZipEntry2.isDirectory())
        {
          BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(createOutputFile(str1, localZipEntry2.getName())));
          try
          {
          BufferedInputStream localBufferedInputStream = new BufferedInputStream(localZipFile1.getInputStream(localZipEntry2));
          while (true)
          {
            int k = localBufferedInputStream.read(arrayOfByte, 0, 1024);
            if (k == -1)
              break;
            localBufferedOutputStream.write(arrayOfByte, 0, k);
            i += k;
            // For example, 512 bytes written out of j = 2048 gives 100 * 512 / 2048 = 25 percent.
            publishProgress(new Integer[] { Integer.valueOf((int)(100.0F * i / j)) });
          }
          localBufferedInputStream.close();
          }
          finally
          {
            localBufferedOutputStream.close();
          }
        }
      }
      }
      finally
      {
        localZipFile1.close();
      }
      // 100 means success, and any exception gives 0.
      return Integer.valueOf(100);
    }
    catch (ZipException localZipException)
    {
      localZipException.printStackTrace();
      return Integer.valueOf(0);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return Integer.valueOf(0);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return extractZip();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    // The returned value is not consulted, so files are loaded and playback started after 0 as
    // well as after 100.
    super.onPostExecute((Integer)paramObject);
    this.progressDialog.cancel();
    this.activity.loadLocalFiles();
    this.activity.startPlayback();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = ((ProgressDialog3)DialogHelper2.showTextDialog("模板准备中...", true));
  }

  @Override
  protected final void onProgressUpdate(Object[] paramArrayOfObject)
  {
    Integer[] arrayOfInteger = (Integer[])paramArrayOfObject;
    super.onProgressUpdate(arrayOfInteger);
    // Only the first published value is used.
    this.progressDialog.setProgress(arrayOfInteger[0].intValue());
  }
}
