/*
 * Maps one integer position to another integer index through mapIndex.
 */
package com.daldadex.jiuding.widgets;

public interface PositionMapper {
	int mapIndex(int position);

}
