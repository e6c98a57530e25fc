package com.daldadex.jiuding.widgets;

public interface RefreshListener extends Callback {
}
