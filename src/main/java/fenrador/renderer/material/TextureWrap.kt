/*
 * Texture wrapping modes; REPEAT is the only one.
 */
package fenrador.renderer.material

enum class TextureWrap {
	REPEAT,
}
