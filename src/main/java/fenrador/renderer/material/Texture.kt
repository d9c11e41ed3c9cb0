/*
 * Sealed marker for texture kinds, implemented here by Texture2D and Texture2DArray.
 */
package fenrador.renderer.material

sealed interface Texture
