/*
 * Passes a single one-byte pixel component through unchanged: decode reads only the first byte,
 * and encode wraps the value in a one-element array.
 */
package fenrador.renderer.pixel_map.codec

object SingleByteCodec : PixelCodec<UByte> {
    override val componentsPerPixel: Int = 1
    override val bytesPerComponent: Int = 1
    override fun decode(bytes: UByteArray): UByte {
        return bytes[0]
    }

    override fun encode(custom: UByte): UByteArray {
        return ubyteArrayOf(custom)
    }
}
