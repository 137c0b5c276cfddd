/*
 * Extension helpers that crop a bitmap to a centred square, scale it to a square size, and encode
 * it as PNG bytes.
 */
package app.network

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

fun Bitmap.cropSquare(): Bitmap {
    // The side is the shorter dimension, centred on the longer one: 400x300 gives x offset
    // 200-150=50 and a 300x300 crop.
    val newBitmap: Bitmap = if (this.width >= this.height) {
        Bitmap.createBitmap(
            this,
            this.width / 2 - this.height / 2,
            0,
            this.height,
            this.height
        )
    } else {
        Bitmap.createBitmap(
            this,
            0,
            this.height / 2 - this.width / 2,
            this.width,
            this.width
        )
    }
    return newBitmap
}

fun Bitmap.toPngBytes():ByteArray {
    val stream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.PNG, 100, stream)
    val bytes = stream.toByteArray()
    // The receiver is recycled after encoding, so callers must not draw or reuse it afterwards.
    this.recycle()
    return bytes
}

fun Bitmap.scaleTo(size: Int): Bitmap {
    return Bitmap.createScaledBitmap(this, size, size, true)
}
