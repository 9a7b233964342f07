/*
 * Stand-in for the DiscreteScrollView library, which no registry serves. MainActivity only
 * declares a field of this type and never creates or uses one, so the type is all it needs.
 */
package com.yarolegovich.discretescrollview;

public class InfiniteScrollAdapter {
}
