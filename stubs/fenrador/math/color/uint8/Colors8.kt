// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.color.uint8

data class Color3b(val red: UByte, val green: UByte, val blue: UByte)

data class Color4b(val red: UByte, val green: UByte, val blue: UByte, val alpha: UByte)
