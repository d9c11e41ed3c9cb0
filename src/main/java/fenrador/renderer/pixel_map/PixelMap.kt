/*
 * Wraps a width by height grid of raw bytes, whose third dimension holds one pixel's bytes,
 * together with the codec that says how those bytes form a pixel value. The companion factories
 * allocate or wrap the grid with that third dimension set to the codec's bytesPerPixel. Typed
 * accessors return a MutableMap2D that reads and writes the bytes through the matching codec, but
 * only when the stored codec is the exact one asked for; for any other codec they return null.
 */
package fenrador.renderer.pixel_map

import fenrador.math.array.MutableMap2D
import fenrador.math.array.uint8.UByteArray3D
import fenrador.math.array.uint8.UByteBasedMap2D
import fenrador.math.axis_aligned.int32.Dimension2i
import fenrador.math.color.uint16.Color3h
import fenrador.math.color.uint16.Color4h
import fenrador.math.color.uint8.Color3b
import fenrador.math.color.uint8.Color4b
import fenrador.math.vector.int32.Vector3i
import fenrador.renderer.Resource
import fenrador.renderer.pixel_map.codec.H_RGBACodec
import fenrador.renderer.pixel_map.codec.H_RGBCodec
import fenrador.renderer.pixel_map.codec.PixelCodec
import fenrador.renderer.pixel_map.codec.RGBACodec
import fenrador.renderer.pixel_map.codec.RGBCodec
import fenrador.renderer.pixel_map.codec.SingleByteCodec
import fenrador.renderer.pixel_map.codec.SingleFloatCodec

/**
 * Callers of this constructor are expected to pass bytes whose third dimension equals
 * pixelCodec.bytesPerPixel, as every factory below does.
 */
class PixelMap(val bytes:UByteArray3D, val pixelCodec: PixelCodec<*>, val name:String = ""):Resource() {
	val width = bytes.dimension.x
	val height = bytes.dimension.y
	/**
	 * Width and height are read from the grid once at construction, so dimension reflects its x
	 * and y sizes at that moment.
	 */
	val dimension = Dimension2i(width, height)

	companion object {
		fun RGBA(bytes: UByteArray3D, name:String = ""): PixelMap {
			return PixelMap(bytes, RGBACodec, name)
		}

		fun RGBA(dimension: Dimension2i, name:String = ""): PixelMap {
			// Allocates a new grid, for example 640 by 480 by 4, since RGBACodec has 4 components
			// of 1 byte each.
			return RGBA(UByteArray3D(dimension.width, dimension.height, RGBACodec.bytesPerPixel), name)
		}

		fun RGBA(width: Int, height: Int, name:String = ""): PixelMap {
			return RGBA(UByteArray3D(width, height, RGBACodec.bytesPerPixel), name)
		}

		fun RGBA(width: Int, height: Int, bytes: UByteArray, name:String = ""): PixelMap {
			// The flat array is shaped as width by height by 4 bytes per pixel.
			return RGBA(UByteArray3D(bytes, Vector3i(width, height, RGBACodec.bytesPerPixel)), name)
		}

		fun RGB(bytes: UByteArray3D, name:String = ""): PixelMap {
			return PixelMap(bytes, RGBCodec, name)
		}

		fun RGB(dimension: Dimension2i, name:String = ""): PixelMap {
			return RGB(UByteArray3D(dimension.width, dimension.height, RGBCodec.bytesPerPixel), name)
		}

		fun RGB(width: Int, height: Int, name:String = ""): PixelMap {
			return RGB(UByteArray3D(width, height, RGBCodec.bytesPerPixel), name)
		}

		fun RGB(width: Int, height: Int, bytes: UByteArray, name:String = ""): PixelMap {
			return RGB(UByteArray3D(bytes, Vector3i(width, height, RGBCodec.bytesPerPixel)), name)
		}
	}

	fun RGB():MutableMap2D<Color3b>? {
		// This compares against the codec object itself, so a map built with any other codec, even
		// another one with three 1-byte components, gets null instead of a wrapper that decodes
		// its bytes with the wrong layout.
		if (pixelCodec == RGBCodec) {
			return UByteBasedMap2D(bytes, RGBCodec)
		}
		return null
	}

	fun RGBA():MutableMap2D<Color4b>? {
		if (pixelCodec == RGBACodec) {
			return UByteBasedMap2D(bytes, RGBACodec)
		}
		return null
	}

	fun hRGB():MutableMap2D<Color3h>? {
		if (pixelCodec == H_RGBCodec) {
			return UByteBasedMap2D(bytes, H_RGBCodec)
		}
		return null
	}

	fun hRGBA():MutableMap2D<Color4h>? {
		if (pixelCodec == H_RGBACodec) {
			return UByteBasedMap2D(bytes, H_RGBACodec)
		}
		return null
	}

	fun singleByte():MutableMap2D<UByte>? {
		if (pixelCodec == SingleByteCodec) {
			return UByteBasedMap2D(bytes, SingleByteCodec)
		}
		return null
	}

	/**
	 * No factory above uses SingleFloatCodec, so a map for it comes only from a direct constructor
	 * call.
	 */
	fun singleFloat():MutableMap2D<Float>? {
		if (pixelCodec == SingleFloatCodec) {
			return UByteBasedMap2D(bytes, SingleFloatCodec)
		}
		return null
	}
}
