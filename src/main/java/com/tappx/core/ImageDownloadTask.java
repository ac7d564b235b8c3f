/*
 * Downloads one image URL on a background thread into a Pictures folder on external storage and
 * asks the media scanner to index it. The file name comes from the URL path, or from a Location
 * header, plus an image extension taken from Content-Type. The background result is true only
 * after the whole body is copied and a scan is requested. onPostExecute shows a toast and, on
 * failure, reports an AdException, so the listener must be an ImageDownloadHandler.ResultListener.
 * ImageFileHelper can be swapped through the second constructor.
 */
package com.tappx.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import common.AdException;

public class ImageDownloadTask extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    private final DownloadListener listener;
    private final ImageFileHelper helper;

    public interface DownloadListener {
    }

    public ImageDownloadTask(Context context, DownloadListener listener) {
	this(context, listener, new ImageFileHelper());
    }

    public ImageDownloadTask(Context context, DownloadListener listener, ImageFileHelper helper) {
	this.context = context;
	this.listener = listener;
	this.helper = helper;
    }

    private File getPicturesDirectory() {
	File storageDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
	storageDir.mkdirs(); // Asegurar que la carpeta Pictures existe
	return storageDir;
    }

    @Override
    public Boolean doInBackground(String... params) {
	// Without a URL it returns false before touching the network, so onPostExecute reports a
	// failure.
	if (params == null || params.length == 0 || params[0] == null) {
	    return false;
	}

	File pictureFile = null;
	File storageDir = getPicturesDirectory();

	byte[] buffer = new byte[16384];

	String url = params[0];
	URLConnection urlConnection;
	BufferedInputStream inputStream = null;
	FileOutputStream outputStream = null;

	try {
	    URI uri = URI.create(url);
	    // The cast means any URL whose connection is not HTTP throws ClassCastException, which the
	    // catch below turns into false; both timeouts are 15 seconds.
	    urlConnection = (HttpURLConnection) new URL(url).openConnection();
	    urlConnection.setConnectTimeout(15000);
	    urlConnection.setReadTimeout(15000);

	    inputStream = new BufferedInputStream(urlConnection.getInputStream());

	    String location = urlConnection.getHeaderField("Location");
	    String file = helper.resolveFileName(!TextUtils.isEmpty(location) ? URI.create(location) : uri,
		    urlConnection.getHeaderFields());

	    // If resolveFileName returned null, the File constructor throws NullPointerException,
	    // which is caught and reported as false.
	    File target = new File(storageDir, file);
	    // A file with the same name is overwritten.
	    outputStream = new FileOutputStream(target);

	    int count;
	    while ((count = inputStream.read(buffer)) != -1) {
		outputStream.write(buffer, 0, count);
	    }
	    MediaScanner image = new MediaScanner(context);
	    image.scanFile(target, null);
	    // Only a fully written and scanned file counts as downloaded
	    pictureFile = target;
	} catch (Exception e) {
	    // Failure leaves pictureFile unset and is reported as false
	} finally {
	    // Both streams are closed even after a failure; the helper tolerates streams that were
	    // never opened.
	    helper.closeQuietly(inputStream);
	    helper.closeQuietly(outputStream);
	}
	return pictureFile != null;

    }

    @Override
    public void onPostExecute(Boolean success) {
	super.onPostExecute(success);
	if (success) {
	    ImageDownloadHandler.ResultListener casted = (ImageDownloadHandler.ResultListener) listener;
	    Toast.makeText(casted.context, "Image downloaded", Toast.LENGTH_SHORT).show();
	} else {
	    ImageDownloadHandler.ResultListener casted = (ImageDownloadHandler.ResultListener) listener;
	    Toast.makeText(casted.context, "Image download failed", Toast.LENGTH_SHORT).show();
	    // Only failures reach the callback; success just shows a toast.
	    casted.callback.onError(new AdException("Download error"));
	}
    }

    public static final class ImageFileHelper {

	/**
	 * Example: path /a/photo and Content-Type "image/png; charset=x" split on ";" to give
	 * image/png, so ".png" is appended and the name is photo.png; photo.png itself stays
	 * unchanged. Only the first header value and the first image/ part are used.
	 */
	public final String resolveFileName(URI location, Map<String, List<String>> headers) {

	    // Get the file name from the url path
	    if (location.getPath() == null || headers == null) {
		// Null means no usable name, which the caller turns into a failed download.
		return null;
	    }
	    String file = new File(location.getPath()).getName();
	    // Check content type
	    List<String> contentHeader = headers.get("Content-Type");
	    if (contentHeader == null || contentHeader.isEmpty() || contentHeader.get(0) == null) {
		return file;
	    }

	    // Parse content type
	    String[] contentTypes = contentHeader.get(0).split(";");
	    for (String type : contentTypes) {
		if (type.contains("image/")) {
		    String ext = "." + type.split("/")[1];
		    if (!file.endsWith(ext)) {
			file = file + ext;
		    }
		    break;
		}
	    }
	    
	    return file;
	}

	/**
	 * Swallowing IOException lets the second close still run when the first one fails.
	 */
	public final void closeQuietly(Closeable stream) {
	    if (stream != null) {
		try {
		    stream.close();
		} catch (IOException silentIOE) {
		    // ignore
		}
	    }
	}
    }
}
