/*
 * A material made of an optional flat color and optional albedo, normal and specular textures.
 */
package fenrador.renderer.material

import fenrador.math.color.Color
import fenrador.renderer.pixel_map.PixelMap

data class SimpleMaterial(
	val color: Color? = null,
	val albedoMap: Texture2D? = null,
	val normalMap: Texture2D? = null,
	val specularMap: Texture2D? = null,
) : Material {
	/**
	 * Leaves color and specularMap null.
	 */
	constructor(albedoMap: Texture2D, normalMap: Texture2D) : this(null, albedoMap, normalMap, null)
	/**
	 * Wraps each PixelMap in a Texture2D with the default TextureConfig, then delegates to the
	 * Texture2D overload above.
	 */
	constructor(albedoMap: PixelMap, normalMap: PixelMap) : this(Texture2D(albedoMap), Texture2D(normalMap))
	constructor(albedoMap: Texture2D) : this(null, albedoMap, null, null)
	constructor(albedoMap: PixelMap) : this(Texture2D(albedoMap))
}
