/*
 * Tests PixelMap's typed views over its byte grid for the RGBA, RGB, 16-bit, single-byte and float
 * codecs, and tests how materials and texture configs compare. A write through a view lands at
 * byte (y * width + x) * bytesPerPixel. For each case shown, a view accessor is expected to return
 * null when the map was built with a different codec.
 */
package fenrador.renderer

import fenrador.math.array.uint8.UByteArray3D
import fenrador.math.axis_aligned.int32.Dimension2i
import fenrador.math.color.float32.Color4f
import fenrador.math.color.uint16.Color3h
import fenrador.math.color.uint16.Color4h
import fenrador.math.color.uint8.Color3b
import fenrador.math.color.uint8.Color4b
import fenrador.renderer.material.MaterialAlbedoMap
import fenrador.renderer.material.MaterialColor
import fenrador.renderer.material.SimpleMaterial
import fenrador.renderer.material.Texture2D
import fenrador.renderer.material.Texture2DArray
import fenrador.renderer.material.TextureConfig
import fenrador.renderer.material.TextureFilter
import fenrador.renderer.material.TextureWrap
import fenrador.renderer.pixel_map.PixelMap
import fenrador.renderer.pixel_map.codec.H_RGBACodec
import fenrador.renderer.pixel_map.codec.H_RGBCodec
import fenrador.renderer.pixel_map.codec.SingleByteCodec
import fenrador.renderer.pixel_map.codec.SingleFloatCodec
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals
import kotlin.test.assertNull

class PixelMapTest {
	@Test
	fun rgbMapsWriteAndReadPixelsInRowOrder() {
		val given = PixelMap.RGBA(2, 2, UByteArray(16) { it.toUByte() })
		// The bytes are 0 to 15 in order, and pixel (1, 1) starts at (1 * 2 + 1) * 4 = 12.
		assertEquals(Color4b(12u, 13u, 14u, 15u), given.RGBA()!![1, 1])
		// Pixel (0, 1) starts at (1 * 2 + 0) * 4 = 8.
		assertEquals(Color4b(8u, 9u, 10u, 11u), given.RGBA()!![0, 1])

		val rgba = PixelMap.RGBA(Dimension2i(3, 2))
		rgba.RGBA()!![2, 1] = Color4b(1u, 2u, 3u, 4u)
		// In a map 3 wide, pixel (2, 1) starts at (1 * 3 + 2) * 4 = 20 and is the last pixel of
		// the 24 bytes.
		assertEquals(listOf<UByte>(1u, 2u, 3u, 4u), rgba.bytes.bytes.drop(20))
		assertEquals(Dimension2i(3, 2), rgba.dimension)

		val rgb = PixelMap.RGB(Dimension2i(2, 1))
		rgb.RGB()!![1, 0] = Color3b(7u, 8u, 9u)
		// Pixel (1, 0) starts at byte 3, and the untouched bytes stay 0.
		assertEquals(listOf<UByte>(0u, 0u, 0u, 7u, 8u, 9u), rgb.bytes.bytes.toList())
		assertEquals(Color3b(1u, 2u, 3u), PixelMap.RGB(1, 1, ubyteArrayOf(1u, 2u, 3u)).RGB()!![0, 0])
		assertNull(rgb.RGBA())
		assertNull(rgba.RGB())
	}

	@Test
	fun otherCodecsRoundTripThroughTheirViews() {
		val h = PixelMap(UByteArray3D(1, 1, H_RGBACodec.bytesPerPixel), H_RGBACodec)
		h.hRGBA()!![0, 0] = Color4h(4660u, 1u, 256u, 65535u)
		// Each 16-bit channel is stored high byte first: 4660 is 0x1234, 256 is 0x0100 and 65535
		// is 0xFFFF.
		assertEquals(listOf<UByte>(0x12u, 0x34u, 0u, 1u, 1u, 0u, 255u, 255u), h.bytes.bytes.toList())
		assertEquals(Color4h(4660u, 1u, 256u, 65535u), h.hRGBA()!![0, 0])
		assertNull(h.hRGB())

		val h3 = PixelMap(UByteArray3D(2, 1, H_RGBCodec.bytesPerPixel), H_RGBCodec)
		// The value 300 needs both bytes of its channel, so the round trip checks that neither
		// byte is lost.
		h3.hRGB()!![1, 0] = Color3h(300u, 2u, 3u)
		assertEquals(Color3h(300u, 2u, 3u), h3.hRGB()!![1, 0])

		val single = PixelMap(UByteArray3D(2, 2, 1), SingleByteCodec)
		single.singleByte()!![1, 1] = 200u
		// In a one-byte map 2 wide, pixel (1, 1) sits at (1 * 2 + 1) * 1 = 3.
		assertEquals(200.toUByte(), single.bytes.bytes[3])

		val float = PixelMap(UByteArray3D(2, 1, SingleFloatCodec.bytesPerPixel), SingleFloatCodec)
		float.singleFloat()!![1, 0] = 1f
		// 1f is 0x3F800000 in IEEE-754, stored high byte first, and pixel (1, 0) begins at byte 4.
		assertEquals(listOf<UByte>(0x3Fu, 0x80u, 0u, 0u), float.bytes.bytes.drop(4))
		assertEquals(1f, float.singleFloat()!![1, 0])
		assertNull(float.singleByte())
	}

	@Test
	fun materialsWrapMapsAndCompareByMapIdentity() {
		val albedo = PixelMap.RGBA(1, 1)
		val normal = PixelMap.RGBA(1, 1)
		val red = Color4f(1f, 0f, 0f, 1f)

		assertEquals(red, SimpleMaterial(red).color)
		// The two-map constructor puts albedo and normal in the second and third slots and leaves
		// the other two null.
		assertEquals(SimpleMaterial(null, Texture2D(albedo), Texture2D(normal), null), SimpleMaterial(albedo, normal))
		assertEquals(SimpleMaterial(Texture2D(albedo)), SimpleMaterial(albedo))
		// albedo and normal hold equal bytes, yet the materials differ, so maps are compared as
		// objects, not by content.
		assertNotEquals(SimpleMaterial(albedo), SimpleMaterial(normal))
		assertNull(SimpleMaterial(albedo).specularMap)

		val config = Texture2DArray(listOf(albedo, normal)).config
		// The default config is two LINEAR filters, three REPEAT wraps, then true and false; a
		// single Texture2D shares it.
		assertEquals(TextureConfig(TextureFilter.LINEAR, TextureFilter.LINEAR, TextureWrap.REPEAT, TextureWrap.REPEAT, TextureWrap.REPEAT, true, false), config)
		assertEquals(config, Texture2D(albedo).config)

		assertEquals(MaterialAlbedoMap(albedo), MaterialAlbedoMap(albedo))
		assertNotEquals(MaterialAlbedoMap(albedo), MaterialAlbedoMap(normal))
		// Colors, unlike maps, compare by value.
		assertEquals(MaterialColor(red), MaterialColor(Color4f(1f, 0f, 0f, 1f)))
	}
}
