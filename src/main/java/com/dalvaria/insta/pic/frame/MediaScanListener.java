/*
 * Writes the path of each file the media scanner finishes to the log, under the tag MainActivity,
 * and ignores the returned Uri.
 */
package com.dalvaria.insta.pic.frame;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    MediaScanListener(MainActivity mainActivity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
      Log.i("MainActivity", "Scanned " + path);
    }
  }
