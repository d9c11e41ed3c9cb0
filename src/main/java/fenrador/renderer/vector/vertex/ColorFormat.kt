/*
 * Channel layouts: component count, and directOrder true for red-first layouts.
 */
package fenrador.renderer.vector.vertex

enum class ColorFormat(val components: Int, val directOrder: Boolean) {
    RGBA(4, true),
    BGRA(4, false),
    RGB(3, true),
    BGR(3, false),
    ;
}
