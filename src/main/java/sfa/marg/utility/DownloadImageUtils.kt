/*
 * Downloads a file from a URL in the background and saves it into a pictures folder, then asks the
 * media scanner to index it. loadImage shows a start toast on the caller's thread and picks and
 * creates the folder. It then launches a coroutine on the default dispatcher for the network and
 * disk work, switching to the main dispatcher only for the final toast.
 */
package sfa.marg.utility

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sfa.marg.com.margnewsfa.MargApp

class DownloadImageUtils {

    fun loadImage(imageUrl: String, imageName: String) {
        Toast.makeText(MargApp.getInstance(), "Downloading Image", Toast.LENGTH_SHORT).show()
        // On Android 10 (Q) and later this is app-specific external storage; earlier versions use
        // the shared public directory, both named the pictures directory plus " SFAXpert".
        val pictureFolderPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MargApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES + " SFAXpert");
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + " SFAXpert");
        }
        // Missing folders, parents included, are created before the coroutine writes into them.
        if (!pictureFolderPath?.exists()!!) {
            pictureFolderPath?.mkdirs()
        }
        // The empty handler swallows any exception from fetching, decoding or writing, so a
        // failure shows no success toast.
        GlobalScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, _ -> }) {
            // Only spaces are encoded: "a b.png" becomes "a%20b.png".
            val url = URL(imageUrl.replace(" ".toRegex(), "%20"))
            val bytes = url.openConnection().getInputStream().use { it.readBytes() }

            // The file gets ".png" when the URL contains ".png", ignoring case, or the bytes decode
            // as an image. An image is PNG-compressed; a PDF (no bitmap) is written as fetched.
            val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val extension = if (imageUrl.contains(".png", true) || image != null) ".png" else ".pdf"
            var imageFile = File(pictureFolderPath, imageName + extension)
            imageFile.setReadable(true)
            val outputStream: OutputStream = FileOutputStream(imageFile)
            if (image != null) image.compress(Bitmap.CompressFormat.PNG, 100, outputStream) else outputStream.write(bytes)
            outputStream.flush()
            outputStream.close()
            // The scan makes the file visible to gallery apps; the null MIME types and callback
            // mean no completion notice.
            MediaScannerConnection.scanFile(
                MargApp.getInstance(),
                arrayOf(imageFile.toString()),
                null,
                null
            )
            // Toasts are shown on the main thread, hence the switch.
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    MargApp.getInstance(),
                    "Image downloaded successfully",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

}
