/*
 * An empty final class that declares no constants or other members.
 */
package com.daldadex.jiuding;

public final class AppConstants {
}
