/*
 * Texture filtering modes; LINEAR is the only one.
 */
package fenrador.renderer.material

enum class TextureFilter {
	LINEAR,
}
