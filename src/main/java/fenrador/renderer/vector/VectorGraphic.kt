/*
 * Pairs a Material with the Geometry it is drawn with. The companion factories build the geometry
 * through GeometryBuilder, and for textured shapes they wrap a PixelMap or a Texture2D in a
 * SimpleMaterial. Every box overload reduces to a quad. Every textured quad keeps
 * GeometryBuilder's default texture coordinates, which are the Box2f.ONE quad.
 */
package fenrador.renderer.vector

import fenrador.math.axis_aligned.float32.Box2f
import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.toQuad
import fenrador.math.vector.float32.Vector2f
import fenrador.renderer.material.Material
import fenrador.renderer.material.SimpleMaterial
import fenrador.renderer.material.Texture2D
import fenrador.renderer.pixel_map.PixelMap
import fenrador.renderer.vector.vertex.Vertex
import fenrador.renderer.vector.vertex.VertexArray

@ExperimentalUnsignedTypes
data class VectorGraphic(
    val material: Material,
    val geometry: Geometry
) {
    companion object {
        /**
         * Its index array is empty, so geometry.isEmpty() returns true for it.
         */
        val EMPTY = VectorGraphic(
            SimpleMaterial(), Geometry(uintArrayOf(), VertexArray(0, true))
        )

        fun triangles(material: Material, triangles: List<Triangle<Vertex>>): VectorGraphic {
            return VectorGraphic(material, GeometryBuilder.triangles(triangles))
        }

        fun quads(material: Material, quads: List<Quad<Vertex>>): VectorGraphic {
            return VectorGraphic(material, GeometryBuilder.quads(quads))
        }

        fun texturedBox(size: Vector2f, texture: PixelMap): VectorGraphic {
            return texturedBox(Box2f(Vector2f.ZERO, size), texture)
        }

        fun texturedBox(box: Box2f, texture: PixelMap): VectorGraphic {
            return texturedQuad(box.toQuad(), texture)
        }

        fun texturedQuad(quad: Quad<Vector2f>, texture: PixelMap): VectorGraphic {
            // No texture coordinates are passed here, so the default Box2f.ONE quad sets how the
            // texture maps onto the shape.
            val shape = GeometryBuilder.texturedQuad(quad)

            return VectorGraphic(SimpleMaterial(texture), shape)
        }

        fun texturedBox(size: Vector2f, texture: Texture2D): VectorGraphic {
            return texturedBox(Box2f(Vector2f.ZERO, size), texture)
        }

        fun texturedBox(box: Box2f, texture: Texture2D): VectorGraphic {
            return texturedQuad(box.toQuad(), texture)
        }

        fun texturedQuad(quad: Quad<Vector2f>, texture: Texture2D): VectorGraphic {
            val shape = GeometryBuilder.texturedQuad(quad)

            return VectorGraphic(SimpleMaterial(texture), shape)
        }
    }

}
