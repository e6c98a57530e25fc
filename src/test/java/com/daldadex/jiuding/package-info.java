/** Pictures are decoded for real (Fresco checks the decoded bitmaps), so tests draw natively. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.daldadex.jiuding;

import org.robolectric.annotation.GraphicsMode;
