/*
 * Content provider that serves one fixed file in the app's private files folder, so another app
 * that holds the URI can open it for reading or writing. Only openFile and getType do any work;
 * query, insert, delete and update return null or 0.
 */
package com.dalvaria.insta.pic.frame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera write its photo into the app's files folder when no external storage is
 * mounted: CONTENT_URI stands for Image_1.jpg there, MainActivity's tempFile in that case.
 */
public class InternalStorageProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.dalvaria.insta.pic.frame.storage/Image_1.jpg");

	@Override
	public boolean onCreate() {
		// There is nothing to set up; true reports a successful load.
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The uri is ignored: every request opens this same file, which is created on open when
		// the mode asks for it.
		File file = new File(getContext().getFilesDir(), "Image_1.jpg");
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
