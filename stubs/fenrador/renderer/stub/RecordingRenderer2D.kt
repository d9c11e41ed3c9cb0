// Stands in for a real Renderer2D backend (a renderer is not rebuilt here): it draws nothing and
// only records what Renderer2D's default methods hand to it.
package fenrador.renderer.stub

import fenrador.math.axis_aligned.int32.Box2i
import fenrador.math.axis_aligned.int32.Dimension2i
import fenrador.math.geometry.Triangle
import fenrador.math.quad_matrix.float32.Matrix3f
import fenrador.math.vector.float32.Vector2f
import fenrador.renderer.Environment
import fenrador.renderer.Renderer2D
import fenrador.renderer.material.Material
import fenrador.renderer.vector.VectorGraphic

class RecordingRenderer2D(
	override var environment: Environment = Environment(),
	override var viewPort: Dimension2i = Dimension2i(0, 0),
	override var scissor: Box2i? = null,
) : Renderer2D {
	/** Each drawTriangle(material, triangle), in the order received. */
	val triangles = mutableListOf<Pair<Material, Triangle<Vector2f>>>()

	/** Each drawGraphic(graphic, modelTransform), in the order received. */
	val graphics = mutableListOf<Pair<VectorGraphic, Matrix3f>>()

	/** Frames handed over by flush(). */
	var frames = 0
		private set

	override fun clear() {
		triangles.clear()
		graphics.clear()
	}

	override fun flush() {
		frames++
	}

	override fun drawGraphic(graphic: VectorGraphic, modelTransform: Matrix3f) {
		graphics.add(Pair(graphic, modelTransform))
	}

	override fun drawTriangle(material: Material, triangle: Triangle<Vector2f>) {
		triangles.add(Pair(material, triangle))
	}
}
