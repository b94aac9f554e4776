// Stand-ins for geometry.SizeMath (Size's width/height/min/max side) and geometry.PointValue (Offset;
// its members: stubs/app/animation/MinifiedMembers.kt).
package geometry

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

object SizeMath {
    fun width(size: Size): Float = size.width
    fun height(size: Size): Float = size.height
    fun minSide(size: Size): Float = size.minDimension
    fun maxSide(size: Size): Float = size.maxDimension
}

typealias PointValue = Offset
