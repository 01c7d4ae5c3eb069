package util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.media.MediaMetadataRetriever
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Camera frames to bitmaps and the bitmap turns the capture screens need. YUV frames go through NV21
 * and a JPEG of the given quality; JPEG frames are decoded as they are.
 */
object ImageUtils {

    fun toBitmap(image: ImageProxy): Bitmap? {
        val planes = image.planes
        return when (image.format) {
            ImageFormat.JPEG -> decode(planes[0].buffer)
            ImageFormat.YUV_420_888 -> yuvToBitmap(
                planes[0].buffer, planes[1].buffer, planes[2].buffer,
                image.width, image.height, quality = 100
            )
            else -> null
        }
    }

    fun toBitmap(image: Image, quality: Int, cropRect: Rect): Bitmap {
        val planes = image.planes
        return nv21ToBitmap(
            toNv21(planes[0].buffer, planes[1].buffer, planes[2].buffer),
            image.width, image.height, cropRect, quality
        )
    }

    fun toMegabytes(bytes: Long): Double = bytes / (1024.0 * 1024.0)

    /**
     * "width x height" of a video file, read from its metadata.
     */
    fun getResolution(path: String): String {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            "${width}x$height"
        } catch (e: RuntimeException) {
            "unknown"
        } finally {
            retriever.release()
        }
    }

    /**
     * A copy that outlives the frame: the camera reuses the original buffer once the frame is closed.
     */
    fun copyBuffer(buffer: ByteBuffer): ByteBuffer {
        val source = buffer.duplicate()
        source.rewind()
        val copy = ByteBuffer.allocate(source.remaining())
        copy.put(source)
        copy.flip()
        return copy
    }

    fun yuvToBitmap(y: ByteBuffer, u: ByteBuffer, v: ByteBuffer, width: Int, height: Int, quality: Int): Bitmap =
        nv21ToBitmap(toNv21(y, u, v), width, height, Rect(0, 0, width, height), quality)

    fun mirror(bitmap: Bitmap): Bitmap {
        val matrix = Matrix().apply { preScale(-1f, 1f) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        if (degrees == 0f) return bitmap
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Y, then the interleaved V/U plane as NV21 lays it out (the camera's U and V planes overlap with
     * a pixel stride of 2, so the V plane followed by the last U byte covers all chroma samples).
     */
    private fun toNv21(y: ByteBuffer, u: ByteBuffer, v: ByteBuffer): ByteArray {
        val yBuffer = y.duplicate().apply { rewind() }
        val uBuffer = u.duplicate().apply { rewind() }
        val vBuffer = v.duplicate().apply { rewind() }
        val ySize = yBuffer.remaining()
        val uSize = uBuffer.remaining()
        val vSize = vBuffer.remaining()
        val nv21 = ByteArray(ySize + uSize + vSize)
        yBuffer.get(nv21, 0, ySize)
        vBuffer.get(nv21, ySize, vSize)
        nv21[ySize + vSize] = uBuffer.get(uSize - 1)
        return nv21
    }

    private fun nv21ToBitmap(nv21: ByteArray, width: Int, height: Int, rect: Rect, quality: Int): Bitmap {
        val out = ByteArrayOutputStream()
        YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(rect, quality, out)
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    private fun decode(buffer: ByteBuffer): Bitmap? {
        val source = buffer.duplicate().apply { rewind() }
        val bytes = ByteArray(source.remaining())
        source.get(bytes)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}

fun Image.toBitmap(quality: Int): Bitmap = toBitmap(this, quality, format)

/**
 * A JPEG frame is decoded; any other format is taken as YUV_420_888.
 */
fun toBitmap(image: Image, quality: Int, format: Int): Bitmap {
    if (format == ImageFormat.JPEG) {
        val buffer = image.planes[0].buffer.duplicate().apply { rewind() }
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
    return ImageUtils.toBitmap(image, quality, Rect(0, 0, image.width, image.height))
}

fun Bitmap.rotate(degrees: Float): Bitmap = ImageUtils.rotate(this, degrees)
