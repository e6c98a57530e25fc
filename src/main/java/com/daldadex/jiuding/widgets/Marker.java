package com.daldadex.jiuding.widgets;

/**
 * Empty interface with no methods; implementing it only adds a type.
 */
public interface Marker {
		
}
