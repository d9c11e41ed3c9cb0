/*
 * Converts a one-component float pixel to and from its four raw bytes, leaving the byte layout to
 * the math library's float conversions.
 */
package fenrador.renderer.pixel_map.codec

import fenrador.math.array.int8.fromBytes
import fenrador.math.array.int8.toBytes

object SingleFloatCodec : PixelCodec<Float> {
    override val componentsPerPixel: Int = 1
    override val bytesPerComponent: Int = Float.SIZE_BYTES

    override fun decode(bytes: UByteArray): Float {
        return Float.fromBytes(bytes)
    }

    override fun encode(custom: Float): UByteArray {
        return custom.toBytes().asUByteArray()
    }
}
