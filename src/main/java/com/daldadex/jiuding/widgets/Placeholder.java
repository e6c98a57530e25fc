package com.daldadex.jiuding.widgets;

/**
 * Package-private empty class with no fields, declared constructors or methods.
 */
class Placeholder {
}
